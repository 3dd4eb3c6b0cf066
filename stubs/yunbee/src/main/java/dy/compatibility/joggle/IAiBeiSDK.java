// Stand-in for the Yunbee pay SDK's joggle interface through which it calls the AiBei (IAppPay) plug-in.
package dy.compatibility.joggle;

import android.app.Activity;

import dy.compatibility.callback.AiBeiCallback;

public interface IAiBeiSDK {
	void aibei_init(Activity act, String ori, String appId);

	void aibei_pay(Activity act, String pay_params, String token, AiBeiCallback aibeiCallback);

	String getParams(String appId, String appuserid, int waresid, float price, String cporderid,
			String waresname, String cpprivateinfo, String privateKey);
}
