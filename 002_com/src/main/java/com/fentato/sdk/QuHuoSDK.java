/*
 * Wraps the YunbeeUtils client so DYOUSDK can initialise, log in, log out and pay through it,
 * turning each client callback into a DYOUSDK result or login/logout call. initSDK must run first:
 * it stores the billing point ID that pay later sends, registers the init, login and logout
 * listeners, hooks the activity's onDestroy, then starts the client. logout stores whether to exit
 * in a field that the logout listener, registered once in initSDK, reads when the logout succeeds.
 * Exceptions thrown by the calls are caught and reported to DYOUSDK as failure results.
 */
package com.fentato.sdk;

import cn.yunbee.cn.wangyoujar.joggle.IInitListener;
import cn.yunbee.cn.wangyoujar.joggle.ILoginListener;
import cn.yunbee.cn.wangyoujar.joggle.ILogoutListener;
import cn.yunbee.cn.wangyoujar.joggle.IPayCallBack;
import cn.yunbee.cn.wangyoujar.joggleUtils.YunbeeUtils;

import com.fentato.sdk.log.Log;

import org.json.JSONObject;

public class QuHuoSDK {
    /**
     * Created lazily by getInstance on its first call and then shared; the private constructor
     * keeps other code from making a second one.
     */
    private static QuHuoSDK instance;
    /**
     * Written by logout() just before doLogout and read later by the logout listener, so it picks
     * between ending the process and forwarding the logout.
     */
    private boolean logoutWithExit = false;
    /**
     * Stays "0" until initSDK reads QH_PROP_ID; pay sends whatever value is held at the time of
     * the call.
     */
    private String propID = "0";
    
    private QuHuoSDK(){}
    
    public static QuHuoSDK getInstance(){
        if(instance==null){
            instance = new QuHuoSDK();
        }
        return instance;
    }
    
    /**
     * @param data 包含的参数必须有下列参数
     *    QH_PROP_ID 计费点ID
     */
    public void initSDK(SDKParams data){
        try {
        	// Read before anything else, so if the key lookup throws, the catch reports init
        	// failure and propID keeps its previous value.
        	propID=data.getString("QH_PROP_ID");
            YunbeeUtils.getInstance(DYOUSDK.getInstance().getContext()).setDebug(true);//开发阶段打开日志 
            YunbeeUtils.getInstance(DYOUSDK.getInstance().getContext())
            .setInitListener(new IInitListener() {
                @Override
                public void initSuccess() {
                    DYOUSDK.getInstance().onResult(1, "init success");
                }
                
                @Override
                public void initFail() {
                    Log.d("DYOUSDK", "init failed.");
                    DYOUSDK.getInstance().onResult(2, "init failed");
                }
            })
            .setLoginListener(new ILoginListener() {
                
                @Override
                public void loginSuccess(int resultCode, String dianId, String loginName) {
                	try {
                		// Login details go to DYOUSDK as a JSON string with keys userId and
                		// loginName; if building it throws, the error is only printed and no login
                		// result is sent.
                		JSONObject json = new JSONObject();
                		json.put("userId", dianId);
                		json.put("loginName", loginName);
                		DYOUSDK.getInstance().onLoginResult(json.toString());
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
                    
                }
                
                @Override
                public void loginFail(int errorCode, String errorInfo) {
                    // Failure is only logged here; no result is sent to DYOUSDK.
                    Log.d("DYOUSDK", "login failed.code:"+errorCode+";msg:"+errorInfo);
                }
            })
            .setLogoutListener(new ILogoutListener() {
                
                @Override
                public void logoutSuccess(String dianId, String loginName) {
                    // When the logout came from exit, the activity is finished and the process
                    // ends with status 0 instead of DYOUSDK being told about the logout.
                    if(logoutWithExit){
                        DYOUSDK.getInstance().getContext().finish();
                        System.exit(0);
                    }else{
                        DYOUSDK.getInstance().onLogout();
                    }
                }
                
                @Override
                public void logoutFail(String loginName, int errorCode, String errorInfo) {
                    Log.e("DYOUSDK", "logout failed.code:"+errorCode+";msg:"+errorInfo);
                }
            });
            
            // When the host activity is destroyed, the client's exit is called with that activity.
            DYOUSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
                @Override
                public void onDestroy() {
                    YunbeeUtils.getInstance(DYOUSDK.getInstance().getContext()).exit(DYOUSDK.getInstance().getContext());
                    
                }
                
            });
            // Called only after every listener above is set, so results the client reports find
            // them registered.
            YunbeeUtils.getInstance(DYOUSDK.getInstance().getContext()).yunbeeInit(DYOUSDK.getInstance().getContext());
        } catch (Exception e) {
            DYOUSDK.getInstance().onResult(2, "init failed.");
            e.printStackTrace();
        }
    }
    
    public void login(){
    	 try {
    		 YunbeeUtils.getInstance(DYOUSDK.getInstance().getContext()).doLogin(DYOUSDK.getInstance().getContext());
    	 } catch (Exception e) {
    		 // A failure of the call itself is reported with code 5 and the exception message
    		 // appended.
    		 DYOUSDK.getInstance().onResult(5, "login failed."+e.getMessage());
    		 e.printStackTrace();
    	 }
    }
    
    public void logout(boolean exit){
        // Stored before doLogout because the logout listener reads it when the logout succeeds.
        this.logoutWithExit = exit;
        YunbeeUtils.getInstance(DYOUSDK.getInstance().getContext()).doLogout(DYOUSDK.getInstance().getContext(), true);
        
    }
    
    public void pay(PayParams data){
    	try {
    		Log.d("DYOUSDK", "pay propID is "+propID);
    		// The amount sent is getPrice() times 100 turned into a string; for an integer price
    		// of 6 that is "600". Callback outcomes map to codes 10 for success, 11 for failure
    		// and 33 for cancel.
    		YunbeeUtils.getInstance().oGpay(DYOUSDK.getInstance().getContext(), 
    				propID, data.getProductName(), data.getPrice()*100+"", data.getOrderID(),new IPayCallBack() {
				
				@Override
                public void onCanceled(String msg) {
					Log.d("DYOUSDK", "pay canceled."+msg);
					DYOUSDK.getInstance().onResult(33, "pay canceled");
				}
				
				@Override
                public void onFailed(String msg) {
					Log.d("DYOUSDK", "pay failed."+msg);
					DYOUSDK.getInstance().onResult(11, "pay failed");
				}
				
				@Override
                public void onSuccess(String data) {
					Log.d("DYOUSDK", "pay success!");
					DYOUSDK.getInstance().onResult(10, "pay success");
				}
			});
    	} catch (Exception e) {
    		// An exception from the call itself is reported with the same code 11 as a failed
    		// payment, with its message appended.
    		DYOUSDK.getInstance().onResult(11, "pay failed"+e.getMessage());
    		e.printStackTrace();
    	}
    }
}
