/*
 * Connects the GSDK account layer to the Dianyou SDK through DYOUPlatform and DYOUSDK. initialize
 * registers one DYOUInitListener with the platform, and that listener is how init, login, logout,
 * account-switch and payment results come back, so initialize must run before startLoginWithGUI or
 * any payment. Login results become either onPlatformLoginSucceed or a Failed LoginResultInfo on
 * curLoginHandler. Payment results become PayResultInfo on the pay provider's curPayHandler, and a
 * logout or account switch relaunches the app. Activity lifecycle events go to DYOUSDK, while
 * register, bind, password and toolbar features report unavailable or do nothing.
 */
package com.garreren.gsdk.platformWrap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.garreren.base.util.GarrerenLog;
import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.IActionHandler;
import com.garreren.gsdk.core.account.AccountProviderBase;
import com.garreren.gsdk.core.account.IAccountProvider;
import com.garreren.gsdk.core.account.bind.IBindHandler;
import com.garreren.gsdk.core.account.changePass.IChangePassHandler;
import com.garreren.gsdk.core.account.login.ELoginResultStatus;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.login.LoginResultInfo;
import com.garreren.gsdk.core.account.regist.IRegistHandler;
import com.garreren.gsdk.core.account.restorePass.IRestorePassHandler;
import com.garreren.gsdk.core.pay.EPayResultStatus;
import com.garreren.gsdk.core.pay.PayResultInfo;
import com.fentato.sdk.DYOUSDK;
import com.fentato.sdk.ProductQueryResult;
import com.fentato.sdk.platform.DYOUExitListener;
import com.fentato.sdk.platform.DYOUInitListener;
import com.fentato.sdk.platform.DYOUPlatform;
import com.fentato.sdk.verify.UToken;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Dianyou Sdk中GsdkAccountProvider的实现类
 * 仅对Dianyou的手动login的实现
 */
public class dybtAccountProvider extends AccountProviderBase implements IAccountProvider {
    /**
     * This log tag is shared by every method and listener callback here; it is built from
     * AccountProviderBase's simple name, so log lines read "GSDK-AccountProviderBase".
     */
    private static String tag = "GSDK-" + AccountProviderBase.class.getSimpleName();

    private void initOk() {
        Log.i(tag, "初始化完成！！！！！！");
    }

    private void initNotOk() {
        Log.i(tag, "初始化失败！！！！！！");
    }

    /**
     * Called from onLoginResult on code 4. The platform user id is turned into a string by
     * concatenation and passed with the token, emptyVerifySuccessHandler and curLoginHandler to
     * onPlatformLoginSucceed.
     */
    private void loginOk(int code, UToken sdkToken) {
        Log.i(tag, "---onLogin-> code:" + code + ", sdkUserId: " + sdkToken.getUserID());
        GarrerenLog.log("login Succeed");
        onPlatformLoginSucceed("" + sdkToken.getUserID(), sdkToken.getToken(), emptyVerifySuccessHandler, curLoginHandler);
    }

    /**
     * Called only for code 5, so InternalErrorCode is always 5 here; the Failed result with a
     * fixed message goes directly to curLoginHandler.
     */
    private void loginNotOk(int code) {
        Log.i(tag, "---onLogin->errorCode:" + code);
        GarrerenLog.log("Failed");
        LoginResultInfo loginResultInfo = new LoginResultInfo();
        loginResultInfo.Status = ELoginResultStatus.Failed;
        loginResultInfo.InternalErrorCode = code;
        loginResultInfo.ErrorMsg = "login failed";
        curLoginHandler.Callback(loginResultInfo);
    }

    /**
     * Triggered by the platform's onLogout callback: it logs out of the platform and then restarts
     * the whole app, and restartApp kills this process at its end.
     */
    private void logoutOk() {
        Log.i(tag, "---logoutOk()");
        logout();
        restartApp();
    }

    /**
     * The platform id comes from the GSDK_PLATFORM_ID entry of appInfoBundle; String.valueOf
     * accepts whatever type the entry holds, so an integer 12 becomes "12". When the key is
     * absent, only an error is logged and platformIdStr keeps its earlier value.
     */
    public dybtAccountProvider(GSDKManager gsdkmgr) {
        super(gsdkmgr);
        if (gsdkmgr.appInfoBundle.containsKey("GSDK_PLATFORM_ID")) {
            platformIdStr = String.valueOf(gsdkmgr.appInfoBundle.get("GSDK_PLATFORM_ID"));
        } else {
            GarrerenLog.error("AndroidManifest中未找到配置:GSDK_PLATFORM_ID");
        }
        platformName = "dianyou";
    }

    /**
     * 调用Dianyou登录.
     *
     * @param dataJsonObj    传递给平台的数据
     * @param loginActionHandler 登录请求的回调
     */
    @Override
    public void startLoginWithGUI(JsonObject dataJsonObj, ILoginHandler loginActionHandler) {
        // The platform shows its own login UI; the result does not return here but arrives later
        // through onLoginResult of the listener registered in initialize.
        super.startLoginWithGUI(dataJsonObj, loginActionHandler);
        DYOUPlatform.getInstance().login(contextActivity);
    }

    /**
     * Returning true marks requestExit as supported, so exit goes through the platform listener
     * and the dialog below.
     */
    @Override
    public boolean apiAvailable_RequestExit() {
        return true;
    }

    /**
     * 请求退出游戏
     *
     * @param dataJsonObj        传递给平台的数据
     * @param requestExitHandler 退出请求的回调
     */
    @Override
    public void requestExit(JsonObject dataJsonObj, IActionHandler requestExitHandler) {
        // The game's confirmation dialog is built and shown only when the platform calls
        // onGameExit.
        DYOUPlatform.getInstance().exitSDK(new DYOUExitListener() {
            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(contextActivity);
                builder.setTitle("退出确认");
                builder.setMessage("主公，现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                // The positive button has an empty handler, so choosing it just closes the dialog
                // and the game keeps running; pressing back does the same because the dialog is
                // cancelable.
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Only the neutral button quits: it logs out of the platform, finishes the
                // activity and then ends the process with System.exit(0).
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                        contextActivity.finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Login is the only GUI flow offered; logout, register, bind and both password flows report
     * false, and their start methods are empty.
     */
    @Override
    public boolean guiAvailableLogin() {
        return true;
    }

    @Override
    public boolean guiAvailableLogout() {
        return false;
    }

    /**
     * 注销
     */
    @Override
    public void logout() {
        // Also reached from logoutOk and from the exit dialog, so it runs both when the platform
        // reports a logout and when the player confirms quitting.
        DYOUPlatform.getInstance().logout();
    }

    @Override
    public boolean guiAvailableRegist() {
        return false;
    }

    @Override
    public boolean guiAvailableBind() {
        return false;
    }

    /**
     * 得到当前做了绑定的渠道（暂未实现）
     *
     * @param dataJsonObj      传递给平台的数据
     * @return 始终为null
     */
    @Override
    public String getLoginStatus(JsonObject dataJsonObj) {
        return null;
    }


    @Override
    public boolean guiAvailableChangePass() {
        return false;
    }

    @Override
    public boolean guiAvailableRestorePass() {
        return false;
    }

    /**
     * 显示工具栏（暂未实现）
     */
    @Override
    public void showToolBar(JsonObject dataJsonObj, boolean isShow) {

    }

    @Override
    public void startRegistWithGUI(JsonObject infoJsonObj, IRegistHandler gsdkRegistHandler) {

    }

    @Override
    public void startBindWithGUI(JsonObject infoJsonObj, IBindHandler gsdkBindHandler) {

    }

    @Override
    public void startChangePassWithGUI(JsonObject dataJsonObj, IChangePassHandler gsdkChangePassHandler) {

    }

    @Override
    public void startRestorePassWithGUI(JsonObject dataJsonObj, IRestorePassHandler gsdkRestorePassHandler) {

    }

    @Override
    public void initialize(Activity ctxAct) {
        super.initialize(ctxAct);
        Log.i(tag, "initialize called");
        // Callbacks from the SDK arrive only through this listener; any code that no switch case
        // matches is dropped without a callback.
        DYOUPlatform.getInstance().init(contextActivity, new DYOUInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d(tag, "init result.code:" + code + ";msg:" + msg);
                // Codes 1 and 2 only lead to a log line; no handler is told whether init
                // succeeded.
                switch (code) {
                    case 1: // 初始化成功
                        initOk();
                        break;
                    case 2:// 初始化失败
                        initNotOk();
                        break;
                }
            }

            @Override
            public void onLoginResult(int code, UToken sdkToken) {
                // A code other than 4 or 5 leaves curLoginHandler without any callback.
                switch (code) {
                    case 4: // 登录成功
                        loginOk(code, sdkToken);
                        break;

                    case 5:// 登录失败
                        loginNotOk(code);
                        break;
                }
            }


            @Override
            public void onLogout() {
                logoutOk();
            }

            // An account switch does not log in again in place; restartApp relaunches the app in a
            // new process.
            @Override
            public void onSwitchAccount(UToken newToken) {
                restartApp();
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d(tag, "pay result. code:" + code + ";msg:" + msg);
                PayResultInfo payResultInfo = new PayResultInfo();
                // Each handled case reports to whichever curPayHandler the pay provider holds at
                // that moment, so a payment must have been started first; a code outside 10, 11,
                // 33 and 34 is only logged.
                switch (code) {
                    case 10:// 支付成功
                        Log.i(tag, "支付成功");

                        payResultInfo.Status = EPayResultStatus.Succeed;
                        // Pay results arrive through this init listener, so they are passed on to
                        // the pay provider's curPayHandler. Cancel (33) and unknown error (34)
                        // also show a toast.
                        platform.getPayProvider(null).curPayHandler.Callback(payResultInfo);
                        break;
                    case 11:// 支付失败
                        Log.i(tag, "支付失败" + msg);

                        payResultInfo.Status = EPayResultStatus.Failed;
                        // A failure keeps the platform message in InfoStr and sets
                        // InternalErrorCode to -1 rather than the platform code, as the
                        // unknown-error case also does.
                        payResultInfo.InternalErrorCode = -1;
                        payResultInfo.InfoStr = msg;
                        platform.getPayProvider(null).curPayHandler.Callback(payResultInfo);
                        break;
                    case 33:// 支付取消
                        Toast.makeText(contextActivity, "支付取消", Toast.LENGTH_LONG).show();
                        payResultInfo.Status = EPayResultStatus.Cancelled;
                        platform.getPayProvider(null).curPayHandler.Callback(payResultInfo);
                        break;
                    case 34:// 未知错误
                        Toast.makeText(contextActivity, "未知错误", Toast.LENGTH_LONG).show();
                        payResultInfo.Status = EPayResultStatus.Failed;
                        payResultInfo.InternalErrorCode = -1;
                        payResultInfo.InfoStr = msg;
                        platform.getPayProvider(null).curPayHandler.Callback(payResultInfo);
                        break;
                }
            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> list) {

            }
        });
    }

    /**
     * Relaunches by asking the package manager for this package's launch intent and starting it
     * from the Application context, which needs FLAG_ACTIVITY_NEW_TASK because no activity is
     * starting it; the current process is then killed so the new launch begins with fresh state.
     */
    public void restartApp() {
        Application app = platform.contextActivity.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(platform.contextActivity.getApplication().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onAndroidAppCreate(Application androidApp) {

    }

    @Override
    public void onContextActivityCreate() {

    }

    /**
     * From here on, each context-activity event is passed unchanged to the DYOUSDK singleton,
     * while the create, app-create and exit hooks do nothing.
     */
    @Override
    public void onContextActivityDestroy() {
        DYOUSDK.getInstance().onDestroy();
    }

    @Override
    public void onContextActivityResume() {
        DYOUSDK.getInstance().onResume();
    }

    @Override
    public void onContextActivityStart() {
        DYOUSDK.getInstance().onStart();
    }

    @Override
    public void onContextActivityStop() {
        DYOUSDK.getInstance().onStop();
    }

    @Override
    public void onContextActivityPause() {
        DYOUSDK.getInstance().onPause();
    }

    @Override
    public void onContextActivityRestart() {
        DYOUSDK.getInstance().onRestart();
    }

    @Override
    public void onContextActivityNewIntent(Intent intent) {
        DYOUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onContextActivityActivityResult(int requestCode, int resultCode, Intent data) {
        DYOUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContextActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DYOUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onExitRequestConfirmed() {

    }

    @Override
    public void onAppExiting() {

    }
}
