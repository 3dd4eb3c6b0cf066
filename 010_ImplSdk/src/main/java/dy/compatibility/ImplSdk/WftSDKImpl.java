/*
 * Builds a signed XML payment request, posts it to a gateway URL, parses the XML reply into a map,
 * and then starts a WeChat, Alipay or QQ Wallet H5 payment from that map through the switfpass
 * PayPlugin. Callers first call getXMLData, then pass its result to one of the three pay methods.
 * Those methods share the private pay routine, which reports failure through WFTCallback.payFail.
 * On success it swaps the app's LoadedApk class loader on the main thread before handing off to
 * the plugin.
 */
package dy.compatibility.ImplSdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.MD5;
import com.switfpass.pay.utils.SignUtils;
import com.switfpass.pay.utils.Util;
import com.switfpass.pay.utils.XmlUtils;

import dy.compatibility.callback.WFTCallback;
import dy.compatibility.joggle.IWFTSDK;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class WftSDKImpl implements IWFTSDK {
	
	public static final String PLUGIN_VERSION_CODE = "1";
	
	public WftSDKImpl() {
	}
	
	@Override
	public Map<String, String> getXMLData(String url, String body, String service, String version, String mch_id, 
			String notify_url, String nonce_str, String out_trade_no, String mch_create_ip, String total_fee, 
			String limit_credit_pay, String signKey) {
		// Errors are caught as well as exceptions, so a missing payment library shows up as a null
		// result instead of a crash. NoClassDefFoundError has to be caught before Error, because
		// it is a subclass of Error.
		try {
			return getDataDoPost(url, body, service, version, mch_id, notify_url, 
					nonce_str, out_trade_no, mch_create_ip, total_fee, limit_credit_pay, signKey);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("yunbee_processing", "威富通getXMLData异常："+e.toString());
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
			Log.i("yunbee_processing", "威富通getXMLData异常2："+e.toString());
		} catch (Error e) {
			e.printStackTrace();
			Log.i("yunbee_processing", "威富通getXMLData异常3："+e.toString());
		}
		return null;
	}
	
	/** 服务器端获取支付令牌接口 **/
	private Map<String, String> getDataDoPost(String url, String body, String service, String version, String mch_id, 
			String notify_url, String nonce_str, String out_trade_no, String mch_create_ip, String total_fee, 
			String limit_credit_pay, String signKey){
        final String entity = getParams(body, service, version, mch_id, notify_url, 
				nonce_str, out_trade_no, mch_create_ip, total_fee, limit_credit_pay, signKey);
        Log.i("INFO","doInBackground, url = " + url );
        Log.i("INFO","doInBackground, entity = " + entity);
		// A null or empty response leaves resultMap null, and pay treats a null map as a failed
		// payment. The bytes are decoded with the platform default charset.
		byte[] buf = Util.httpPost(url, entity);
		Log.i("INFO","doInBackground, buf = " + buf);
		Map<String,String> resultMap = null;
		if (buf != null && buf.length != 0) {
	        String strRet = new String(buf);
	        Log.i("INFO","doInBackground, content = " + strRet );
	        resultMap =  XmlUtils.parse(strRet);   //解析返回来的xml格式串
		}
		return resultMap;
	}
	
	/** 组装请求参数*/
	private String getParams(String body, String service, String version, String mch_id, String notify_url, 
			String nonce_str, String out_trade_no, String mch_create_ip, String total_fee, String limit_credit_pay, 
			String signKey){
		final Map<String, String> params =  new HashMap<String, String>();
		params.put("body",body);
		params.put("service",service);
		params.put("version",version);
		params.put("mch_id",mch_id);
		params.put("notify_url",notify_url);
		// A caller-supplied nonce is used when present. Otherwise a new one is generated.
		String randomStr =  nonce_str != null ? nonce_str : genNonceStr();
        params.put("nonce_str",randomStr);          
        params.put("out_trade_no",out_trade_no);
        params.put("mch_create_ip",mch_create_ip);  
        params.put("total_fee",total_fee);
        params.put("limit_credit_pay", limit_credit_pay);
        // The signature is computed before "sign" is put into the map, so it covers only the
        // business fields and never itself.
        final String sign = createSign(signKey, params);
        params.put("sign",sign);
        return XmlUtils.toXml(params);
	}	
	
	private String genNonceStr() {
		// The value passed to the hash is from 0 to 9999, so at most 10000 distinct nonces can
		// come from here.
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}
	
	/**
     * 签名字符串
     * @param signKey 签名密钥
     * @param parames 需要签名的参数
     * @return 签名结果
     */
    public String createSign(String signKey,Map<String,String> parames) {
		// This is only the starting capacity. For example, 11 params give 120 chars, and the
		// builder grows if the string is longer.
		StringBuilder buf = new StringBuilder((parames.size() + 1) * 10);
		SignUtils.buildPayParams(buf, parames, false);
		// The secret key is appended after the joined params, so it goes into the hash but is
		// never sent. The MD5 result is upper-cased.
		buf.append("&key=").append(signKey);
		String preStr = buf.toString();
		String sign = "";
		try {
			sign = MD5.md5s(preStr).toUpperCase();
		} catch (Exception e) {
			sign = MD5.md5s( preStr).toUpperCase();
		}
		return sign;
		
    }
	
	private void pay(final int type, Activity activity, Map<String, String> dataMap, final WFTCallback wftCallback) {
		try {
			if (dataMap == null) {
				wftCallback.payFail();
				return;
			}
			String statusCode = dataMap.get("status");
			// Only the status "0" leads to the plugin. Any other status calls payFail. On success
			// this method calls no callback. If "status" is absent, equalsIgnoreCase throws on
			// null, and the handlers below only log it.
			if (statusCode.equalsIgnoreCase("0")) { /**当返回状态码为0时说明获取token_id成功**/
				// The plugin call and the class loader swap run on the main looper thread, not on
				// the caller's thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						final RequestMsg msg = new RequestMsg();
						msg.setTokenId(dataMap.get("token_id")); 
						// 微信支付
						if (type == 0) {
							msg.setTradeType(MainApplication.PAY_WX_WAP);
						// 支付宝支付
						} else if (type == 1) {
							msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
						// QQ钱包支付
						} else {
							msg.setTradeType(MainApplication.PAY_QQ_WAP);
						}
		
						// this is the anonymous Runnable, so its class loader is the one that
						// loaded this class. It is installed before unifiedH5Pay runs.
						replaceClassLoader(this.getClass().getClassLoader(), activity);
						PayPlugin.unifiedH5Pay(activity, msg);
					}
				});
				return;
			} else {
				wftCallback.payFail();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("yunbee_processing", "type:"+type+", 威富通pay异常："+e.toString());
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
			Log.i("yunbee_processing", "type:"+type+", 威富通pay异常2："+e.toString());
		} catch (Error e) {
			e.printStackTrace();
			Log.i("yunbee_processing", "type:"+type+", 威富通pay异常3："+e.toString());
		}
	}
	
	public static void replaceClassLoader(ClassLoader classloader, Activity activity) {
		try {
		    // Uses reflection on the hidden ActivityThread.mPackages map to reach the LoadedApk
		    // for this package, then overwrites its mClassLoader field.
		    Class<?> clazz_Ath = Class.forName("android.app.ActivityThread");
		    Class<?> clazz_LApk = Class.forName("android.app.LoadedApk");
            Method currentActivityThread_Method = clazz_Ath.getMethod("currentActivityThread");
            Object currentActivityThread = currentActivityThread_Method.invoke(null);
            Field mPackages_Field = clazz_Ath.getDeclaredField("mPackages");
            mPackages_Field.setAccessible(true);
            Map<String,WeakReference<?>> mPackages = (Map<String,WeakReference<?>>) mPackages_Field.get(currentActivityThread);
            String pkgName = activity.getPackageName();
            // If the package has no entry in the map, or its referent has been cleared, a
            // NullPointerException follows. It is caught below and only logged.
            WeakReference<?> loadedApkReference = mPackages.get(pkgName);
            Object loadedApk = loadedApkReference.get();
            Field mClassLoader_Field = clazz_LApk.getDeclaredField("mClassLoader");
            mClassLoader_Field.setAccessible(true);
            mClassLoader_Field.set(loadedApk, classloader);
            Log.i("INFO","replaceClassLoader successful!");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("INFO","replaceClassLoader-->ex: " + e.toString());
		}
	}

	/**
	 * Type 0 selects PAY_WX_WAP in pay.
	 */
	@Override
	public void weixinPay(Activity activity, Map<String, String> dataMap, WFTCallback wftCallback) {
		pay(0, activity, dataMap, wftCallback);
	}

	/**
	 * Type 1 selects PAY_NEW_ZFB_WAP.
	 */
	@Override
	public void alipayPay(Activity activity, Map<String, String> dataMap, WFTCallback wftCallback) {
		pay(1, activity, dataMap, wftCallback);
	}

	/**
	 * Any type other than 0 or 1 falls to PAY_QQ_WAP, so 2 lands there.
	 */
	@Override
	public void qqWalletPay(Activity activity, Map<String, String> dataMap, WFTCallback wftCallback) {
		pay(2, activity, dataMap, wftCallback);
	}
}
