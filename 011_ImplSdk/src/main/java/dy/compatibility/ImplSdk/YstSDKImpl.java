/*
 * Starts a CNTVPay payment through the QuavoRix library for the IYstSDK interface. It first calls
 * WftSDKImpl.replaceClassLoader, then wraps the caller's callback in a listener that forwards
 * cancel, success and failure, and passes it with the order fields to CNTVPay. Anything thrown
 * while starting is logged, not rethrown.
 */
package dy.compatibility.ImplSdk;

import android.app.Activity;
import android.util.Log;

import com.quavorix.cntvpay.base.QuavoRix;
import com.quavorix.cntvpay.utils.AsynNetUtils;

import dy.compatibility.callback.YstCallback;
import dy.compatibility.joggle.IYstSDK;

public class YstSDKImpl implements IYstSDK {
    @Override
    public void yst_pay(Activity activity, final YstCallback ystCallback, String merchantNum, String merchantKeyOne, String merchantKeyTwo, String formId, String orgCode, String orderNum, String payAmount, String orderInfo, String waresInfo, String transDate, String backUrl, String notifyUrl, String reqReserved) {
        try {
            // Runs before any QuavoRix class is used below.
            WftSDKImpl.replaceClassLoader(getClass().getClassLoader(), activity);

            // Each forwarder checks for null, so a null ystCallback is accepted and results are
            // dropped.
            AsynNetUtils.ITvPayResultListener resultListener=new AsynNetUtils.ITvPayResultListener() {
                @Override
                public void onUserCancel() {
                    if(ystCallback != null){
                        ystCallback.onUserCancel();
                    }
                }
                @Override
                public void onPaySuccess() {
                    if(ystCallback != null){
                        ystCallback.onPaySuccess();
                    }
                }
                @Override
                public void onPayFail(int errorCode, String errorMsg) {
                    if(ystCallback != null){
                        ystCallback.onPayFail(errorCode,errorMsg);
                    }
                }
            };
            QuavoRix.CNTVPay(activity,resultListener,merchantNum,merchantKeyOne,merchantKeyTwo,formId,orgCode,orderNum,payAmount,orderInfo,waresInfo,transDate,backUrl,notifyUrl,reqReserved);
            // Logged once CNTVPay returns without throwing, so it does not report the payment
            // result.
            Log.i("yunbee_processing", "银视通pay successful!");
        }catch(Exception e){
            e.printStackTrace();
            Log.i("yunbee_processing", "银视通pay异常："+e.toString());
        }catch(NoClassDefFoundError e){
            e.printStackTrace();
            Log.i("yunbee_processing", "银视通pay异常2："+e.toString());
        }catch(Error e){
            e.printStackTrace();
            Log.i("yunbee_processing", "银视通pay异常3："+e.toString());
        }

    }
}
