/*
 * Passes a payment request from the caller's activity to the external payment SDK and forwards the
 * SDK's success or failure to the caller's JXHYCallback. Before the payment starts, the class
 * loader is replaced. Any exception or error during setup or startPay becomes a single payFail
 * call plus a log line.
 */
package dy.compatibility.ImplSdk;

import android.app.Activity;
import android.util.Log;

import bfb.weixin.pay.JshyStartPay;
import bfb.weixin.pay.inter.PaySuccessCallBack;

import dy.compatibility.callback.JXHYCallback;
import dy.compatibility.joggle.IJXHYSDK;

public class JXHYSDKImpl implements IJXHYSDK {

    @Override
    public void jxhy_pay(final Activity activity, String app_id, String body,
                         String device_info, String notify_url, String para_id,
                         String order_no, String attach, String fee,
                         String key, String child_para_id, final JXHYCallback callback){
        try{
            // Relays the SDK's two outcomes unchanged, so callback must be non-null.
            PaySuccessCallBack jxhyCallBack = new PaySuccessCallBack() {
                @Override
                public void paySuccess() {
                    callback.paySuccess();
                }
                @Override
                public void PayFail() {
                    callback.payFail();
                }
            };
            // Swap in this class's loader on the activity before the payment SDK runs
            WftSDKImpl.replaceClassLoader(this.getClass().getClassLoader(),activity);
            JshyStartPay.startPay(activity, app_id, body, device_info, notify_url, para_id, order_no, attach, fee, key, child_para_id, jxhyCallBack);
        }catch (Exception e){
            e.printStackTrace();
            callback.payFail();
            Log.i("demo_processing","杰莘宏业pay异常："+e.toString());
        }catch (NoClassDefFoundError e){
            e.printStackTrace();
            callback.payFail();
            Log.i("demo_processing","杰莘宏业pay异常2："+e.toString());
        }catch (Error e){
            e.printStackTrace();
            callback.payFail();
            Log.i("demo_processing","杰莘宏业pay异常3："+e.toString());
        }
        // Reached both when startPay returns and after any caught failure.
        Log.i("INFO", "杰莘宏业 pay end..");
    }
}
