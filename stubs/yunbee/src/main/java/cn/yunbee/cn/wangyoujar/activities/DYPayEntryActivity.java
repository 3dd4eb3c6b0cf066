// Stand-in for the Yunbee pay SDK's DYPayEntryActivity, the WeChat pay result screen: logs the result it is handed and closes.
package cn.yunbee.cn.wangyoujar.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class DYPayEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("DYPayEntryActivity", "pay result " + getIntent().getExtras());
		finish();
	}
}
