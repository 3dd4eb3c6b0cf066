/*
 * Connects Lua scripts running on the Cocos2d-x GL thread to the GSDKManager singleton. Lua calls
 * these static methods with JSON option strings and, for asynchronous operations, an integer Lua
 * function handle. Each asynchronous method stores the handle in a static slot, parses the
 * options, and posts the manager call to the Android UI thread. When the manager's handler fires,
 * it posts back to the GL thread, which calls the stored handle with the result's string form and
 * then releases one-shot handles. initialize must run first, because every method except
 * guiAvailableChangeAccount dereferences gSDKManager, and the asynchronous ones also use
 * contextActivity.
 */
package com.garreren.gsdk;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garreren.base.util.IActionHandler1;
import com.garreren.base.util.Util;
import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.IActionHandler;
import com.garreren.gsdk.core.account.AccountInfo;
import com.garreren.gsdk.core.account.bind.BindResultInfo;
import com.garreren.gsdk.core.account.bind.IBindHandler;
import com.garreren.gsdk.core.account.changePass.ChangePassResultInfo;
import com.garreren.gsdk.core.account.changePass.IChangePassHandler;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.login.LoginResultInfo;
import com.garreren.gsdk.core.account.regist.IRegistHandler;
import com.garreren.gsdk.core.account.regist.RegistResultInfo;
import com.garreren.gsdk.core.account.restorePass.IRestorePassHandler;
import com.garreren.gsdk.core.account.restorePass.RestorePassResultInfo;
import com.garreren.gsdk.core.analytics.AccountAnalyticInfo;
import com.garreren.gsdk.core.mainUpgrade.IMainUpgradeHandler;
import com.garreren.gsdk.core.mainUpgrade.MainUpgradeInfo;
import com.garreren.gsdk.core.mainUpgrade.MainUpgradeResultInfo;
import com.garreren.gsdk.core.pay.IPayHandler;
import com.garreren.gsdk.core.pay.ISimpleActionHandler;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayResultInfo;
import com.garreren.gsdk.core.pay.checkOrder.CheckOrderResultInfo;
import com.garreren.gsdk.core.pay.checkOrder.ICheckOrderHandler;
import com.google.gson.JsonObject;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;

/**
 * GSDK 平台接口的Jni转接层
 *
 */
public class GSDKJNI {

    /**
     * Log tag shared by most log calls here. A few calls use hard-coded tag strings instead.
     */
    private static String tag = GSDKJNI.class.getSimpleName();

    /**
     * Filled in by initialize. Its runOnUiThread and runOnGLThread methods carry every thread hop
     * in this class.
     */
    public static Cocos2dxActivity contextActivity;
    public static View contextView;
    /**
     * Singleton that every platform operation is delegated to; it stays null until initialize
     * runs.
     */
    public static GSDKManager gSDKManager;


    //////////////////////////////////////////////////////////
    // 平台SDK回调接口相关信息
    //////////////////////////////////////////////////////////

    static public int OnLogoutLuaCallback = 0;
    /**
     * Each slot holds one Lua function handle per operation and starts at 0 until its method
     * stores one. The GL-thread runnables read the slot when they run, not a captured copy. So a
     * second call made before the first result arrives replaces the handle, and the earlier result
     * goes to the newer handle.
     */
    static public int onUserSwitchedLuaCallback = 0;
    static public int LoginResultLuaCallback = 0;
    static public int BindResultLuaCallback = 0;
    static public int RegistResultLuaCallback = 0;
    static public int RestorePassResultLuaCallback = 0;
    static public int ChangePassResultLuaCallback = 0;
    static public int PayResultLuaCallback = 0;
    static public int CheckOrderLuaCallback = 0;
    static public int MainUpgradeLuaCallback = 0;
    static public int ExitRequestLuaCallback = 0;


    /**
     * Must be called once before any other method here. It copies references the manager already
     * holds; it does not create them.
     */
    public static void initialize()
    {
        gSDKManager = GSDKManager.instance();

        // The cast is needed because runOnGLThread belongs to Cocos2dxActivity. If the manager
        // holds another kind of activity, this line throws ClassCastException.
        contextActivity = (Cocos2dxActivity)gSDKManager.contextActivity;
        contextView = gSDKManager.contextView;
    }
    //////////////////////////////////////////////////////////
    // PlatformAPI接口
    //////////////////////////////////////////////////////////

    public static String getGSDKAppInfoJson()
    {
        // Returns the string form of whatever getGSDKAppInfo yields, synchronously on the caller's
        // thread.
        return gSDKManager.getGSDKAppInfo().toString();
    }

    /**
     * Builds a PayInfo from the options JSON and starts the payment UI. The Lua handle receives
     * the PayResultInfo string once. ProductInfoStr does not take part in building the request.
     */
    public static void startPayWithGUI(String optionsJsonStr, String ProductInfoStr, int LuaCallback)
    {
        Log.i(tag, "statPayWithGUI called");

        // Stored before any thread hop, so the slot is set by the time the UI-thread task can
        // possibly complete.
        PayResultLuaCallback = LuaCallback;

        // Parsed on the calling thread, unlike startCheckOrder. The final local is what the
        // UI-thread runnable captures.
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);
        final PayInfo product = new PayInfo();

        //构造补充数据
        if(options.has("PropName")) {
            product.PropName = options.get("PropName").getAsString();
        }
        if(options.has("PriceInCurrency")) {
            // getAsLong needs a numeric value or numeric string; a value like "abc" makes Gson
            // throw here, before any UI work starts. ExchangeRate below follows the same rule.
            product.PriceInCurrency = options.get("PriceInCurrency").getAsLong();
        }
        if(options.has("PropID")) {
            product.PropID = options.get("PropID").getAsString();
        }
        if(options.has("ExchangeRate")) {
            product.ExchangeRate = options.get("ExchangeRate").getAsLong();
        }
        if(options.has("UserID")) {
            product.UserID = options.get("UserID").getAsString();
        }
        if(options.has("UserAccount")) {
            product.UserAccount = options.get("UserAccount").getAsString();
        }
        if(options.has("ServerID")) {
            product.ServerID = options.get("ServerID").getAsString();
        }
        if(options.has("PropDesc")) {
            product.PropDesc = options.get("PropDesc").getAsString();
        }
        if(options.has("CallbackExtraInfo")) {
            product.CallbackExtraInfo = options.get("CallbackExtraInfo").getAsString();
        }
        if(options.has("Extra1")) {
            product.Extra1 = options.get("Extra1").getAsString();
        }
        Log.i("PlatformJNO", "构建PayInfo:" + product.toString());

        // The manager's purchase flow is started on the UI thread. This method returns to Lua
        // immediately, before any result exists.
        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gSDKManager.startPayWithGUI(options, product, new IPayHandler() {
                    @Override
                    public void Callback(PayResultInfo payResultInfo) {
                        final String resultInfoStr = payResultInfo.toString();
                        Log.i("GSDKJNI", "返回给Lua的支付信息:" + resultInfoStr);
                        // The Lua bridge is invoked on the GL thread, where the Lua state runs.
                        // That is why the result is handed back with runOnGLThread.
                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(PayResultLuaCallback, resultInfoStr);
                                // Releasing after the call makes the handle single-use. A later
                                // result for this slot would call a released reference unless a
                                // new call has stored a fresh handle.
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(PayResultLuaCallback);
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Unlike the other entry points, options are parsed on the UI thread here.
     */
    public static void startCheckOrder(String optionsJsonStr, String orderIDStr, int luaCallback)
    {
        // The slot is set on the calling thread before the UI task is queued, the same order the
        // other entry points use.
        CheckOrderLuaCallback = luaCallback;
        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonObject options = Util.StringToJsonObj(optionsJsonStr);
                // orderIDStr is passed through as a plain string. Only the options are converted
                // to JSON.
                gSDKManager.startCheckOrder(options, orderIDStr, new ICheckOrderHandler() {
                    @Override
                    public void Callback(CheckOrderResultInfo checkOrderResultInfo) {
                        // The result is converted to a string on the manager's callback thread,
                        // before the hop, so the GL runnable only captures an immutable String.
                        final String resultInfoStr = checkOrderResultInfo.toString();
                        Log.i(tag, "返回给native层的订单查询信息:"+resultInfoStr);
                        Log.i(tag, "StartCheckOrder结果: " + resultInfoStr);
                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(CheckOrderLuaCallback, resultInfoStr);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(CheckOrderLuaCallback);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Synchronous query on the caller's thread with no thread hop. Its result depends entirely on
     * the manager.
     */
    public static boolean guiAvailableLogin(String optionsJsonStr)
    {
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        return gSDKManager.guiAvailableLogin(options);
    }


    /**
     * Starts the login UI with the same UI-thread / GL-thread round trip as payment. The result
     * string goes to LoginResultLuaCallback exactly once and is then released.
     */
    public static void startLoginWithGUI(String optionsJsonStr, int luaCallback)
    {
        Log.i("GSDKJNI", "注册的Lua回调:"+luaCallback );
        LoginResultLuaCallback = luaCallback;
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gSDKManager.startLoginWithGUI(options, new ILoginHandler() {
                    @Override
                    public void Callback(LoginResultInfo loginResultInfo) {
                        final String resultInfoStr = loginResultInfo.toString();
                        Log.i(tag, "StartLoginWithGUI结果: " + resultInfoStr);
                        // 转到游戏线程中来更新状态和处理
                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Logs the handle that will actually be invoked. After overlapping
                                // calls it can differ from the one logged on entry.
                                Log.i(tag, "StartLoginWithGUI结束，执行Lua回调:"+LoginResultLuaCallback);
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LoginResultLuaCallback, resultInfoStr);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(LoginResultLuaCallback);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Account-binding counterpart of startLoginWithGUI. It uses the BindResultLuaCallback slot and
     * the same single-use release.
     */
    public static void startBindWithGUI(String optionsJsonStr, int luaCallback)
    {
        BindResultLuaCallback = luaCallback;

        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gSDKManager.startBindWithGUI(options, new IBindHandler() {
                    @Override
                    public void Callback(BindResultInfo bindResultInfo) {
                        final String resultInfoStr = bindResultInfo.toString();
                        Log.i(tag, "StartBindWithGUI结果: " + resultInfoStr);
                        // 转到游戏线程中来更新状态和处理
                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(tag, "StartBindWithGUI结束，执行Lua回调");
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(BindResultLuaCallback, resultInfoStr);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(BindResultLuaCallback);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Synchronous availability check on the caller's thread.
     */
    public static boolean guiAvailableLogout(String optionsJsonStr)
    {
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);
        return gSDKManager.guiAvailableLogout(options);
    }


    /**
     * Fire-and-forget: there is no Lua handle, and this method returns before the manager's logout
     * runs on the UI thread.
     */
    public static void logout(String optionsJsonStr)
    {
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gSDKManager.logout(options);
            }
        });
    }



    /**
     * Synchronous availability check for registration.
     */
    public static boolean guiAvailableRegist(String optionsJsonStr)
    {
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);
        return gSDKManager.guiAvailableRegist(options);
    }

    /**
     * Registration flow with the same round trip. Its result goes to RegistResultLuaCallback and
     * is released after one call.
     */
    public static void startRegistWithGUI(String optionsJsonStr, int luaCallback)
    {
        RegistResultLuaCallback = luaCallback;
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gSDKManager.startRegistWithGUI(options, new IRegistHandler() {
                    @Override
                    public void Callback(RegistResultInfo registResultInfo) {
                        final String resultInfoStr = registResultInfo.toString();
                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(RegistResultLuaCallback, resultInfoStr);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(RegistResultLuaCallback);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Always returns false without reading the options or touching the manager.
     */
    public static boolean guiAvailableChangeAccount(String optionsJsonStr)
    {
        Log.i(tag, "guiAvailableChangeAccount is not supported any more");
        return false;
    }


    /**
     * Synchronous availability check for password change.
     */
    public static boolean guiAvailableChangePass(String optionsJsonStr)
    {
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);
        return gSDKManager.guiAvailableChangePass(options);
    }


    /**
     * Password-change flow. The handle in ChangePassResultLuaCallback is invoked once on the GL
     * thread and then released.
     */
    public static void startChangePassWithGUI(String optionsJsonStr, int luaCallback)
    {
        ChangePassResultLuaCallback = luaCallback;
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                gSDKManager.startChangePassWithGUI(options, new IChangePassHandler() {
                    @Override
                    public void Callback(ChangePassResultInfo changePassResultInfo) {
                        final String resultInfoStr = changePassResultInfo.toString();

                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(tag,"执行修改密码回调");
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ChangePassResultLuaCallback, resultInfoStr);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(ChangePassResultLuaCallback);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Synchronous availability check for password restore.
     */
    public static boolean guiAvailableRestorePass(String optionsJsonStr)
    {
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);
        return gSDKManager.guiAvailableRestorePass(options);
    }

    /**
     * Password-restore flow using RestorePassResultLuaCallback, with the same single-use release.
     */
    public static void startRestorePassWithGUI(String optionsJsonStr, int luaCallback)
    {
        RestorePassResultLuaCallback = luaCallback;
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gSDKManager.startRestorePassWithGUI(options, new IRestorePassHandler() {
                    @Override
                    public void Callback(RestorePassResultInfo restorePassResultInfo) {
                        final String resultInfoStr = restorePassResultInfo.toString();

                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(tag,"执行修改密码回调");
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(RestorePassResultLuaCallback, resultInfoStr);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(RestorePassResultLuaCallback);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Synchronous query on the caller's thread.
     */
    public static boolean supportPlatformAccount()
    {
        Log.i("GSDKJNI", "supportPlatformAccount() called");
        return gSDKManager.supportPlatformAccount();
    }

    /**
     *
     * @return 账户提供方的名称
     */
    public static String getAccountProviderNames() {
        // Returns whatever provider-name string the manager reports; it is not transformed here.
        Log.i("GSDKJNI", "GetAccountProviderName() called");

        return gSDKManager.getAccountProviderNames();
    }

    /**
     * Registers a persistent listener rather than a one-shot request. The handle is never released
     * here, so it stays callable for every logout event the manager reports.
     */
    public static void setOnLoggedOutCallback(String optionsJsonStr, int luaCallback) {
        Log.i(tag, "setOnLoggedOutCallback() called luaCallback:" + luaCallback);
        OnLogoutLuaCallback = luaCallback;
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gSDKManager.setOnLoggedOutCallback(options, new ISimpleActionHandler() {
                    @Override
                    public void Callback() {
                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Logout events carry no data, so Lua always receives an empty
                                // string.
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(OnLogoutLuaCallback, "");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Persistent listener like setOnLoggedOutCallback. Each switch delivers the new AccountInfo as
     * a string, and the handle is not released.
     */
    public static void setOnUserSwitchedCallback(String optionsJsonStr, int luaCallback) {
        Log.i(tag, "setOnUserSwitchedCallback() called luaCallback:" + luaCallback);
        onUserSwitchedLuaCallback = luaCallback;
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gSDKManager.setOnUserSwitchedCallback(options, new IActionHandler1<AccountInfo>() {
                    @Override
                    public void Callback(final AccountInfo accountInfo) {
                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onUserSwitchedLuaCallback, accountInfo.toString());
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Direct synchronous passthrough to the manager.
     */
    public static String getExchangeName(String moneyName) {
        return gSDKManager.getExchangeName(moneyName);
    }

    /**
     * Direct synchronous passthrough; the float comes from the manager unchanged.
     */
    public static float getExchangeRate(String moneyName) {
        return gSDKManager.getExchangeRate(moneyName);
    }

    /**
     * Unlike the flows above, the manager call is made directly on the caller's thread with no
     * runOnUiThread hop.
     */
    public static void showToolBar(String optionsJsonStr, boolean show) {
        Log.i(tag, "showToolBar called");

        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        gSDKManager.showToolBar(options, show);
    }


    /**
     * Synchronous check of whether the manager offers an exit request for these options.
     */
    public static boolean apiAvailable_RequestExit(String optionsJsonStr) {
        Log.i(tag, "apiAvailable_RequestExit called");
        JsonObject options = Util.StringToJsonObj(optionsJsonStr);
        return gSDKManager.apiAvailable_RequestExit(options);
    }


    /**
     * Shows the exit request and reports the outcome to Lua as a string. FailedCallback sends
     * "cancelled" and SucceedCallback sends "confirmed". Either path releases the handle.
     */
    public static void requestExit(String optionsJsonStr, int luaCallback) {
        Log.i(tag, "requestExit(onConfirmedCallback) 注册回调:" + luaCallback);
        ExitRequestLuaCallback = luaCallback;
        final JsonObject options = Util.StringToJsonObj(optionsJsonStr);

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gSDKManager.requestExit(options, new IActionHandler() {
                    @Override
                    public void FailedCallback(Bundle bundle) {

                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Bundle passed to the failure path is not forwarded; Lua only
                                // sees the fixed word "cancelled".
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ExitRequestLuaCallback, "cancelled");
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(ExitRequestLuaCallback);
                            }
                        });
                    }

                    @Override
                    public void SucceedCallback(Bundle bundle) {
                        Log.i(tag, "requestExit succeed");
                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ExitRequestLuaCallback, "confirmed");
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(ExitRequestLuaCallback);
                            }
                        });
                    }

                    // Empty, so the finished notification neither calls nor releases the Lua
                    // handle. If only this callback fires, the handle stays registered.
                    @Override
                    public void FinishedCallback() {
                    }
                });
            }
        });
    }


    /**
     * Forwarded synchronously on the caller's thread.
     */
    public static void onAppExiting() {
        Log.i(tag, "onAppExiting() called  ");
        gSDKManager.onAppExiting();
    }

    /**
     * Synchronous query; the status string comes from the manager unchanged.
     */
    public static String getLoginStatus(String optionsJsonStr){
        Log.i(tag, "getLoginStatus optionsJsonStr: " +optionsJsonStr);
        JsonObject options = Util.StringToJsonObj(optionsJsonStr);
        return gSDKManager.getLoginStatus(options);
    }


    //////////////////////////////////////////////////////////
    // 统计(Analytics)相关
    //////////////////////////////////////////////////////////

    public static void submitAccountAnalyticInfo(String AccountAnalyticInfoJsonStr) {
        // The raw JSON string goes to the manager without being parsed here, unlike the other
        // analytics methods.
        Log.i(tag, "submitAccountAnalyticInfo(jsonStr) called. jsonStr:" + AccountAnalyticInfoJsonStr);

        gSDKManager.submitAccountAnalyticInfo(AccountAnalyticInfoJsonStr);
    }

    public static void analyticsLogPurchase(String JsonStr) {
        Log.i(tag, "analyticsLogPurchase(jsonStr) called. jsonStr: " + JsonStr);

        JsonObject json = Util.StringToJsonObj(JsonStr);
        // Parsed to a JsonObject first. null is passed as the first argument.
        gSDKManager.analyticsLogPurchase(null, json);
    }

    public static void analyticsSubmitAccountInfo(String accountAnalyticInfoJsonStr) {
        Log.i(tag, "analyticsSubmitAccountInfo(jsonStr) called. jsonStr: " + accountAnalyticInfoJsonStr);
        // Converted into an AccountAnalyticInfo through its own JSON parser rather than
        // Util.StringToJsonObj.
        AccountAnalyticInfo accountAnalyticInfo = AccountAnalyticInfo.fromJsonString(accountAnalyticInfoJsonStr);

        gSDKManager.analyticsSubmitAccountInfo(null, accountAnalyticInfo);
    }


    public static void adTrackingLogPurchase(String jsonStr) {
        Log.i(tag, "adTrackingLogPurchase(jsonStr) called. jsonStr:" + jsonStr);
        JsonObject json = Util.StringToJsonObj(jsonStr);
        // Same pattern as analyticsLogPurchase, sent to the ad-tracking path of the manager.
        gSDKManager.adTrackingLogPurchase(null, json);
    }

    public static void adTrackingSubmitAccountInfo(String accountAnalyticInfoJsonStr) {
        Log.i(tag, "adTrackingSubmitAccountInfo(jsonStr) called. jsonStr:" + accountAnalyticInfoJsonStr);
        AccountAnalyticInfo accountAnalyticInfo = AccountAnalyticInfo.fromJsonString(accountAnalyticInfoJsonStr);
        // Same conversion as analyticsSubmitAccountInfo, sent to the ad-tracking path.
        gSDKManager.adTrackingSubmitAccountInfo(null, accountAnalyticInfo);
    }

    //////////////////////////////////////////////////////////
    // 主版本升级相关接口
    //////////////////////////////////////////////////////////

    public static void startMainVerUpgrade(String mainUpgradeInfoJsonStr, int LuaCallback) {
        // Starts the main-version upgrade check. The result goes to MainUpgradeLuaCallback once
        // and is then released.
        Log.i(tag, "startMainVerUpgrade called <mainUpgradeInfoJsonStr> " + mainUpgradeInfoJsonStr);

        MainUpgradeLuaCallback = LuaCallback;

        contextActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 类型转换，并转到游戏线程中来更新状态和处理
                MainUpgradeInfo mainUpgradeInfo;
                // The JSON is parsed on the UI thread. On a JSONException, a default
                // MainUpgradeInfo is used, so the check still starts and Lua still gets a result.
                try {
                    mainUpgradeInfo = new MainUpgradeInfo(mainUpgradeInfoJsonStr);
                } catch (JSONException e) {
                    Log.e("PlatformJNI ","startMainVerUpgrade() MainUpgradeInfo处理时出现json错误，采用默认值!");
                    mainUpgradeInfo = new MainUpgradeInfo();
                }

                // Called on the manager's MainUpgradeBase member rather than on the manager
                // itself.
                gSDKManager.MainUpgradeBase.StartMainUpgradeCheck(mainUpgradeInfo, new IMainUpgradeHandler() {
                    @Override
                    public void Callback(final MainUpgradeResultInfo mainUpgradeResultInfo) {
                        Log.i("GSDKJNI", "StartMainUpgradeCheck callback called");
                        contextActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the other flows, the result is converted to a string
                                // inside the GL runnable, which is why the callback parameter is
                                // final.
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(MainUpgradeLuaCallback, mainUpgradeResultInfo.toString());
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(MainUpgradeLuaCallback);
                            }
                        });
                    }
                });
            }
        });
    }
}
