/*
 * Receives the pay page URL and order id once the pay page ends.
 */
package com.telnelia.wappay;

/**
 * 支付结束回调
 */
public interface IPayFinishCallback {
    void onPayFinish(String url, String orderId);
}
