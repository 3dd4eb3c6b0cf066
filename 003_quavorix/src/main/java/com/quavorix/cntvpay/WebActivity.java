package com.quavorix.cntvpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quavorix.cntvpay.base.PayData;
import com.quavorix.cntvpay.base.ResourceLoad;
import com.quavorix.cntvpay.utils.AsynNetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends Activity {
	private WebView mWebView;
	/**
	 * Set once in onCreate. While it is false, every navigation the page attempts is blocked and
	 * only a toast is shown.
	 */
	private boolean mIsWechatInstalled;
	private boolean mResultReported;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		int web = getResources().getIdentifier("activity_web", "layout",getPackageName());
		setContentView(web);
		
		// isAppInstalled decides this by looking for the WeChat package name in the installed
		// package list.
		if(isAppInstalled(this, "com.tencent.mm")){
			mIsWechatInstalled = true;
		}

		mWebView = findViewById(ResourceLoad.getResourcesId(WebActivity.this,"webview"));
		mWebView.getSettings().setJavaScriptEnabled(true);  
		mWebView.getSettings().setSupportZoom(true); 
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);  
	    mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.requestFocus();
        mWebView.setWebViewClient(new MyWebViewClient());   
        // The body is the postStr that SelectActivity stored, converted to bytes with the platform
        // default charset.
        mWebView.postUrl(PayData.getWechatUrl(),PayData.getWechatData().getBytes());
	}

	@Override
	protected void onPause() {
		// pauseTimers affects every WebView in the process, not just this one, which is why
		// onResume resumes them.
		mWebView.pauseTimers();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mWebView.resumeTimers();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// isFinishing leaves out configuration-change restarts. When the activity finishes without
		// a reported result, including the timed close after the return page, onUserCancel is
		// reported here.
		if (isFinishing() && !mResultReported) {
			resultListener.onUserCancel();
		}
		super.onDestroy();
	}
	/**
	 * This field initializer runs when the activity is constructed, before onCreate, so the
	 * listener must already be in PayData by then.
	 */
	AsynNetUtils.ITvPayResultListener resultListener = (AsynNetUtils.ITvPayResultListener) PayData.getiTvPayResultListener();

	@Override
	public void onBackPressed() {
		// The flag is set before finish so that onDestroy does not send a second cancel.
		mResultReported = true;
		resultListener.onUserCancel();
		finish();
		super.onBackPressed();
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean isWechatPay = url.startsWith("weixin://wap/pay?");
			boolean isReturnPage = url.startsWith("http://pay.payment.example:2080/back.html");
			if (mIsWechatInstalled) {
				if (isWechatPay) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				// The return page is checked after the URL has been handled above. After 2000 ms
				// the timer thread calls finish and then cancels itself.
				if (isReturnPage) {
					final Timer timer = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							finish();
							timer.cancel();
						}
					};
					timer.schedule(task, 2000);
				}
			} else {
				// Without WeChat no URL is loaded, the return page included, so the page never
				// closes on its own.
				Toast.makeText(WebActivity.this, "未安装微信", Toast.LENGTH_LONG).show();
			}
			// Returning true tells the WebView not to load the URL itself, so only the explicit
			// loadUrl above loads pages.
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels that load instead of continuing it.
			handler.cancel();
		}
	}
	private boolean isAppInstalled(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		// getInstalledPackages(0) lists only the packages this app can see, which on newer Android
		// versions depends on the package-visibility rules.
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		return packageNames.contains(packageName);
	}
}
