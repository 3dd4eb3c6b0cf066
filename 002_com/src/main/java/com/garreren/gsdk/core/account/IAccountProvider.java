/*
 * Contract between the SDK and one account platform. It covers lifecycle hooks forwarded from the
 * host Activity and Application, along with login, registration, binding, password, logout and
 * exit operations. Each startXWithGUI call reports its result through its own handler type. The
 * matching guiAvailableX query lets a caller check first whether the platform offers that screen.
 * AccountProviderBase supplies defaults for part of it, and initialize hands over the Activity the
 * provider works against.
 */
package com.garreren.gsdk.core.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garreren.gsdk.core.IActionHandler;
import com.garreren.gsdk.core.account.bind.EAccountBindMode;
import com.garreren.gsdk.core.account.bind.IBindHandler;
import com.garreren.gsdk.core.account.changePass.IChangePassHandler;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.regist.IRegistHandler;
import com.garreren.gsdk.core.account.restorePass.IRestorePassHandler;
import com.google.gson.JsonObject;

/**
 * 用户管理组件接口
 *
 */
public interface IAccountProvider {
	/**
	 * 用户组件的初始化
	 * @param context
	 */
	public void initialize(Activity context);

	/**
	 * Application-level hook that takes the Application rather than the Activity.
	 */
	public void onAndroidAppCreate(Application platformAppContext);

	/**
	 * Activity creation hook, alongside the other onContextActivity lifecycle methods below.
	 */
	public void onContextActivityCreate();

	/**
	 * Receives the Activity's state Bundle to write into. AccountProviderBase leaves the Bundle
	 * unchanged.
	 */
	public void onSaveInstanceState(Bundle outState);

	/**
	 * VisibleState selects whether the toolbar is shown or hidden. Other options arrive as JSON.
	 */
	public void showToolBar(JsonObject jsonOptions, boolean VisibleState);

	/**
	 * Activity start hook, paired with onContextActivityStop.
	 */
	public void onContextActivityStart();

	/**
	 * 当activity第二次被激活时调用此处
	 */
	public void onContextActivityRestart();

	/**
	 * 当activity获得窗口焦点时调用此处
	 */
	public void onContextActivityResume();

	/**
	 * 当activity失去窗口焦点时调用此处
	 */
	public void onContextActivityPause();

	/**
	 * 当activity不再前台被看见时，调用此处
	 */
	public void onContextActivityStop();

	/**
	 * 当activity销毁时调用此处
	 */
	public void onContextActivityDestroy();


	/**
	 * 请求退出
	 */
	public void requestExit(JsonObject jsonOptions, IActionHandler callback);


	/**
	 * 用户触发退出请求，平台确认要退出了
	 */
	public void onExitRequestConfirmed();

	/**
	 * 当activity启动另外一个Activity得到返回结果时调用此处
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onContextActivityActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * App exit hook, separate from onExitRequestConfirmed and requestExit.
	 */
	public void onAppExiting();

	/**
	 * Receives the Intent delivered to the already running Activity.
	 */
	public void onContextActivityNewIntent(Intent intent);

	/**
	 * 当需要向用户请求授权的时候
	 */
	public void onContextActivityRequestPermissionsResult(int requestCode, String[]permissions, int[]grantResults);

	/**判断是否要调用API的方法进行请求退出事件
	 */
	public boolean apiAvailable_RequestExit();

	/**
	 * 获取用户信息
	 * @return
	 */
	public AccountInfo getAccountInfo();
	
	/**
	 * 由界面进行平台账号登录
	 *
	 */
	public void startLoginWithGUI(JsonObject jsonOptions, ILoginHandler loginHandler);

	/**
	 * 判断平台账号登录页面是否可用
	 * @return
	 */
	public boolean guiAvailableLogin();

	/**
	 * The status is returned as a string whose format each implementation decides.
	 */
	public String getLoginStatus(JsonObject jsonOptions);
	/**
	 * 判断平台账号注册（不是游戏账号注册）页面是否可用
	 * @return
	 */
	public boolean guiAvailableRegist();

	/**
	 * 由界面进行平台账号注册（不是游戏账号注册）
	 *
	 */
	public void startRegistWithGUI(JsonObject jsonOptions ,IRegistHandler registHandler);

	/**
	 * 判断游戏账号绑定页面是否可用
	 * @return
	 */
	public boolean guiAvailableBind();

	/**
	 * 由界面进行游戏账号绑定
	 *
	 */
	public void startBindWithGUI(JsonObject jsonOptions, IBindHandler bindHandler);

	/**
	 * 获取游戏账号绑定方式
	 * @return
	 */
	public EAccountBindMode getAccountBindMode();
	
	/**
	 * 判断登录退出页面是否可用
	 * @return
	 */
	public boolean guiAvailableLogout();
	
	/**
	 * 执行退出
	 */
	public void logout();
	
	/**
	 * 判断修改密码页面是否可用
	 * @return
	 */
	public boolean guiAvailableChangePass();
	
	/**
	 * 由界面进行密码修改
	 */
	public void startChangePassWithGUI(JsonObject jsonOptions,IChangePassHandler changePassHandler);
	
	/**
	 * 判断找回密码页面是否可用
	 * @return
	 */
	public boolean guiAvailableRestorePass();
	
	/**
	 * 由界面进行找回密码
	 */
	public void startRestorePassWithGUI(JsonObject jsonOptions,IRestorePassHandler restorePassHandler);

	/**
	 * Character details arrive as a single string. AccountProviderBase ignores them by default.
	 */
	public void reportCharacterInfo(String characterInfo);

}
