/*
 * Routes WebView events into ViewUrlActivity's shared fields and handler. A finished load posts
 * message 0 with a 2000 ms delay so the loading dialog hides later, and a new page start or
 * navigation removes that pending message first. URLs that match the three wallet-app prefixes or
 * checkAlipay are launched as system intents instead of being loaded in the WebView.
 */
package com.telnelia.wappay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

	final ViewUrlActivity activity;

	public MyWebViewClient(ViewUrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.mHandler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.i(activity.TAG, "onPageStarted url=" + url);
		activity.mHandler.removeMessages(0);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadUrlFlag = true;
		activity.mHandler.removeMessages(0);
		boolean flag = true;
		System.out.println("正在跳转" + url);
		// intentFlag stays true after the first launch attempt, so later wallet URLs fall through
		// to normal WebView handling; it is reset to false only if parsing or launching throws.
		if (activity.intentFlag
				|| (!url.startsWith("weixin://wap/pay") && !activity.checkAlipay(url) && !url.startsWith("mqqapi://forward/url"))) {
			activity.url = url;
			flag = super.shouldOverrideUrlLoading(view, url);
		} else {
			try {
				activity.intentFlag = true;
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				ViewUrlActivity.webViewActivity.startActivity(intent);
			} catch (Exception ex) {
				activity.intentFlag = false;
				ex.printStackTrace();
			}
		}
		return flag;
	}
}
