/*
 * Reads a boolean from excl_lb_sdkPrefs, or defValue when the key is absent.
 */
package com.galtenor.kxqp.sdk;

import android.content.Context;
import android.os.Build;

/**
 * The SDK's own settings, kept in its shared preferences.
 */
public final class SdkPrefs {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // MODE_MULTI_PROCESS exists from Honeycomb on; earlier versions fall back to private mode.
        return context.getSharedPreferences("excl_lb_sdkPrefs", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS).getBoolean(key, defValue);
    }
}
