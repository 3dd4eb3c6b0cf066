/*
 * Exposes the QuHuoSDK wrapper as a DYOUSDK user plugin: constructing it starts SDK init with
 * DYOUSDK's params, and each user action delegates to the shared QuHuoSDK.
 */
package com.fentato.sdk;

import android.app.Activity;

import com.fentato.sdk.utils.Arrays;

public class QuHuoUser extends DYOUUserAdapter {
	
	/**
	 * Only these four names make isSupportMethod return true.
	 */
	private String[] supportedMethods = new String[]{"login", 
			"switchLogin", 
			"logout",
			"exit"
			};
	
	public QuHuoUser(Activity context){
		QuHuoSDK.getInstance().initSDK(DYOUSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		QuHuoSDK.getInstance().login();
	}

	@Override
	public void switchLogin() {
	    // Switching account just starts a new login.
	    QuHuoSDK.getInstance().login();
	}

	@Override
	public void logout() {
	    QuHuoSDK.getInstance().logout(false);
	}

	@Override
	public void exit() {
	    // Passes true, so a successful logout finishes the activity and ends the process.
	    QuHuoSDK.getInstance().logout(true);
	}

}
