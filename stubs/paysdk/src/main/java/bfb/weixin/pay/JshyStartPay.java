// Stand-in for the JSHY pay SDK's entry point: answers PayFail (unpaid) unless a test sets the order paid.
package bfb.weixin.pay;

import android.app.Activity;
import android.util.Log;

import bfb.weixin.pay.inter.PaySuccessCallBack;

public class JshyStartPay {
	private static boolean paid;

	public static void startPay(Activity activity, String app_id, String body, String device_info,
			String notify_url, String para_id, String order_no, String attach, String fee, String key,
			String child_para_id, PaySuccessCallBack callBack) {
		Log.i("JshyStartPay", "startPay order_no=" + order_no + " fee=" + fee + " paid=" + paid);
		if (paid) {
			callBack.paySuccess();
		} else {
			callBack.PayFail();
		}
	}

	/** Tests only: whether the next payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
