// Stand-in for the Alipay SDK's PayTask: answers unpaid (resultStatus 6001, cancelled) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={" + payV2(orderInfo, isShowPayLoading).get("resultStatus") + "};memo={};result={}";
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Log.i("PayTask", "pay " + orderInfo + " resultStatus=" + resultStatus);
		Map<String, String> result = new HashMap<String, String>();
		// Only resultStatus is set here; the map from Alipay's payV2 also holds result and memo,
		// which read null here.
		result.put("resultStatus", resultStatus);
		return result;
	}

	/** Tests only: the resultStatus of the next payments ("9000" paid, "8000" pending). */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}
}
