/*
 * Runs a blocking POST through HttpsUtils on a new thread, then uses a Handler to pass the
 * response string back unchanged to the thread that called post or httpsPost. Also declares the
 * payment result listener kept in PayData and the two callback interfaces.
 */
package com.quavorix.cntvpay.utils;

import android.os.Handler;

public class AsynNetUtils {
	public static void post(final String url, final String content, final Callback callback) {
        // 开启一个子线程进行网络操作，结果通过handler回到调用线程
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override  
            public void run() {
                final String response = HttpsUtils.httpSendMessage(content, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }  
                });  
            }  
        }).start();  
    }
	/**
	 * Same flow as post, but sends through SendHttpsPOST and answers an HttpsCallback.
	 */
	public static void httpsPost(final String url, final String content, final HttpsCallback callback) {
        // 开启一个子线程进行网络操作，结果通过handler回到调用线程
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override  
            public void run() {
                final String response = HttpsUtils.SendHttpsPOST(content, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }  
                });  
            }  
        }).start();  
    }
	/**
	 * 支付状态码接口
	 *
	 */
	 public interface ITvPayResultListener {
		 /**
		  * 支付成功
		  */
		 void onPaySuccess();
		 
		 /**
		  * 支付失败
		  * @param error_code
		  * @param error_msg
		  */
		 void onPayFail(int error_code, String error_msg);
		 
		 /**
		  * 用户取消了支付
		  */
       void onUserCancel();
   	}
	 /**
	  * Callback接口
	  */
	 public interface Callback {
	        void onResponse(String response);
	    }
	 /**
	  * Callback接口
	  */
	 public interface HttpsCallback {
	        void onResponse(String response);
	    }
}
