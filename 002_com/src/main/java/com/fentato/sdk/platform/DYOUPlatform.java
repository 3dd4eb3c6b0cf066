/*
 * Singleton facade the game calls. init hands the listener to DYOUSDK; login, logout and
 * submitExtraData go through DYOUSDK's user adapter; pay goes straight to QuHuoSDK; and exitSDK
 * only calls the game back. init has to come first, since the user adapter exists only after it.
 */
package com.fentato.sdk.platform;

import android.app.Activity;

import com.fentato.sdk.DYOUSDK;
import com.fentato.sdk.DYOUUserAdapter;
import com.fentato.sdk.PayParams;
import com.fentato.sdk.QuHuoSDK;
import com.fentato.sdk.UserExtraData;
import com.fentato.sdk.log.Log;

/**
 * The game's entry to the SDK.
 */
public class DYOUPlatform {
    private static DYOUPlatform instance;

    private DYOUPlatform() {}

    public static DYOUPlatform getInstance() {
        if (instance == null) {
            instance = new DYOUPlatform();
        }
        return instance;
    }

    /**
     * Every later result of the SDK reaches listener.
     */
    public void init(Activity activity, DYOUInitListener listener) {
        DYOUSDK.getInstance().init(activity, listener);
    }

    public void login(Activity activity) {
        // The activity argument is not passed on; the adapter built in init is used.
        DYOUSDK.getInstance().getUser().login();
    }

    public void logout() {
        DYOUSDK.getInstance().getUser().logout();
    }

    /**
     * The channel has no exit screen, so the game's own is shown.
     */
    public void exitSDK(DYOUExitListener listener) {
        listener.onGameExit();
    }

    public void pay(Activity activity, PayParams params) {
        QuHuoSDK.getInstance().pay(params);
    }

    public void submitExtraData(UserExtraData extraData) {
        DYOUUserAdapter user = DYOUSDK.getInstance().getUser();
        // The adapter decides by method name; an unsupported call is logged with its dataType and
        // goes no further.
        if (user.isSupportMethod("submitExtraData")) {
            user.submitExtraData(extraData);
        } else {
            Log.d("DYOUSDK", "submitExtraData not supported by the channel. dataType:" + extraData.getDataType());
        }
    }
}
