// Stand-in for the Yunbee host's YunbeeVice that the WeChat plug-in reaches by reflection: its payManager hears the pay result.
package cg.yunbee.cn.wangyoujar;

import android.app.Dialog;
import android.util.Log;

public class YunbeeVice {
	public static PayManager payManager = new PayManager();

	public static class PayManager {
		/** The host's waiting dialog, closed once a result comes. */
		public static Dialog dialog;

		public void paySuccess() {
			Log.i("YunbeeVice", "payManager.paySuccess");
		}

		public void payAbort() {
			Log.i("YunbeeVice", "payManager.payAbort");
		}

		public void payCancel() {
			Log.i("YunbeeVice", "payManager.payCancel");
		}
	}
}
