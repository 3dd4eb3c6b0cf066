/*
 * Singleton that shows long toasts with the context given to init; getInstance returns null until
 * init is called.
 */
package com.telnelia.wappay.toast;

import android.content.Context;
import android.widget.Toast;

public class PayToast {
    private static PayToast instance;
    private final Context mContext;

    private PayToast(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        // Each init replaces the instance and its context.
        instance = new PayToast(context);
    }

    public static PayToast getInstance() {
        return instance;
    }

    public void show(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }
}
