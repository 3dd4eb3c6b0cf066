/*
 * DYOUProxyApplication builds its implementation by reflection, calls onProxyAttachBaseContext
 * first, then onProxyCreate, and passes on configuration changes and terminate as they come.
 */
package com.fentato.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The game's Application calls, which the proxy Application passes on.
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();

    void onProxyTerminate();
}
