/*
 * Wraps the TelneliaWapApi payment library behind IYHXFSDK. yhxf_init creates the library's API
 * from the application, and initParams builds an OrderItem2 signed with an MD5 hash. Each payBy
 * method swaps the app's class loader, then starts a weixin, alipay or qqpay payment with that
 * stored order and forwards the result to the caller's callback. initParams must run before any
 * pay method, since all of them read mOrderItem. Every public method catches exceptions and errors
 * and only logs them.
 */
package dy.compatibility.ImplSdk;

import android.app.Activity;
import android.util.Log;

import com.telnelia.wappay.IPayFinishCallback;
import com.telnelia.wappay.TelneliaWapApi;

import dy.compatibility.callback.YHXFCallback;
import dy.compatibility.joggle.IYHXFSDK;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Map;

public class YHXFSDKImpl implements IYHXFSDK {
	public static final String PLUGIN_VERSION_CODE = "1";
	private static final int interfacetype = 4;
	/**
	 * Set by initParams. It keeps its earlier value, null at first, if initParams fails.
	 */
	private OrderItem2 mOrderItem;

	@Override
	public void yhxf_init(Activity activity) {
		// Catching NoClassDefFoundError and Error as well keeps a missing or broken payment
		// library from propagating out of this call.
		try {
			TelneliaWapApi.newWapApi(activity.getApplication());
		Log.i("yunbee_processing","盈华讯方初始化成功");
	} catch (Exception e) {
		e.printStackTrace();
		Log.i("yunbee_processing","盈华讯方初始化异常："+e.toString());
	}catch (NoClassDefFoundError e) {
		e.printStackTrace();
		Log.i("yunbee_processing","盈华讯方初始化异常2："+e.toString());
	}catch (Error e) {
		e.printStackTrace();
		Log.i("yunbee_processing","盈华讯方初始化异常3："+e.toString());
	}
		
	}

	@Override
	public void initParams(String spid, String sppwd, String orderid, String mz, String spzdy, String uid,
                           String spsuc,String productname,int orderType) {
		try {
		OrderItem2 orderItem = new OrderItem2(spid, orderid, mz, spzdy, uid, spsuc, productname);
		// sppwd and orderType only feed the signature and are not stored on the order.
		mOrderItem = getSign(orderItem,sppwd,orderType);
		Log.i("yunbee_processing","盈华讯方initParams成功");
	} catch (Exception e) {
		e.printStackTrace();
		Log.i("yunbee_processing","盈华讯方initParams异常："+e.toString());
	}catch (NoClassDefFoundError e) {
		e.printStackTrace();
		Log.i("yunbee_processing","盈华讯方initParams异常2："+e.toString());
	}catch (Error e) {
		e.printStackTrace();
		Log.i("yunbee_processing","盈华讯方initParams异常3："+e.toString());
	}
		
	}
	
	/**
	 * Concatenates spid, orderid, sppwd, mz, spsuc, orderType and interfacetype with no
	 * separators. For example, orderType 1 ends the string with "14". spzdy, uid and product are
	 * not signed.
	 */
	private OrderItem2 getSign(OrderItem2 item,String sppwd,int orderType){
		StringBuilder signFormat = new StringBuilder();
		signFormat.append(item.spid)
		.append(item.orderid)
		.append(sppwd)
		.append(item.mz)
		.append(item.spsuc)
		.append(String.valueOf(orderType))
		.append(String.valueOf(interfacetype));
		
		// Always uses the 32-character lowercase hex form.
		item.setSign(md5Encode(signFormat.toString(), 32));
		return item;
	}
	
	/**
	 * MD5加密，默认32位小写
	 * @param text 要加密的字符串
	 * @param length 默认32（可选32或16）
	 */
	public String md5Encode(String text, int length) {
	    String hash = "";
	    try {
	    	MessageDigest md = MessageDigest.getInstance("MD5");
	    	// getBytes uses the platform default charset.
	    	md.update(text.getBytes());

	    	byte b[] = md.digest();

	    	int i;

	    	StringBuffer buf = new StringBuffer("");
	    	for (int offset = 0; offset < b.length; offset++) {
	    		// Java bytes are signed, so adding 256 maps -1 to 255, which prints as "ff".
	    		i = b[offset];
	    		if (i < 0)
	    			i += 256;
	    		// Pads values below 16, so 10 becomes "0a". Every byte stays two characters,
	    		// giving 32 in total.
	    		if (i < 16)
	    			buf.append("0");
	    		buf.append(Integer.toHexString(i));
	    	}
	    	switch (length) {
			case 16:
				// Takes hex characters 8 to 23, the middle 16 of the 32.
				hash = buf.toString().substring(8, 24); // 16位md5加密
				break;
			case 32:
				hash = buf.toString(); // 32位md5加密
				break;
			// Any length other than 16 falls back to the full hash.
			default:
				hash = buf.toString();
			}
	    	
	    } catch (Exception e) {
	    	e.printStackTrace();
		}
	    return hash;
	}

	@Override
	public void payByWeixin(Activity activity, final YHXFCallback callback) {
		try {
		// Passes status and message through unchanged. A null callback drops the result.
		IPayFinishCallback payCallback = new IPayFinishCallback() {

			@Override
			public void onPayFinish(String status, String message) {

				if (callback != null) {
					callback.onPayFinish(status, message);
				}

			}
		};

		// Runs before startPay so that the app's loaded package resolves classes through this
		// class's loader.
		replaceClassLoader(getClass().getClassLoader(), activity);
		TelneliaWapApi.build().weixin()
				.startPay(mOrderItem, payCallback);
		Log.i("yunbee_processing","盈华讯方payByWeixin成功");
	} catch (Exception e) {
		e.printStackTrace();
		Log.i("yunbee_processing","盈华讯方payByWeixin异常："+e.toString());
	}catch (NoClassDefFoundError e) {
		e.printStackTrace();
		Log.i("yunbee_processing","盈华讯方payByWeixin异常2："+e.toString());
	}catch (Error e) {
		e.printStackTrace();
		Log.i("yunbee_processing","盈华讯方payByWeixin异常3："+e.toString());
	}
		
	}

	@Override
	public void payByAlipay(Activity activity, final YHXFCallback callback) {
		try {
		IPayFinishCallback payCallback = new IPayFinishCallback() {
			@Override
			public void onPayFinish(String status, String message) {
				if (callback != null) {
					callback.onPayFinish(status, message);
				}

			}
		};

		replaceClassLoader(getClass().getClassLoader(), activity);
		TelneliaWapApi.build().alipay()
				.startPay(mOrderItem, payCallback);
		Log.i("yunbee_processing","盈华讯方payByAlipay成功");
	} catch (Exception e) {
		// Unlike the other pay methods, this one logs failures without printing stack traces.
		Log.i("yunbee_processing","盈华讯方payByAlipay异常："+e.toString());
	}catch (NoClassDefFoundError e) {
		Log.i("yunbee_processing","盈华讯方payByAlipay异常2："+e.toString());
	}catch (Error e) {
		Log.i("yunbee_processing","盈华讯方payByAlipay异常3："+e.toString());
	}
	}


	/**
	 * Uses reflection to get the current ActivityThread and read its mPackages map. It finds the
	 * entry for the activity's package name and overwrites that LoadedApk's mClassLoader with
	 * classLoader.
	 */
	public static void replaceClassLoader(ClassLoader classLoader,
										  Activity activity) {
		try {
			Class<?> clazz_Ath = Class.forName("android.app.ActivityThread");
			Class<?> clazz_LApk = Class.forName("android.app.LoadedApk");

			Object currentActivityThread = clazz_Ath.getMethod(
					"currentActivityThread").invoke(null);
			Field mPackagesFld = clazz_Ath.getDeclaredField("mPackages");
			mPackagesFld.setAccessible(true);
			Map mPackages = (Map) mPackagesFld.get(currentActivityThread);

			String mPkgName = activity.getPackageName();
			// If the entry is missing, wr is null and wr.get() throws a NullPointerException. The
			// catch below logs it, and the loader stays unchanged.
			WeakReference wr = (WeakReference) mPackages.get(mPkgName);
			Field clFld = clazz_LApk.getDeclaredField("mClassLoader");
			clFld.setAccessible(true);
			clFld.set(wr.get(), classLoader);
			Log.i("INFO", "replaceClassLoader successful!");
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("INFO", "replaceClassLoader-->ex: " + ex.toString());
		}
	}

	@Override
	public void payByQQ(Activity activity, final YHXFCallback callback) {
		try {
		IPayFinishCallback payCallback = new IPayFinishCallback() {

			@Override
			public void onPayFinish(String status, String message) {

				if (callback != null) {
					callback.onPayFinish(status, message);
				}

			}
		};

		// Same swap-then-start sequence as the other channels, using qqpay.
		replaceClassLoader(getClass().getClassLoader(), activity);
		TelneliaWapApi.build().qqpay()
				.startPay(mOrderItem, payCallback);
		Log.i("yunbee_processing","盈华讯方payByQQ成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("yunbee_processing","盈华讯方payByQQ异常："+e.toString());
		}catch (NoClassDefFoundError e) {
			e.printStackTrace();
			Log.i("yunbee_processing","盈华讯方payByQQ异常2："+e.toString());
		}catch (Error e) {
			e.printStackTrace();
			Log.i("yunbee_processing","盈华讯方payByQQ异常3："+e.toString());
		}
		
	}

}
