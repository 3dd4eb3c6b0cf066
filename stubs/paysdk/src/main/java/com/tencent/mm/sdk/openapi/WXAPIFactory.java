// Stand-in for the WeChat SDK's API factory: no WeChat app unless a test installs package com.tencent.mm.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The supported API level is the installed com.tencent.mm package's versionCode (0 when none is
 * installed); sendReq hands off only to an installed app; handleIntent gives the handler the
 * response that the intent's extras wx_resp_type, wx_resp_errcode, wx_resp_errstr and
 * wx_resp_transaction carry.
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			private String registered = appId;

			@Override
			public void registerApp(String id) {
				registered = id;
			}

			@Override
			public int getWXAppSupportAPI() {
				try {
					return context.getPackageManager().getPackageInfo("com.tencent.mm", 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					return 0;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Log.i("WXAPI", "sendReq " + req.getClass().getSimpleName() + " appId=" + registered);
				// Nothing reaches WeChat here, so no reply follows, unlike the WeChat SDK, which
				// opens WeChat.
				return getWXAppSupportAPI() > 0;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("wx_resp_type")) {
					return false;
				}
				// This is always a plain BaseResp, never the WeChat SDK's PayResp, so casting it
				// to a subclass fails.
				BaseResp resp = new BaseResp(intent.getIntExtra("wx_resp_type", 0));
				resp.errCode = intent.getIntExtra("wx_resp_errcode", 0);
				resp.errStr = intent.getStringExtra("wx_resp_errstr");
				resp.transaction = intent.getStringExtra("wx_resp_transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
