/*
 * Main Cocos2d-x game activity, which loads the native library when the class loads and publishes
 * itself in a static reference so the static helpers (toast, restart, service start) have a
 * Context. onCreate reads the package version and manifest meta-data into static fields, decides
 * whether GSDK is enabled, and then initializes GSDK, video, analytics and Testin in that order.
 * Every later lifecycle callback forwards to GSDKManager only when that flag is set, so it must be
 * decided in onCreate before they run.
 */
package com.garreren.projects;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.garreren.base.util.DebugUtil;
import com.garreren.gsdk.GSDKJNI;
import com.garreren.gsdk.core.GSDKManager;
import com.yougu.game.util.AnalyticsJNI;
import com.yougu.game.util.TestinJNI;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Projects extends Cocos2dxActivity{
	static{
		// Runs once when the class is first loaded, before any instance method, so the native
		// library is present for the activity.
		System.loadLibrary("game");
	}
	private static String tag = Projects.class.getSimpleName();
	/**
	 * Null until onCreate runs; the static helpers below use it as their Context, so an activity
	 * must have been created first.
	 */
	static public Projects STATIC_REF = null;
	public static String Package_VersionName="";
	public static String ChannelName="";
	public static int Package_VersionCode=0;
	public static void showToast(String msg)
	{
		Toast.makeText(STATIC_REF, msg , Toast.LENGTH_SHORT).show();
	}
	public static void RestartAPP()
	{
		Log.i(tag,"Activity.finish before call");
		// Finishes this activity, then starts the package's launch intent with CLEAR_TOP and
		// CLEAR_TASK so the new start gets a fresh task, and then ends the process with
		// System.exit(0).
		STATIC_REF.finish();
		Log.i(tag,"Activity.finish called");
		Intent i = STATIC_REF.getPackageManager().getLaunchIntentForPackage(STATIC_REF.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		STATIC_REF.startActivity(i);
		Log.i(tag,"System.exit before call");
		System.exit(0);
		Log.i(tag,"System.exit called");
		
		Log.i(tag,"killProcess before call");
		android.os.Process.killProcess(android.os.Process.myPid());
		Log.i(tag,"killProcess called");
	}
	/**
	 * Sends an intent with a fixed action, restricted by setPackage to a service in this same
	 * package; any exception is printed and swallowed rather than reaching the caller.
	 */
	public static void TrailEnd(){
		try {
			String pkg = STATIC_REF.getPackageName();
			Intent intent = new Intent("com.galtenor.open.NEXT_CHAPTER");
			intent.setPackage(pkg);
			STATIC_REF.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static Projects getContext(){
		return STATIC_REF;
	}
	
	/**
	 * Static, so it keeps its value across activity instances in one process; it is only ever set
	 * to true, in onCreate.
	 */
	private static boolean useGSDK = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(tag,"onActivityResult called <requestCode> "+requestCode +"\t<resultCode> "+resultCode);
		// GSDK sees the result before the superclass handles it.
		if(UseGSDK())
			GSDKManager.instance().onContextActivityActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	public boolean UseGSDK(){
		return useGSDK;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i(getClass().getSimpleName(), "================onConfigurationChanged 横屏===========");
		} else {
			Log.i(getClass().getSimpleName(), "================onConfigurationChanged 竖屏===========");
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@TargetApi(9)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published right after super.onCreate so the static helpers work during the rest of
		// setup.
		STATIC_REF = this;
		//保持屏幕常亮
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The sensor-landscape orientation constant exists from API level 9, hence the guard.
		if(Build.VERSION.SDK_INT>=9){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); 
		}
		// Starts empty so the key lookups below still work if the package lookup throws.
		Bundle meta_data = new Bundle();

		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			Package_VersionName = pInfo.versionName;
			Package_VersionCode = pInfo.versionCode;
			Log.i(getClass().getSimpleName(),"PackageVersionName:"+Package_VersionName+"\t PackageVersionCode"+Package_VersionCode);

			meta_data =this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e(tag,"failed to get package info");
		}
		// metaData is null when the manifest declares no meta-data
		if(meta_data == null)
			meta_data = new Bundle();
		// When the key is missing, ChannelName keeps its empty default and only a warning is
		// logged.
		if(meta_data.containsKey("GARREREN_SANGUO_CHANNEL_NAME"))
		{
			ChannelName = meta_data.getString("GARREREN_SANGUO_CHANNEL_NAME");
			Log.i(tag,"GARREREN_SANGUO_CHANNEL_NAME: "+ChannelName);
		}
		else
			Log.w(tag,"AndroidManifest中未找到配置:GARREREN_SANGUO_CHANNEL_NAME!");

		// Only the key's presence is checked and its value is never read, so GSDK_Enabled set to
		// false in the manifest still enables GSDK.
		if(meta_data.containsKey("GSDK_Enabled")){
			useGSDK = true;
			Log.i(tag,"metadata GSDK_Enabled found, use GSDK");
		}else{
			Log.i(tag,"metadata GSDK_Enabled not found, won't use GSDK");
		}

		// GSDKManager receives this activity and the GL surface view before GSDKJNI is
		// initialized.
		if(UseGSDK()){
			Log.i(tag, "初始化 GSDK");
			GSDKManager.instance().initialize(this, Cocos2dxGLSurfaceView.getInstance());
			GSDKJNI.initialize();
		}

		Log.i(tag, "初始化 VideoActivity");
		// These three run whether or not GSDK is enabled.
		playvideo.SetActivity(this);

		Log.i(tag, "初始化 AnalyticsJNI");
		AnalyticsJNI.Initialize(this);

		Log.i(tag, "初始化 Testin");
		TestinJNI.Initialize(this);

		DebugUtil.DebugActivityLifeCycle(this, "onCreate");
	}

	@Override
	protected void onDestroy() {
		DebugUtil.DebugActivityLifeCycle(this, "onDestroy");
		if(UseGSDK())
			GSDKManager.instance().onContextActivityDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// getIntent() is not updated here, so it keeps returning the intent that first started the
		// activity.
		if(UseGSDK())
			GSDKManager.instance().onContextActivityNewIntent(intent);
	}

	@Override
	protected void onPause() {
		Log.i(tag,"onPause called");
		DebugUtil.DebugActivityLifeCycle(this, "onPause");
		if(UseGSDK())
			GSDKManager.instance().onContextActivityPause();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		DebugUtil.DebugActivityLifeCycle(this, "onRestart");
		if(UseGSDK())
			GSDKManager.instance().onContextActivityRestart();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		DebugUtil.DebugActivityLifeCycle(this, "onResume");
		if(UseGSDK())
			GSDKManager.instance().onContextActivityResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		// super.onStart runs before GSDK here, the reverse of onPause, onStop, onRestart, onResume
		// and onDestroy, which notify GSDK first.
		super.onStart();
		DebugUtil.DebugActivityLifeCycle(this, "onStart");
		if(UseGSDK())
			GSDKManager.instance().onContextActivityStart();
		Log.i(tag,"hysg_activity_started");
	}

	@Override
	protected void onStop() {
		Log.i(tag,"hysg_activity_stopped");
		DebugUtil.DebugActivityLifeCycle(this, "onStop");
		if(UseGSDK())
			GSDKManager.instance().onContextActivityStop();
		super.onStop();
	}

}
