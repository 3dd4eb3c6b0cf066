// Stand-in for the Yunbee pay SDK's joggle interface through which it calls the Alipay plug-in.
package dy.compatibility.joggle;

import android.app.Activity;

public interface IAlipaySDK {
	void alipay_init(Activity apv);

	String alipay(Activity apv, String payInfo);
}
