// Stand-in for the Yunbee pay SDK's joggle interface through which it calls the WFT (SwiftPass) plug-in.
package dy.compatibility.joggle;

import android.app.Activity;

import dy.compatibility.callback.WFTCallback;

import java.util.Map;

public interface IWFTSDK {
	Map<String, String> getXMLData(String url, String body, String service, String version, String mch_id,
			String notify_url, String nonce_str, String out_trade_no, String mch_create_ip, String total_fee,
			String limit_credit_pay, String sign);

	void weixinPay(Activity activity, Map<String, String> dataMap, WFTCallback wftCallback);

	void alipayPay(Activity activity, Map<String, String> dataMap, WFTCallback wftCallback);

	void qqWalletPay(Activity activity, Map<String, String> dataMap, WFTCallback wftCallback);
}
