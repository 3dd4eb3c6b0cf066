/*
 * Process-wide holder for one pending pay. init sets the context, and startPay records the url,
 * order id and callback before opening ViewUrlActivity; the getters return those values
 * afterwards.
 */
package com.telnelia.wappay;

import android.content.Context;
import android.content.Intent;

/**
 * 支付管理类：保存订单并打开支付页面
 */
public class PayManager {
    /**
     * Null until init is called; every init replaces it, dropping any stored order.
     */
    private static PayManager instance;
    private Context mContext;
    private IPayFinishCallback callback;
    private String url;
    private String orderId;

    private PayManager(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        synchronized (PayManager.class) {
            instance = new PayManager(context);
        }
    }

    public static PayManager getInstance() {
        // Returns null if init has not run yet.
        return instance;
    }

    public void startPay(String url, String orderId, IPayFinishCallback callback) {
        this.url = url;
        this.orderId = orderId;
        this.callback = callback;
        Intent intent = new Intent(mContext, ViewUrlActivity.class);
        intent.putExtra("url", url);
        // NEW_TASK lets the start succeed when mContext is not an Activity, such as an Application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public IPayFinishCallback getCallback() {
        return callback;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderId() {
        return orderId;
    }
}
