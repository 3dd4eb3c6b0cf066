// Stand-in for the SwiftPass SDK's PayPlugin: logs the H5 pay it would open (no pay page here, so unpaid).
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		Log.i("PayPlugin", "unifiedH5Pay tradeType=" + msg.getTradeType() + " tokenId=" + msg.getTokenId());
	}
}
