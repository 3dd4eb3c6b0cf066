/*
 * Connects a host app to the WeChat payment SDK from inside a plugin. sendReq builds a PayReq and
 * checks the installed client's supported API level through a shared IWXAPI, which is created on
 * first use. If payment is supported, it swaps the host's LoadedApk class loader for this class's
 * loader and then sends the request. The nested proxy is driven by a host activity: it inflates a
 * result layout by resource name, lets the SDK parse the incoming intent, and maps the result onto
 * methods of the host's payManager. Host classes, fields and methods are all reached by name, and
 * reflective failures are only logged.
 */
package dy.compatibility.ImplSdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dy.compatibility.joggle.IWeixinSDK;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class WeixinSDKImpl implements IWeixinSDK{

	public static final String PLUGIN_VERSION_CODE = "1";
	  public static String appid = null;
	  private static String getAppid(){
		  if(appid==null){
			  try {			   
				  //从宿主程序的引用类库中获取appid
				  Class<?> wechatPay = Class.forName("cg.yunbee.cn.wangyoujar.sdkpay.Wechat_Pay", true, WeixinSDKImpl.class.getClassLoader());
				  // The field is static, so the Class object passed to get is ignored as receiver.
				  // A missing class or field goes to the catch, and the method then returns the
				  // static appid.
				  Field appidField = wechatPay.getDeclaredField("appid");
				  String appid = (String) appidField.get(wechatPay);
				  return appid;
			  } catch (Exception e) {
				  Log.i("INFO","WeixinSDKImpl->getAppid ex:"+e.toString());
			  }
		  }
		  return appid;
	  }
	
	/**
	 * Returns true only when the client supports payment and the SDK accepts the request.
	 * Otherwise it returns false after posting a toast.
	 */
	public boolean sendReq(final Activity activity, String appid,
			String noncestr, String partnerid, String prepayid,
			String timestamp, String stringA, String packageValue, String sign) {
		Log.i("chao", "--------------weixin-sendReq---------------");
		PayReq req = new PayReq();
		// 遵循微信app开放平台的api文档，保存到PayReq的成员变量中
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;

		req.packageValue = packageValue;
		req.sign = sign;

		// 判断微信客户端版本是否支持微信支付
		boolean isPaySupported = getIWXAPI(activity).getWXAppSupportAPI() >= 0x22000001;
		boolean result = false;
		if (isPaySupported) {
			// 替换宿主程序的类加载器
			replaceClassLoader(this.getClass().getClassLoader(), activity);
			// The loader swap comes right before sending, so classes the framework later loads for
			// this package resolve through the plugin's loader.
			result = getIWXAPI(activity).sendReq(req);
		} else {
			// 提示用户
			try {
				// The Handler takes the main looper explicitly, so the toast shows on the UI
				// thread even when sendReq is called from another thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "微信版本过低或未安装微信", Toast.LENGTH_SHORT).show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Shared by every instance. It is built once with the first context passed in, and later
	 * contexts are ignored.
	 */
	public static IWXAPI api = null;
	// 微信支付核心API
	private IWXAPI getIWXAPI(Context context) {
			if (api == null) {
				// Created without an appid and then registered with the host's appid. If getAppid
				// fails, null is what gets registered.
				api = WXAPIFactory.createWXAPI(context,null);
				api.registerApp(getAppid());
			}
			return api;
	}

	/**
	 * Takes the process-wide ActivityThread and finds this package's LoadedApk in mPackages, where
	 * values are WeakReferences keyed by package name. It then overwrites that LoadedApk's
	 * mClassLoader. A missing entry or a cleared reference throws inside the try, and the error is
	 * only logged, so the caller never learns whether the swap happened.
	 */
	public static void replaceClassLoader(ClassLoader classLoader, Activity mActivity) {
		try {
			//获取ActivityThread的class对象
			Class<?> ActivityThreadClazz = Class.forName("android.app.ActivityThread");
			Class<?> LoadedApkClazz = Class.forName("android.app.LoadedApk");

			Method currentActivityThread = ActivityThreadClazz.getMethod("currentActivityThread");
			Object activityThread = currentActivityThread.invoke(null);  //activityThread

			Field mPackagesField = ActivityThreadClazz.getDeclaredField("mPackages");
			mPackagesField.setAccessible(true);
			Map mPackages = (Map)mPackagesField.get(activityThread);
			String packageName = mActivity.getPackageName();   //packageName
			WeakReference loadedApk = (WeakReference)mPackages.get(packageName);  //loadedApk,可能为null

			Field mClassLoaderField = LoadedApkClazz.getDeclaredField("mClassLoader");
			mClassLoaderField.setAccessible(true);
			mClassLoaderField.set(loadedApk.get(),classLoader);  //替换loadedApk的类加载器

			Log.i("INFO", "replaceClassLoader successful!");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("INFO", "replaceClassLoader-->ex: "+e.toString());
		}
	}
	public static void changeParentClassLoader(ClassLoader mClassLoader, ClassLoader classLoader) {

		try {
			Class<?> baseDexClassLoaderClazz = mClassLoader.getParent().getClass().getSuperclass().getSuperclass();//获取父类的父类的class对象
			baseDexClassLoaderClazz.getDeclaredField("");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("INFO", "changeParentClassLoader-->ex: "+e.toString());
		}
	}

	/**
	 * getIdentifier returns 0 for an unknown name. Lookups use the context's own package, so the
	 * host's resources are searched when the host activity is passed.
	 */
	public static int getLayoutId(Context mContext, String name) {
		return mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
	}

	public static int getId(Context mContext, String name) {
		return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
	}

	public static int getResourceId(Context mContext,String resourceType, String name) {
		return mContext.getResources().getIdentifier(name, resourceType, mContext.getPackageName());
	}

	//代理支付结果返回活动
	public static class WXPayEntryActivityProxy extends Activity implements IWXAPIEventHandler {
		/**
		 * The host activity this proxy stands for. setActivity must be called before onCreate,
		 * because layout, intent and finish all go through it.
		 */
		private Activity realActivity;
		private IWXAPI api;
		private TextView tv_result;
		private Object payManagerObj;

		@Override
		public void onDestroy() {
			realActivity = null;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			buildLayout();
			try {
				//从宿主程序的引用类库中获取paymanager
				Class<?> yunbeeVice = Class.forName("cg.yunbee.cn.wangyoujar.YunbeeVice", true, this.getClass().getClassLoader());
				payManagerObj = yunbeeVice.getField("payManager").get(yunbeeVice);
				// If any step in this try fails, api stays null and the handleIntent call below
				// throws.
				api = WXAPIFactory.createWXAPI(realActivity, getAppid());
			} catch (Exception e) {
				Log.i("INFO", "WXPayEntryActivityProxy->e:" + e.toString());
			}
			Intent intent = realActivity.getIntent();
			// The SDK reads the intent the host activity was started with and calls back onReq or
			// onResp on this object.
			api.handleIntent(intent, this);
			Log.i("INFO", "WXPayEntryActivityProxy oncreate finished!");

		}

		private void buildLayout() {
			int layoutId = WeixinSDKImpl.getLayoutId(realActivity, "dian_pay_wechat_result");
			// requestWindowFeature must run before setContentView.
			realActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View mView = LayoutInflater.from(realActivity).inflate(layoutId, null);
			realActivity.setContentView(mView);
			// An unknown name resolves to 0 and leaves tv_result null, which is why onResp checks
			// it before each setText.
			tv_result = realActivity.findViewById(WeixinSDKImpl.getId(realActivity, "id_wechat_pay_result"));
			Log.i("INFO", "wechat--->textView: " + tv_result);
		}

		@Override
		public void onNewIntent(Intent intent) {
			setIntent(intent);
			api.handleIntent(intent, this);
		}

		// 请求回调
		public void onReq(BaseReq req) {
		}

		// 支付接口回调
		public void onResp(BaseResp resp) {
			Log.i("INFO", "---------onResp--------");
			Log.i("INFO", "---------error:" + resp.errStr);
			Log.i("INFO", "---------errorCode:" + resp.errCode);
			Log.i("INFO", "---------transaction:" + resp.transaction);

			// 5: 微信支付的命令类型
			if (resp.getType() == 5) {
				// Each known code sets the result text and invokes the matching no-argument method
				// on payManagerObj. Any other code changes nothing but still reaches the close and
				// finish steps.
				switch (resp.errCode) {
					case -1:
						// 支付失败
						if (tv_result != null) tv_result.setText("支付失败");
						try {//调用宿主程序的回调方法
							// getDeclaredMethod only sees methods declared on payManager's own
							// class. A failure, including a null payManagerObj, is printed, and
							// the switch still breaks normally.
							Method payAbortMethod = payManagerObj.getClass().getDeclaredMethod("payAbort");
							payAbortMethod.invoke(payManagerObj);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 0:
						// 支付成功
						if (tv_result != null) tv_result.setText("支付成功");
						try {//调用宿主程序的回调方法
							Method paySuccessMethod = payManagerObj.getClass().getDeclaredMethod("paySuccess");
							paySuccessMethod.invoke(payManagerObj);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case -2:
						// 支付取消
						if (tv_result != null) tv_result.setText("支付取消");
						try {//调用宿主程序的回调方法
							Method payCancelMethod = payManagerObj.getClass().getDeclaredMethod("payCancel");
							payCancelMethod.invoke(payManagerObj);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
			}
			// Runs for every response type, so the host's dialog is closed and the host activity
			// finished even when the result is ignored.
			closeDialog();
			realActivity.finish();
		}

		private void closeDialog() {
			Log.i("INFO","----------------WXPayEntryActivityProxy-closeDialog------------------------");
			try {//调用宿主程序的工具类关闭dialog
				Class<?> dialogUtilsClazz = Class.forName("cg.yunbee.cn.wangyoujar.utils.DialogUtils", true, WeixinSDKImpl.class.getClassLoader());
				Class<?> payManagerClazz = payManagerObj.getClass();
				// dialog is a public static field and closeDialog a static method, so the Class
				// objects passed as receivers are ignored. A value that is not a Dialog, including
				// null, is skipped.
				Field dialogField = payManagerClazz.getField("dialog");
				Object dialogObj =  dialogField.get(payManagerClazz);
				if(dialogObj instanceof Dialog ){
					Dialog dialog = (Dialog)dialogObj;
					Method closeDialogMethod = dialogUtilsClazz.getMethod("closeDialog",Dialog.class);
					closeDialogMethod.invoke(dialogUtilsClazz,dialog);
				}
			} catch (Exception e) {
				Log.i("INFO","WXPayEntryActivityProxy->onReq->e:"+e.toString());
			}
		}

		/**
		 * The host must call this before forwarding onCreate.
		 */
		public void setActivity(Activity activity) {
			this.realActivity = activity;
		}
	}
}
