/*
 * Adapts Alipay's PayTask to IAlipaySDK; init only logs, and alipay returns the SDK's raw result
 * or an empty string on any failure.
 */
package dy.compatibility.ImplSdk;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import dy.compatibility.joggle.IAlipaySDK;

public class AlipaySDKImpl implements IAlipaySDK {
	
	@Override
	public void alipay_init(Activity activity) {
	
		Log.i("yunbee_processing", "支付宝初始化成功");
		
		
		
	}
	
	@Override
	public String alipay(Activity activity, String payInfo){
		
		
		try {
			
			WftSDKImpl.replaceClassLoader(this.getClass().getClassLoader(), activity);

			PayTask alipayTask = new PayTask(activity);
			// Blocks until the payment flow ends.
			String res = alipayTask.pay(payInfo, true);

			Log.i("yunbee_processing", "支付宝pay successful!");
			
			return res;
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("yunbee_processing", "支付宝pay异常："+e.toString());
		}catch(NoClassDefFoundError e){
			e.printStackTrace();
			Log.i("yunbee_processing", "支付宝pay异常2："+e.toString());
		}catch(Error e){
			e.printStackTrace();
			Log.i("yunbee_processing", "支付宝pay异常3："+e.toString());
		}
		
		return "";
	}
	
	
}
