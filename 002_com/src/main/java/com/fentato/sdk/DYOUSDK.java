/*
 * Central singleton between the game, the channel and the game's DYOUInitListener. The proxy
 * Application registers itself here, and DYOUPlatform.init fills in the activity, the manifest
 * parameters and a QuHuoUser. The channel reports back through onResult, onLoginResult and
 * onLogout, which become listener calls, and activity lifecycle calls go to whichever
 * ActivityCallbackAdapter is set. init must run before any result arrives, since listener and user
 * are set only there.
 */
package com.fentato.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fentato.sdk.log.Log;
import com.fentato.sdk.platform.DYOUInitListener;
import com.fentato.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the game's Application and activity, the channel's parameters and user adapter, and hands
 * the channel's results on to the game's listener.
 */
public class DYOUSDK {
    /**
     * Created on the first getInstance call and never cleared.
     */
    private static DYOUSDK instance;
    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private DYOUInitListener listener;
    private DYOUUserAdapter user;
    /**
     * Starts as the empty adapter, so lifecycle calls forwarded before a channel sets its own do
     * nothing.
     */
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

    private DYOUSDK() {}

    public static DYOUSDK getInstance() {
        if (instance == null) {
            instance = new DYOUSDK();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * Null until init has run; DYOUPlatform's login, logout and submitExtraData call through it.
     */
    public DYOUUserAdapter getUser() {
        return user;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * The listener is set before the channel's user adapter is built, since building it starts
     * the channel's init, whose result may come at once. Without the manifest's meta-data the
     * parameters stay null and the channel's init reports failure.
     */
    public void init(Activity context, DYOUInitListener listener) {
        this.context = context;
        this.listener = listener;
        try {
            sdkParams = new SDKParams(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged: sdkParams keeps its earlier value, null on a first init,
            // and user is still built.
            Log.e("DYOUSDK", "meta-data not found: " + e.getMessage());
        }
        user = new QuHuoUser(context);
    }

    /**
     * 1, 2: init; 5: login failed; 10, 11, 33, 34: pay. Other codes are only logged.
     */
    public void onResult(int code, String msg) {
        Log.d("DYOUSDK", "onResult code:" + code + ";msg:" + msg);
        switch (code) {
            case 1:
            case 2:
                listener.onInitResult(code, msg);
                break;
            case 5:
                // A failed login carries no token, so the listener gets null with code 5.
                listener.onLoginResult(code, null);
                break;
            case 10:
            case 11:
            case 33:
            case 34:
                listener.onPayResult(code, msg);
                break;
        }
    }

    /**
     * The channel's login, {userId, loginName}, becomes the token that the game verifies.
     */
    public void onLoginResult(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        // Code 4 marks success, and the channel's loginName is stored as the token; a missing
        // userId or loginName makes getString throw JSONException to the caller before the
        // listener is called.
        listener.onLoginResult(4, new UToken(json.getString("userId"), json.getString("loginName")));
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
