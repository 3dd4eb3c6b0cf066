// Stand-in for the Yunbee host's dialog helper that the WeChat plug-in calls by reflection.
package cg.yunbee.cn.wangyoujar.utils;

import android.app.Dialog;

public class DialogUtils {
	public static void closeDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
