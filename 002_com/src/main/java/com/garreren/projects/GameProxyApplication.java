/*
 * Application that receives proxied lifecycle callbacks through IApplicationListener, where only
 * the create callback does work, routing setup through GameApplicationStatic.onCreate.
 */
package com.garreren.projects;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.fentato.sdk.DYOUSDK;
import com.fentato.sdk.IApplicationListener;

public class GameProxyApplication extends Application implements IApplicationListener {
	@Override  
    public void onProxyAttachBaseContext(Context base) {
	}  
  
    @Override  
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }  
  
    @Override  
    public void onProxyCreate() {  
    	Log.d("Game","On Application Create");
    	// Passes the application object returned by DYOUSDK rather than this, so crash handling
    	// and GSDK get that instance.
    	GameApplicationStatic.onCreate(DYOUSDK.getInstance().getApplication());
    }  
  
    @Override  
    public void onProxyTerminate() {  
    }  
}
