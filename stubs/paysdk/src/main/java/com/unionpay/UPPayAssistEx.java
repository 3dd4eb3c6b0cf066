// Stand-in for UnionPay's UPPayAssistEx: its pay control is not here, so startPay opens nothing and no result comes back (unpaid).
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {
	public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		Log.i("UPPayAssistEx", "startPay tn=" + orderInfo + " mode=" + mode);
	}
}
