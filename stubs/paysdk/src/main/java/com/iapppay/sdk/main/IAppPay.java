// Stand-in for the IAppPay SDK's entry point: logs the init it gets; startPay answers unpaid (code 3) unless a test sets the result.
package com.iapppay.sdk.main;

import android.app.Activity;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {
	private static int resultCode = 3;
	private static String signvalue;

	public static void init(Activity activity, int screenType, String appId) {
		Log.i("IAppPay", "init screenType=" + screenType + " appId=" + appId);
	}

	public static void startPay(Activity activity, String params, IPayResultCallback callback) {
		Log.i("IAppPay", "startPay " + params);
		callback.onPayResult(resultCode, signvalue, resultCode == 0 ? "paid" : "unpaid");
	}

	/** Tests only: the result the next payments answer with. */
	public static void setResult(int code, String sign) {
		resultCode = code;
		signvalue = sign;
	}
}
