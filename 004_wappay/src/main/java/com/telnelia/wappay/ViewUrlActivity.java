/*
 * Full-screen portrait activity that builds its layout in code, loads the URL passed as the "url"
 * extra in a WebView, and reports completion through PayManager's stored callback whenever it
 * finishes. MyWebViewClient and mHandler share its package-private fields. loadUrlFlag is set on
 * the first navigation, so returning to this activity closes it, and message 0 on mHandler hides
 * the progress dialog. The static webViewActivity points at the latest created instance and is
 * used for UI-thread posting and for starting external apps.
 */
package com.telnelia.wappay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnelia.wappay.bar.StatusBarHelper;

@SuppressLint("SetJavaScriptEnabled")
public class ViewUrlActivity extends Activity {

	private WebView webView;
	private RelativeLayout headLayout;
	private TextView titleText;
	private ImageView imgBack;
	public static ViewUrlActivity webViewActivity = null;
	Activity activity;
	ProgressDialog loading;

	String url;
	private Utility utility;
	boolean loadUrlFlag = false;
	boolean intentFlag = false;
	String TAG = "ViewUrlActivity";

	/**
	 * Matches by substring. Either of the first two markers always counts. Above API level M (23),
	 * a URL that contains both words anywhere also counts, even when they are not adjacent.
	 */
	final boolean checkAlipay(String url) {
		boolean isAlipay = false;
		System.out.println(Build.VERSION.SDK_INT + "===========23");
		if (url.contains("platformapi/startapp") || url.contains("MSite/Cashier")) {
			System.out.println("platformapi/startapp-------and----------MSite/Cashier");
			isAlipay = true;
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp")) {
			System.out.println("platformapi-----and-------startapp");
			isAlipay = true;
		}
		return isAlipay;
	}

	/**
	 * Converts dp to pixels with the display density and truncates the result; at density 2.0, 10
	 * dp gives 20 px.
	 */
	private int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				this.getResources().getDisplayMetrics());
	}

	@SuppressLint("JavascriptInterface")
	private void getIntentData() {
		url = getIntent().getStringExtra("url");
		WebSettings webSettings = webView.getSettings();
		webView.setWebChromeClient(new MyWebChromeClient(this));
		webView.setWebViewClient(new MyWebViewClient(this));
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		utility = new Utility() {

			@Override
			public void close() {
				finish();
			}
		};

		webView.addJavascriptInterface(utility, "Utility");
		if (TextUtils.isEmpty(url)) {
			finish();
		} else {
			showRequestLoadingDialog("正在处理，请耐心等待");
			webView.loadUrl(url);
		}
	}

	/**
	 * The back text in the title bar finishes the activity and so reports to the callback like
	 * every other exit.
	 */
	private void initView() {
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
		titleBar.setBackgroundColor(Color.parseColor("#21B100"));
		titleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		TextView backText = new TextView(this);
		backText.setText("＜返回");
		backText.setTextColor(Color.parseColor("#ffffff"));
		backText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		backText.setLayoutParams(
				new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		backText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		titleBar.addView(backText);

		RelativeLayout payLayout = new RelativeLayout(this);
		payLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		webView = new WebView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		payLayout.addView(webView);

		rootLayout.addView(titleBar);
		rootLayout.addView(payLayout);
		setContentView(rootLayout);
		StatusBarHelper.getInstance().setStatusBarColor(this, Color.parseColor("#21B100"));
		getIntentData();
	}

	public static void showRequestNotifyDialog(final String msg) {

		webViewActivity.runOnUiThread(new Runnable() {
			public void run() {

				Toast.makeText(webViewActivity, msg, Toast.LENGTH_SHORT).show();

			}
		});
	}

	public void cancelRequestLoadingDialog() {
		webViewActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (loading != null) {
					try {
						loading.hide();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void finish() {
		// Every exit path, including the empty-url case and onResume, goes through here, so the
		// stored callback fires once per finish call. It relies on PayManager holding the callback
		// set by startPay.
		PayManager.getInstance().getCallback().onPayFinish(PayManager.getInstance().getUrl(), PayManager.getInstance().getOrderId());
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity = this;
		webViewActivity = this;
		loadUrlFlag = false;
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		url = savedInstanceState.getString("url");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loadUrlFlag) {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putString("url", url);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop() {
		cancelRequestLoadingDialog();
		super.onStop();
	}

	/**
	 * The dialog is created once and then reused; an existing one gets the new message only while
	 * it is not showing. A failure during creation is swallowed and leaves loading null.
	 */
	public void showRequestLoadingDialog(final String msg) {
		webViewActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (loading != null) {
					try {
						if (!loading.isShowing()) {
							loading.setMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						loading = ProgressDialog.show(webViewActivity, null, msg == null ? "正在加载..." : msg);
					} catch (Exception e) {
					}
					if (loading != null) {
						loading.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface loading) {
								loading = null;
							}
						});
					}
				}
			}
		});
	}

	/**
	 * MyWebViewClient posts message 0 two seconds after a page finishes and removes it when
	 * another load starts, so the dialog hides only once loading settles.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				cancelRequestLoadingDialog();
				break;
			default:
				break;
			}
		}
	};

}
