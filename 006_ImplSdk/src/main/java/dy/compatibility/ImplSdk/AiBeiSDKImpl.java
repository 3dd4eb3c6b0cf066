/*
 * Wraps the IAppPay payment library behind IAiBeiSDK. getParams fills an IAppPayOrderUtils with
 * order fields and signs them with the private key to produce the transdata string that aibei_pay
 * hands to IAppPay.startPay. When the library reports a successful payment, aibei_pay checks the
 * signature against the token before forwarding the result to the caller's AiBeiCallback. Each
 * method catches Exception and Error, logs them, and returns normally, so failures surface only in
 * the log or as getParams' empty string.
 */
package dy.compatibility.ImplSdk;

import android.app.Activity;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;

import dy.compatibility.callback.AiBeiCallback;
import dy.compatibility.joggle.IAiBeiSDK;

public class AiBeiSDKImpl implements IAiBeiSDK {
	/**
	 * 初始化爱贝sdk
	 * 
	 * @param appId
	 *            应用ID
	 */
	public void aibei_init(Activity act, String ori, String appId) {
		// "0" maps to 1, "1" to 0 and "2" to 6. Any other value, null included, calls no init but
		// still reaches the log line below.
		try {
			// 屏幕方向参数映射为 SDK 的方向值
			if ("0".equals(ori)) {
				IAppPay.init(act, 1, appId);
			} else if ("1".equals(ori)) {
				IAppPay.init(act, 0, appId);
			} else if ("2".equals(ori)) {
				IAppPay.init(act, 6, appId);
			}
			Log.i("compat_processing", "\u7231\u8d1d\u521d\u59cb\u5316\u6210\u529f");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("compat_processing", "\u7231\u8d1d\u521d\u59cb\u5316\u5f02\u5e38\uff1a" + e.toString());
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
			Log.i("compat_processing", "\u7231\u8d1d\u521d\u59cb\u5316\u5f02\u5e382\uff1a" + e.toString());
		} catch (Error e) {
			e.printStackTrace();
			Log.i("compat_processing", "\u7231\u8d1d\u521d\u59cb\u5316\u5f02\u5e383\uff1a" + e.toString());
		}
	}

	/**
	 * 发起爱贝支付
	 * 
	 * @param pay_params
	 *            支付参数
	 * @param token
	 *            用于校验支付结果签名的公钥
	 */
	public void aibei_pay(final Activity act, final String pay_params,
			final String token, final AiBeiCallback aibeiCallback) {
		try {
			// Runs before any IAppPay call here, passing this class's own loader together with the
			// activity.
			WftSDKImpl.replaceClassLoader(this.getClass().getClassLoader(),
					act);
			Log.i("classloader",
					"AiBeiSDKImpl-->getClass().getClassLoader() parent:"
							+ this.getClass().getClassLoader().getParent()
									.hashCode());
			Log.i("classloader",
					"getClassLoader():"
							+ this.getClass().getClassLoader().toString());

			IPayResultCallback payresultCallback = new IPayResultCallback() {
				@Override
				public void onPayResult(int resultCode, String signvalue,
						String resultInfo) {
					// With a null callback the result is dropped and the signature is never
					// checked.
					if (aibeiCallback != null) {
						switch (resultCode) {
						case 0: // 支付成功
							boolean payState = IAppPayOrderUtils
									.checkPayResult(signvalue, token);
							// Example: code 0 whose signvalue fails checkPayResult against token
							// reaches the caller as 3. Any other code passes through unverified.
							if (!payState) {
								// 验签失败按支付失败处理
								resultCode = 3;
							}
							break;
						default:
							break;
						}
						aibeiCallback
								.onPayResult(resultCode, signvalue, resultInfo);
					}
				}
			};
			// The payment outcome arrives through payresultCallback, so the log line that follows
			// means only that the request was handed to the library.
			IAppPay.startPay(act, pay_params, payresultCallback);
			Log.i("compat_processing", "\u7231\u8d1daibei_pay successful!");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("compat_processing", "\u7231\u8d1daibei_pay\u5f02\u5e38\uff1a" + e.toString());
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
			Log.i("compat_processing", "\u7231\u8d1daibei_pay\u5f02\u5e382\uff1a" + e.toString());
		} catch (Error e) {
			e.printStackTrace();
			Log.i("compat_processing", "\u7231\u8d1daibei_pay\u5f02\u5e383\uff1a" + e.toString());
		}
	}

	/**
	 * 组接口要求参数
	 * 
	 * @return 支付参数，出错时为空字符串
	 */
	public String getParams(String appId, String appuserid, int waresid,
			float price, String cporderid, String waresname,
			String cpprivateinfo, String privateKey) {
		String pay_params = "";
		try {
			IAppPayOrderUtils mOrderUtils = new IAppPayOrderUtils();
			mOrderUtils.setAppid(appId);
			mOrderUtils.setWaresid(waresid);
			mOrderUtils.setCporderid(cporderid);
			mOrderUtils.setAppuserid(appuserid);
			mOrderUtils.setPrice(price);
			mOrderUtils.setWaresname(waresname);
			mOrderUtils.setCpprivateinfo(cpprivateinfo);
			// Signing happens after every field is set. If it throws, pay_params keeps its empty
			// initial value.
			pay_params = mOrderUtils.getTransdata(privateKey);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("compat_processing", "\u7231\u8d1dgetParams\u5f02\u5e38\uff1a" + e.toString());
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
			Log.i("compat_processing", "\u7231\u8d1dgetParams\u5f02\u5e382\uff1a" + e.toString());
		} catch (Error e) {
			e.printStackTrace();
			Log.i("compat_processing", "\u7231\u8d1dgetParams\u5f02\u5e383\uff1a" + e.toString());
		}
		return pay_params;
	}
}
