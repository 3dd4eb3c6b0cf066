/*
 * Registers itself with DYOUSDK as soon as its base context is attached, then loads the class
 * named by meta-data DYOU_APPLICATION_PROXY_NAME. Attach, create, configuration and terminate
 * calls are then forwarded to that class, each after the framework's own handling.
 */
package com.fentato.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * The app's Application: keeps itself in DYOUSDK and passes its calls on to the game's
 * IApplicationListener, whose class the meta-data DYOU_APPLICATION_PROXY_NAME names.
 */
public class DYOUProxyApplication extends Application {
    private IApplicationListener listener;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DYOUSDK.getInstance().setApplication(this);
        try {
            String name = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("DYOU_APPLICATION_PROXY_NAME");
            // The named class needs a public no-argument constructor and must implement
            // IApplicationListener; a missing name, missing class or wrong type all end in the
            // IllegalStateException below, which stops the app's start.
            listener = (IApplicationListener) Class.forName(name).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("DYOU_APPLICATION_PROXY_NAME", e);
        }
        listener.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listener.onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listener.onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        listener.onProxyTerminate();
    }
}
