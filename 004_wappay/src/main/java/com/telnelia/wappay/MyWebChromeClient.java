/*
 * WebChromeClient that only holds the ViewUrlActivity it serves and overrides no callbacks.
 */
package com.telnelia.wappay;

import android.webkit.WebChromeClient;

public class MyWebChromeClient extends WebChromeClient {

	final ViewUrlActivity activity;

	public MyWebChromeClient(ViewUrlActivity activity) {
		this.activity = activity;
	}
}
