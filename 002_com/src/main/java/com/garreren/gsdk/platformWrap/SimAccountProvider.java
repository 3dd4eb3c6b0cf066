/*
 * Simulated account provider for debugging, with platform id "999" and name "simTV". Login through
 * the GUI succeeds at once with a fixed fake account and shows no dialog. showToolBar and
 * requestExit show plain AlertDialogs on platform.contextActivity. The GUI flags report only login
 * as available, and registration, password change, bind, password restore, logout and the
 * lifecycle hooks do nothing.
 */
package com.garreren.gsdk.platformWrap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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
import com.google.gson.JsonObject;

/**
 * 仅供调试使用
 */
public class SimAccountProvider extends AccountProviderBase implements IAccountProvider {
    // 构造函数
    public SimAccountProvider(GSDKManager manager) {
        super(manager);
        // These are set after super(manager), so these values are the ones in place once
        // construction ends.
        platformIdStr = "999";      // 随便一个id
        platformName = "simTV";
    }

    /**
     * The activity passed in is ignored; the dialogs below use platform.contextActivity instead.
     */
    @Override
    public void initialize(Activity contextActivity) { }

    @Override
    public String getLoginStatus(JsonObject parameters){ return null;}

    @Override
    public boolean guiAvailableLogin() {
        // Login is the only flow reporting a GUI, and startLoginWithGUI is the only start method
        // here that does anything.
        return true;
    }

    @Override
    public boolean guiAvailableLogout() {
        return false;
    }

    @Override
    public void logout() { }

    @Override
    public boolean guiAvailableRegist() {
        return false;
    }

    @Override
    public boolean guiAvailableChangePass() {
        return false;
    }

    @Override
    public boolean guiAvailableBind() {
        return false;
    }

    @Override
    public boolean guiAvailableRestorePass() {
        return false;
    }

    @Override
    public void onAppExiting() { }

    @Override
    public void onContextActivityCreate() { }

    @Override
    public void onContextActivityStart() { }

    @Override
    public void onContextActivityStop() { }

    @Override
    public void onContextActivityResume() { }

    @Override
    public void onContextActivityPause() { }

    @Override
    public void onContextActivityDestroy() { }

    @Override
    public void onContextActivityRestart() { }

    @Override
    public void onContextActivityNewIntent(Intent intent) { }

    @Override
    public void onContextActivityActivityResult(int requestCode, int resultCode, Intent data) { }

    @Override
    public void onAndroidAppCreate(Application application) { }

    @Override
    public void onContextActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }

    @Override
    public void showToolBar(JsonObject parameters, boolean isShow) {
        // Shows the requested visibility as text, for example "showToolBar:true", instead of
        // changing a toolbar; OK only dismisses the dialog.
        new AlertDialog.Builder(platform.contextActivity)
                .setTitle("GSDK Sim")
                .setMessage("showToolBar:" + String.valueOf(isShow))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show(); //这里要增加一个show
    }

    // 永远允许退出游戏
    @Override
    public boolean apiAvailable_RequestExit() {
        return true;
    }

    // 弹出确认框，由用户决定是否退出
    @Override
    public void requestExit(JsonObject parameters, final IActionHandler resultHandler){
        // OK reports success and Cancel reports failure to resultHandler, each with an empty
        // Bundle. Closing the dialog without a button, for example with back, calls neither.
        new AlertDialog.Builder(platform.contextActivity)
                .setTitle("GSDK sim")
                .setMessage("Exit?")
                .setPositiveButton("OK", new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确定按钮
                        resultHandler.SucceedCallback(new Bundle());
                    }
                })
                .setNegativeButton("Cancel", new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消按钮
                        resultHandler.FailedCallback(new Bundle());
                    }
                }).show();
    }

    @Override
    public void onExitRequestConfirmed(){}

    @Override
    public void startRegistWithGUI(JsonObject parameters, IRegistHandler resultHandler) {
    }

    @Override
    public void startChangePassWithGUI(JsonObject parameters, IChangePassHandler resultHandler) {
    }

    @Override
    public void startBindWithGUI(JsonObject parameters, IBindHandler resultHandler) {

    }

    @Override
    public void startLoginWithGUI(JsonObject parameters,final ILoginHandler resultHandler){
        // The base implementation runs first, before the fake login below.
        super.startLoginWithGUI(parameters, resultHandler);
        Log.i(getClass().getSimpleName(), "startLoginWithGUI Called!!!!!");
        // Puts the provider in the logged-in state with fixed test values. This call has to come
        // before AccountInfo is read into the result.
        SetToLoggedinState("fake_user", "123456","654321",true);
        LoginResultInfo li = new LoginResultInfo();
        li.Status = ELoginResultStatus.Succeed;
        li.AccountInfo = AccountInfo;
        li.NoVerify = true;                           // 免审核账号
        // The handler is called synchronously, before startLoginWithGUI returns.
        resultHandler.Callback(li);
    }

    @Override
    public void startRestorePassWithGUI(JsonObject parameters, IRestorePassHandler resultHandler) {

    }


}
