/*
 * Abstract JavaScript bridge; close() must keep its annotation or page scripts cannot call it on
 * API 17 and later.
 */
package com.telnelia.wappay;

import android.webkit.JavascriptInterface;

/**
 * 支付页面的JavaScript接口 (window.Utility)
 */
public abstract class Utility {
    @JavascriptInterface
    public abstract void close();
}
