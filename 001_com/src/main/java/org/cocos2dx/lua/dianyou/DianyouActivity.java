/*
 * Starts the Yunbee payment SDK in onCreate and exits it in onDestroy, keeping the activity in a
 * static field so the static on_click_dianyou can reach it. That method URL-encodes the ware name
 * as UTF-8 and, on the UI thread, starts a payment with the price and pass-through data; success
 * logs an analytics event with the price, while failure or cancel shows a long toast.
 */
package org.cocos2dx.lua.dianyou;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.yunbee.cn.wangyoujar.joggle.IPayCallBack;
import cn.yunbee.cn.wangyoujar.joggleUtils.YunbeeUtils;

import com.chinaMobile.MobileAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.cocos2dx.lua.tools.LuaFuncCallActivity;

public class DianyouActivity extends LuaFuncCallActivity{
	/**
	 * Set in onCreate; on_click_dianyou dereferences it, so calling that method first throws
	 * NullPointerException.
	 */
	private static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		YunbeeUtils.getInstance(activity).yunbeeInit(this);
		YunbeeUtils.getInstance(activity).setDebug(true);
		
	}
	public static void initdianyou(){
		
	}
	public static void on_click_dianyou(final String ware_id, final String genTranferData,final String warename,final String price){
		Log.d("透传参数", genTranferData);
		Log.d("wareid", ware_id);
		Log.d("典游ware_name", warename);
		
		activity.runOnUiThread(new Runnable() {
			public void run() {
					try {
						String ware_name = URLEncoder.encode(warename, "utf-8");
						
						YunbeeUtils.getInstance().oGpay(activity, "160", ware_name,price,
								genTranferData, new IPayCallBack() {
									@Override
									public void onSuccess(String info) {
										MobileAgent.onEvent(activity, "CPS_haopay",price);
									}

									@Override
									public void onFailed(String info) {
										Toast.makeText(activity, "支付失败",Toast.LENGTH_LONG).show();
										
									}

									@Override
									public void onCanceled(String info) {
										Toast.makeText(activity, "支付取消",Toast.LENGTH_LONG).show();
									}
								});
					} catch (UnsupportedEncodingException e) {
						// Cannot happen for UTF-8; if it did, no payment would start.
						e.printStackTrace();
					}
			};
			});
	}
	
	@Override
	protected void onDestroy() {
		Log.d("生命周期销毁", "onDestroy");
		YunbeeUtils.getInstance().exit(this);
		super.onDestroy();
	}
}
