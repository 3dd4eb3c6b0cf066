// Stand-in for the Yunbee pay SDK's joggle interface through which it calls the WeChat pay plug-in.
package dy.compatibility.joggle;

import android.app.Activity;

public interface IWeixinSDK {
	boolean sendReq(Activity activity, String appid, String noncestr, String partnerid, String prepayid,
			String timestamp, String stringA, String packageValue, String sign);
}
