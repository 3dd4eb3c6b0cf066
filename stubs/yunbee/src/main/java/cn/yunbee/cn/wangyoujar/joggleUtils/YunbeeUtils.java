// Stand-in for the Yunbee pay SDK's YunbeeUtils: logs each call; init succeeds, pay answers unpaid and sign-in not signed in unless a test sets a result or an account.
package cn.yunbee.cn.wangyoujar.joggleUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.yunbee.cn.wangyoujar.joggle.IInitListener;
import cn.yunbee.cn.wangyoujar.joggle.ILoginListener;
import cn.yunbee.cn.wangyoujar.joggle.ILogoutListener;
import cn.yunbee.cn.wangyoujar.joggle.IPayCallBack;

public class YunbeeUtils {
	private static final String TAG = "YunbeeUtils";
	private static YunbeeUtils instance;
	private static String payResult = "failed";
	private static String dianId;
	private static String loginName;
	private IInitListener initListener;
	private ILoginListener loginListener;
	private ILogoutListener logoutListener;

	public static YunbeeUtils getInstance() {
		if (instance == null) {
			instance = new YunbeeUtils();
		}
		return instance;
	}

	public static YunbeeUtils getInstance(Context context) {
		return getInstance();
	}

	/** Tests only: how payments end from now on, "success", "failed" or "canceled". */
	public static void setPayResult(String result) {
		payResult = result;
	}

	/** Tests only: the account signed in, or none when dianId is null. */
	public static void setAccount(String id, String name) {
		dianId = id;
		loginName = name;
	}

	public void setDebug(boolean debug) {
		Log.d(TAG, "setDebug " + debug);
	}

	public YunbeeUtils setInitListener(IInitListener listener) {
		initListener = listener;
		return this;
	}

	public YunbeeUtils setLoginListener(ILoginListener listener) {
		loginListener = listener;
		return this;
	}

	public YunbeeUtils setLogoutListener(ILogoutListener listener) {
		logoutListener = listener;
		return this;
	}

	public void yunbeeInit(Activity activity) {
		Log.d(TAG, "yunbeeInit " + activity.getClass().getName());
		if (initListener != null) {
			initListener.initSuccess();
		}
	}

	public void doLogin(Activity activity) {
		Log.d(TAG, "doLogin " + dianId);
		if (loginListener == null) {
			return;
		}
		if (dianId != null) {
			loginListener.loginSuccess(0, dianId, loginName);
		} else {
			loginListener.loginFail(-1, "not signed in");
		}
	}

	public void doLogout(Activity activity, boolean showTip) {
		Log.d(TAG, "doLogout " + dianId);
		String id = dianId;
		String name = loginName;
		setAccount(null, null);
		if (logoutListener == null) {
			return;
		}
		if (id != null) {
			logoutListener.logoutSuccess(id, name);
		} else {
			logoutListener.logoutFail(null, -1, "not signed in");
		}
	}

	public void oGpay(Activity activity, String payCode, String wareName, String price, String transferData, IPayCallBack callBack) {
		Log.d(TAG, "oGpay " + payCode + " " + wareName + " " + price + " " + transferData + " -> " + payResult);
		if ("success".equals(payResult)) {
			callBack.onSuccess(transferData);
		} else if ("canceled".equals(payResult)) {
			callBack.onCanceled("canceled");
		} else {
			callBack.onFailed("unpaid");
		}
	}

	public void exit(Activity activity) {
		Log.d(TAG, "exit " + activity.getClass().getName());
	}
}
