/*
 * Shows a payment-method screen and runs the chosen payment. On startup it writes the merchant
 * data to a file in the app's files directory, stores that path in PayData.Path, and reads the
 * line number and the app label for later requests. Each tap posts a request through
 * AsynNetUtils.httpsPost. The response then does one of three things: it launches the UnionPay
 * plugin, which answers through onActivityResult; it runs the Alipay PayTask on a worker thread,
 * which answers through mHandler; or it stores the WeChat URL and data in PayData and opens
 * WebActivity. UnionPay and Alipay results both end in Resultnotification, which reports to the
 * listener kept in PayData and closes the screen.
 */
package com.quavorix.cntvpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.quavorix.Enc;
import com.quavorix.cntvpay.alipay.PayResult;
import com.quavorix.cntvpay.base.PayData;
import com.quavorix.cntvpay.base.ResourceLoad;
import com.quavorix.cntvpay.base.SendParam;
import com.quavorix.cntvpay.utils.AsynNetUtils;
import com.quavorix.cntvpay.utils.DialogUtils;
import com.quavorix.cntvpay.utils.HmacSignature;
import com.quavorix.cntvpay.utils.TextSecret;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SelectActivity extends Activity {
    /**
     * The Alipay worker thread tags its Message with this code so mHandler can tell it from code
     * 2, which only finishes the activity.
     */
    private static final int SDK_PAY_FLAG = 1;
	private ImageView mBack_img;
	private LinearLayout mAliPay_lyt;
	private LinearLayout mUnionPay_lyt;
	private LinearLayout mWechatPay_lyt;
	private String mResultsMsg;
	/**
	 * Passed as the mode argument to UPPayAssistEx.startPay on every UnionPay launch.
	 */
	private final String mMode = "00";
	/**
	 * Both are filled in onCreate and are sent only in the WeChat request parameters.
	 */
	String tel,appName;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The layout is looked up by name at runtime, and getIdentifier returns 0 when no resource
		// of that name and type exists.
		int select = getResources().getIdentifier("activity_select", "layout", getPackageName());
		setContentView(select);
		
		String fileName = "miyue.txt";
		String path = getApplicationContext().getFilesDir().getAbsolutePath();
		// PayData.Path must be set before the Alipay button is tapped, because that handler passes
		// this path to Enc.javaenc. The file is written again on every onCreate.
		PayData.Path = path+File.separator+fileName ;
		TextSecret.writeTxtToFile(PayData.getMerChantOne(),PayData.getMerChantTwo(),path,fileName);
		
		TelephonyManager tm = (TelephonyManager) SelectActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null or an empty string, and that value goes unchanged into
		// SendParam.wechatpay.
		tel = tm.getLine1Number();

		PackageManager pm = getPackageManager();
        appName = getApplicationInfo().loadLabel(pm).toString();
		
		// initView must run before the listeners below are attached, because the layout fields
		// stay null until it assigns them.
		initView();

		mUnionPay_lyt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Dialog loadingDialog = DialogUtils.createLoadingDialog(SelectActivity.this, "加载中...");
		    	loadingDialog.show();
				// Stays empty if signing throws, because the catches below only print the stack
				// trace, and the empty body is then posted anyway.
				String signedBody ="";
				try {
					// Signs the UnionPay parameters with HmacSHA512, keyed by the first merchant
					// value, and returns a JSON string that includes the signature under "sign".
					signedBody = HmacSignature.hmacSignAndBuildJSONObjectString("HmacSHA512", PayData.getMerChantOne(), SendParam.UnionPay(""), "sign");
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AsynNetUtils.httpsPost(PayData.Unionpayurl, signedBody,
						new AsynNetUtils.HttpsCallback() {
							public void onResponse(String response_str) {
								loadingDialog.dismiss();
			    		    	// An empty response is treated as a network failure and shown as a
			    		    	// prompt. Any other text is parsed as JSON.
			    		    	if(response_str.equals("")){
			    		    		Dialog dialog = DialogUtils.showPrompt(SelectActivity.this, "                网络异常,请重新连接");	
			    					dialog.show();
			                    }else{
			                    	try {
						    			JSONObject jsonObject= new JSONObject(response_str);
						    			// Only respCode "00" leads to the plugin, using the
						    			// returned tn. Any other code shows the server's respMsg
						    			// instead.
						    			if(jsonObject.getString("respCode").equals("00")){
						    				String tn = jsonObject.getString("tn");
						    				doStartUnionPayPlugin(SelectActivity.this, tn,mMode);
						    			}else{
						    				Dialog dialog = DialogUtils.showPrompt(SelectActivity.this, "                "+jsonObject.getString("respMsg"));	
						    				dialog.show();
							    		}
			    					} catch (JSONException e) {
			    						e.printStackTrace();
			    					}
			                     }
							}
						});
			}		
		});
		
		mAliPay_lyt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Dialog loadingDialog = DialogUtils.createLoadingDialog(SelectActivity.this, "加载中...");
				loadingDialog.show();
				// Builds the Alipay body in two steps. SendParam.alipay("") gives the plain
				// parameters, javaenc turns them into a string using algorithm 1 and the merchant
				// file at PayData.Path, and SendParam.alipay is called again with that string to
				// build what is posted.
				String postString = Enc.javaenc(1,SendParam.alipay(""),PayData.Path);//传递给C
				String paramContent = SendParam.alipay(postString);//传递请求给服务器
				AsynNetUtils.httpsPost(PayData.alipayurl, paramContent,
						new AsynNetUtils.HttpsCallback() {
							public void onResponse(String response_str) {
								loadingDialog.dismiss();
								if(response_str.equals("")){
									Dialog dialog = DialogUtils.showPrompt(SelectActivity.this, "                网络异常,请重新连接");
									dialog.show();
								} else {
									try {
										JSONObject jsonObject = new JSONObject(response_str);
										// Success needs two checks. The outer resultcode must be
										// "0000", and then the inner errorcode must also be
										// "0000". Each level shows its own error text (errormsg or
										// errorinfo) when its check fails.
										if (jsonObject.getString("resultcode").equals("0000")) {
											JSONObject responseData = jsonObject
													.getJSONObject("responsedata");
											if (responseData.getString("errorcode").equals("0000")) {
												final String aliPayOrder = responseData.getString("payer_info");
												// payV2 runs on a new thread, not the UI thread. Its
												// result map is posted to mHandler, so
												// Resultnotification and finish run on the main
												// thread.
												Runnable payRunnable = new Runnable() {
													@Override
													public void run() {
														PayTask alipay = new PayTask(SelectActivity.this);
														Map<String, String> result = alipay.payV2(aliPayOrder, true);
														Message msg = new Message();
														msg.what = SDK_PAY_FLAG;
														msg.obj = result;
														mHandler.sendMessage(msg);
													}
												};
												Thread payThread = new Thread(payRunnable);
												payThread.start();
											} else {
												Dialog dialog = DialogUtils.showPrompt(SelectActivity.this,"                "+ responseData.getString("errorinfo"));
												dialog.show();
											}
										} else {
											Dialog dialog = DialogUtils.showPrompt(SelectActivity.this,"                " + jsonObject.getString("errormsg"));
											dialog.show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});
			}
		});

		mWechatPay_lyt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Dialog loadingDialog = DialogUtils.createLoadingDialog(SelectActivity.this, "加载中...");
				loadingDialog.show();
				// Stays null if signing throws, and the null is what gets posted.
				String postString = null;
				try {
					postString = HmacSignature.hmacSignAndBuildJSONObjectString("HmacSHA512", PayData.getMerChantOne(), SendParam.wechatpay("", tel, appName), "sign");
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The request is sent only when PayData already holds an order id. Otherwise the
				// loading dialog is simply dismissed with no prompt.
				if (!PayData.getOrderid().equals("")) {

					AsynNetUtils.httpsPost(PayData.wechatpayurl, postString,
							new AsynNetUtils.HttpsCallback() {
								public void onResponse(String response_str) {
									Log.v("微信APP支付",response_str);
									loadingDialog.dismiss();
									if (response_str.equals("")) {
										Dialog dialog = DialogUtils.showPrompt(SelectActivity.this, "                网络异常,请重新连接");
										dialog.show();
									} else {
										try {
											JSONObject jsonObject = new JSONObject(response_str);
											if (jsonObject.getString("resultcode").equals("0000")) {
												try {
													// getString returns the text of responsedata whether
													// the server sent a nested object or a JSON-encoded
													// string, so both shapes parse here.
													JSONObject js = new JSONObject(jsonObject.getString("responsedata"));
													// postURL arrives URL-encoded and is decoded as
													// UTF-8. postStr is stored unchanged, and
													// WebActivity later posts it as the body to this
													// URL.
													String postUrl = URLDecoder.decode(js.getString("postURL"),"UTF-8");
													Log.v("JS.getString()", js.getString("postStr"));
													PayData.setWechatUrl(postUrl);
													PayData.setWechatData(js.getString("postStr"));
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
												Intent intent = new Intent(SelectActivity.this, WebActivity.class);
												startActivity(intent);
												// This screen closes once WebActivity starts, so the
												// WeChat result is reported from WebActivity, not
												// from here.
												finish();
											} else {
												Dialog dialog = DialogUtils.showPrompt(SelectActivity.this,"                " + jsonObject.getString("errormsg"));
												dialog.show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							});
				} else {
					loadingDialog.dismiss();
				}
			}
		});
		
		mBack_img.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView(){
		mUnionPay_lyt = findViewById(ResourceLoad.getResourcesId(this, "yst_cppay"));
		// Hiding the UnionPay option means its click listener can't be reached from the UI, though
		// it is still attached.
		mUnionPay_lyt.setVisibility(View.GONE); // 屏蔽银联支付
		mAliPay_lyt = findViewById(ResourceLoad.getResourcesId(this, "yst_ltzfb"));
		mWechatPay_lyt = findViewById(ResourceLoad.getResourcesId(this, "yst_ltwx"));
		mBack_img = findViewById(ResourceLoad.getResourcesId(this, "yst_back"));
		
	}
	
	private void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// The plugin receives tn and mode, and its outcome comes back to onActivityResult as the
		// "pay_result" extra.
		UPPayAssistEx.startPay(this, null, null, tn, mode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result Intent, nothing is reported and the activity stays open.
		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// Only success, fail and cancel are handled. Any other value reports nothing and leaves
		// the screen open.
		if (str.equalsIgnoreCase("success")) {
			mResultsMsg = "支付成功";
			Resultnotification(mResultsMsg);
			
		} else if (str.equalsIgnoreCase("fail")) {
			mResultsMsg = "支付失败";
			Resultnotification(mResultsMsg);
			
		} else if (str.equalsIgnoreCase("cancel")) {
			mResultsMsg = "支付取消";
			Resultnotification(mResultsMsg);
			
		}
	}
	
	/**
	 * Maps the message to a listener call. Success calls onPaySuccess, failure calls
	 * onPayFail(9999), waiting calls onPayFail(8000), and any other text, including cancel, calls
	 * onUserCancel. The listener comes from PayData and must be set before this runs.
	 */
	public void Resultnotification(String resultMsg) {
		AsynNetUtils.ITvPayResultListener resultListener = (AsynNetUtils.ITvPayResultListener) PayData.getiTvPayResultListener();
		if (resultMsg.equals("支付成功")) {
			resultListener.onPaySuccess();
		} else if (resultMsg.equals("支付失败")) {
			resultListener.onPayFail(9999, "支付失败");
		} else if (resultMsg.equals("支付等待")) {
			resultListener.onPayFail(8000, "支付等待");
		} else {
			resultListener.onUserCancel();
		}
		finish();
	}

	/**
	 * Created as a field initializer on the main thread, so it is bound to the main looper and its
	 * callbacks run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultStatus = payResult.getResultStatus();
					// Alipay status "9000" counts as success and "8000" as waiting. Every other
					// status, user cancellation included, is reported as failure.
					if (TextUtils.equals(resultStatus, "9000")) {
						mResultsMsg = "支付成功";
						Resultnotification(mResultsMsg);
					} else if(TextUtils.equals(resultStatus, "8000")) {
						mResultsMsg = "支付等待";
						Resultnotification(mResultsMsg);
					} else {
						mResultsMsg = "支付失败";
						Resultnotification(mResultsMsg);
					}
					break;
				}
				case 2:{
					finish();
					break;
				}		
				default:
					break;
			}
		};
	};

}
