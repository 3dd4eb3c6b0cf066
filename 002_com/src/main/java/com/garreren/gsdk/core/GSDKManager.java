/*
 * Keeps one process-wide manager that reads the app's manifest meta-data, builds providers by
 * reflection from the class names listed there, and routes game calls to them. The constructor
 * runs once, on the first instance() call after createInstance has stored the Application. It
 * fills the config fields and four name-keyed provider maps (account, pay, analytics, ad
 * tracking), plus optional share and push providers. initialize must be called next with the host
 * activity: it starts an asynchronous server-time sync and initializes every provider. Account and
 * pay calls go to one provider, chosen by name in the options or else the first map value.
 * Analytics and ad-tracking calls go to every provider unless a name is given, and lifecycle hooks
 * are forwarded to all four maps in a fixed order.
 */
package com.garreren.gsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garreren.base.util.GarrerenErrorReport;
import com.garreren.base.util.EHttpResponseStatus;
import com.garreren.base.util.EStringFormat;
import com.garreren.base.util.HttpRequestAgent;
import com.garreren.base.util.HttpResponseInfo;
import com.garreren.base.util.IActionHandler1;
import com.garreren.base.util.IHttpRequestHandler;
import com.garreren.base.util.ReflectUtil;
import com.garreren.base.util.Util;
import com.garreren.gsdk.core.account.AccountInfo;
import com.garreren.gsdk.core.account.AccountProviderBase;
import com.garreren.gsdk.core.account.bind.IBindHandler;
import com.garreren.gsdk.core.account.changePass.IChangePassHandler;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.regist.IRegistHandler;
import com.garreren.gsdk.core.account.restorePass.IRestorePassHandler;
import com.garreren.gsdk.core.adTracking.GSDKAdTrackingProviderBase;
import com.garreren.gsdk.core.analytics.AccountAnalyticInfo;
import com.garreren.gsdk.core.analytics.GSDKAnalyticsProviderBase;
import com.garreren.gsdk.core.device.EGetDeviceInfoStatus;
import com.garreren.gsdk.core.device.GetDeviceInfoResultInfo;
import com.garreren.gsdk.core.device.IDeviceProvider;
import com.garreren.gsdk.core.device.IGetDeviceInfoHandler;
import com.garreren.gsdk.core.mainUpgrade.MainUpgradeBase;
import com.garreren.gsdk.core.pay.IPayHandler;
import com.garreren.gsdk.core.pay.ISimpleActionHandler;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayProviderBase;
import com.garreren.gsdk.core.pay.checkOrder.ICheckOrderHandler;
import com.garreren.gsdk.core.push.IGSDKPushServiceProvider;
import com.garreren.gsdk.core.share.IGSDKShareProvider;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds shared config and provider registries; most public methods assume the constructor found
 * the meta-data and that initialize has supplied an activity.
 */
public class GSDKManager {
	/**
	 * Log tag for most messages; some messages log under getClass().getSimpleName() or fixed tags
	 * instead.
	 */
	private String tag = GSDKManager.class.getSimpleName();
	/**
	 * Application meta-data from the manifest, read once in the constructor; it stays null if the
	 * package lookup throws NameNotFoundException.
	 */
	public Bundle appInfoBundle;

	/**
	 * Created lazily by instance() and then reused for the life of the process.
	 */
	private static GSDKManager instance = null;

	/**
	 * Static so that instance() can check it before any manager exists; createInstance must set it
	 * first.
	 */
	public static Application application;

	/**
	 * Set only by initialize; showToolBar and analyticsSubmitAccountInfo post work through it, so
	 * they need initialize to have run first.
	 */
	public Activity contextActivity;
	public View contextView;
	
	/**
	 * The raw comma-separated list as read from meta-data; it stays empty when the key is absent,
	 * and getAccountProviderNames returns it unchanged.
	 */
	private String accountProviderNamesStr = "";
	private String payProviderNamesStr = "";
	private String analyticsProviderNamesStr = "";
	private String adTrackingProviderNamesStr = "";
	/**
	 * Keyed by the exact token from the meta-data list. HashMap iteration order is not list order,
	 * so the "first" provider picked by the lookup helpers and the order of lifecycle calls may
	 * differ from the order written in the manifest.
	 */
	public Map<String, AccountProviderBase> accountProviderMap = new HashMap<String, AccountProviderBase>();
	public Map<String, PayProviderBase> payProviderMap = new HashMap<String, PayProviderBase>();
	public Map<String, GSDKAnalyticsProviderBase> analyticsProviderMap = new HashMap<String, GSDKAnalyticsProviderBase>();
	public Map<String, GSDKAdTrackingProviderBase> adTrackingProviderMap = new HashMap<String, GSDKAdTrackingProviderBase>();
	/**
	 * Null unless GSDKShareProviderName is configured; share() and initialize skip it while null.
	 */
	public IGSDKShareProvider shareProvider = null;
	public IGSDKPushServiceProvider pushServiceProvider = null;
	/**
	 * Passed to shareProvider.initialize; the GSDKShareUrl meta-data key replaces this default.
	 */
	public String shareUrl = "http://www.share-site.example"; // default
	
	/**
	 * Taken from PackageInfo in the constructor; setGSDKAppInfo can override it later.
	 */
	public String Package_VersionName;
	public int Package_VersionCode;
	/**
	 * These placeholder defaults survive whenever the matching meta-data key is missing; the
	 * constructor then logs an error but carries on.
	 */
	public String GSDK_ChannelName = "channel_name_not_set";
	public String GSDK_PackageName = "package_name_not_set";
	public String GSDK_GameName = "game_name_not_set";
	public String GSDK_GameID = "game_id_not_set";
	public String GSDK_AuthKey = "auth_key_not_set";
	public String GSDK_PayKey = "pay_key_not_set";
	public String GSDK_CompanyName = "company_name_not_est";
	/**
	 * App id sent with HTTP error reports when the server-time request fails.
	 */
	public static int GarrerenErrorReportAppID = 12; // ErrorReport 应用ID

	/**
	 * Host list handed to HttpRequestAgent together with its recommended DNS list for the
	 * server-time request; the double-brace form creates an anonymous ArrayList subclass.
	 */
	public static List<String> API_GSDK_GARREREN_COM_HOST_LIST = new ArrayList<String>() {
		{
			add("203.0.113.12");
			add(" 203.0.113.11");
		}
	};

	/**
	 * Last account info parsed by submitAccountAnalyticInfo; null until that method runs.
	 */
	public AccountAnalyticInfo accountInfo = null;
	/**
	 * The field has the same name as its type, so inside this class this.MainUpgradeBase refers to
	 * the field. It is created in the constructor and initialized in initialize.
	 */
	public MainUpgradeBase MainUpgradeBase;
	
    /**
     * Public and not set by the constructor. While it is null, initialize skips it, and the
     * device-info methods report ProviderNotAvailable.
     */
    public IDeviceProvider DeviceProvider;
	
	/**
	 * Stores the Application on every call, but once the manager exists this only returns it; a
	 * later call does not re-read meta-data.
	 */
	public static GSDKManager createInstance(Application application) {
		GSDKManager.application = application;
		return instance();
	}

	/**
	 * Throws IllegalArgumentException until createInstance has stored an Application; after that,
	 * each call returns the same object.
	 */
	public static GSDKManager instance() {
		if(application == null){
            throw new IllegalArgumentException("must call GSDKManager.createInstance(application) before calling GSDKManager.instance()");
		}
		
		if (instance == null) {
			instance = new GSDKManager();
		}
		return instance;
	}

	/**
	 * Private so that instance() is the only way to construct the manager. The static instance
	 * field is still null while this runs, so providers receive the manager only through the
	 * reflection argument.
	 */
	private GSDKManager() {
		Log.i(tag, "constructor called");

		// Created before the meta-data is read, so it exists even if the package lookup below
		// fails.
		this.MainUpgradeBase = new MainUpgradeBase();
		
				// 从AndroidManifest.xml读取设置
				try {
					// GET_META_DATA is required; without it the ApplicationInfo carries no
					// metaData bundle.
					appInfoBundle = application.getPackageManager()
							.getApplicationInfo(application.getPackageName(),
									PackageManager.GET_META_DATA).metaData;

					// 获取安装包版本信息
					PackageInfo pi = application.getPackageManager()
							.getPackageInfo(application.getPackageName(), 0);
					this.Package_VersionName = pi.versionName;
					this.Package_VersionCode = pi.versionCode;
					// Package name read from the context, independent of PackageInfo.
					GSDK_PackageName = application.getApplicationContext().getPackageName();
					Log.i(getClass().getSimpleName(), "PackageVersionName:"
							+ this.Package_VersionName + "\t PackageVersionCode"
							+ this.Package_VersionCode);

					if (appInfoBundle.containsKey("GSDK_GameName")) {
						// getString returns null for a value the manifest stored as a number, so a
						// numeric game name would become null here.
						GSDK_GameName = appInfoBundle.getString("GSDK_GameName");
					} else {
						Log.e(tag, "AndroidManifest中未找到配置:GSDK_GameName!");
					}

					if (appInfoBundle.containsKey("GSDK_GameID")) {
						// String.valueOf(get) accepts either type, because a numeric manifest
						// value is stored as an Integer in the bundle: a value of 1001 becomes
						// "1001", where getString would give null.
						this.GSDK_GameID = String.valueOf(appInfoBundle
								.get("GSDK_GameID"));
					} else {
						Log.e(tag, "AndroidManifest中未找到配置:GSDK_GameID!");
					}

					if (appInfoBundle.containsKey("GSDK_ChannelName")) {
						// Read with getString, so like the game name it becomes null if the
						// manifest value is numeric.
						this.GSDK_ChannelName = appInfoBundle.getString("GSDK_ChannelName");
					} else {
						Log.e(tag, "AndroidManifest中未找到配置:GSDK_ChannelName!");
					}

					if (appInfoBundle.containsKey("GSDK_AuthKey")) {
						// Same String.valueOf conversion as the game id, so numeric keys come
						// through as text.
						GSDK_AuthKey = String.valueOf(appInfoBundle
								.get("GSDK_AuthKey"));
					} else {
						Log.e(tag, "AndroidManifest中未找到配置:GSDK_AuthKey!");
					}

					if (appInfoBundle.containsKey("GSDK_PayKey")) {
						GSDK_PayKey = String.valueOf(appInfoBundle
								.get("GSDK_PayKey"));
					} else {
						Log.e(tag, "AndroidManifest中未找到配置:GSDK_PayKey!");
					}

					Log.i(getClass().getSimpleName(), "GSDK_GameName:" + GSDK_GameName
							+ "\t GSDK_GameID:" + GSDK_GameID);

					if (appInfoBundle.containsKey("GSDK_CompanyName")) {
						GSDK_CompanyName = String.valueOf(appInfoBundle
								.get("GSDK_CompanyName"));
					} else {
						Log.e(tag, "AndroidManifest中未找到配置:GSDK_CompanyName!");
					}

					// 平台列表
					if (appInfoBundle.containsKey("GSDKAccountProviderNames")) {
						// Kept as a string so getAccountProviderNames can return the list exactly
						// as configured.
						accountProviderNamesStr = String.valueOf(appInfoBundle.get("GSDKAccountProviderNames"));
						Log.i(tag, "GSDKAccountProviderNames: "
								+ accountProviderNamesStr);
						
						// Names are split on "," with no trimming, so "A, B" looks up a class
						// named " B". Each name is a simple class name under
						// com.garreren.gsdk.platformWrap. A repeated name overwrites its earlier map
						// entry, so there is one instance per distinct name.
						String[] providerNames = accountProviderNamesStr.split(",");
						for(int i=0; i<providerNames.length; i++){
							String providerName = providerNames[i];
							AccountProviderBase accountProvider = (AccountProviderBase)
									ReflectUtil.instaniateObjectByClassName(
											"com.garreren.gsdk.platformWrap." + providerName, this);
							// A null result from ReflectUtil would still be stored under the name,
							// and initialize and the lifecycle loops then call methods on each
							// stored value.
							accountProviderMap.put(providerName, accountProvider);
						}
						Log.i(tag, "AccountProvider count: " + accountProviderMap.size());
					} else {
						Log.i(tag, "GSDKAccountProviderNames not configured");
					}
					// Pay providers follow the same parsing and reflection rules as account
					// providers, and use the same class-name prefix.
					if (appInfoBundle.containsKey("GSDKPayProviderNames")) {
						payProviderNamesStr = String.valueOf(appInfoBundle.get("GSDKPayProviderNames"));
						
						Log.i(tag, "GSDKPayProviderNames: "
								+ payProviderNamesStr);
						
						// String.split drops trailing empty tokens, so "A,B," yields two names. An
						// empty value yields one empty name, which resolves to the bare package
						// prefix.
						String[] providerNames = payProviderNamesStr.split(",");
						for(int i=0; i<providerNames.length; i++){
							String providerName = providerNames[i];
							PayProviderBase payProvider = (PayProviderBase)
									ReflectUtil.instaniateObjectByClassName(
											"com.garreren.gsdk.platformWrap." + providerName, this);
							payProviderMap.put(providerName, payProvider);
						}
						Log.i(tag, "PayProvider count: " + payProviderMap.size());
					} else {
						Log.i(tag, "GSDKPayProviderNames not configured");
					}
					// Analytics providers are parsed the same way; they serve both direct calls
					// and the all-provider logging paths below.
					if (appInfoBundle.containsKey("GSDKAnalyticsProviderNames")) {
						analyticsProviderNamesStr = String.valueOf(appInfoBundle.get("GSDKAnalyticsProviderNames"));
						Log.i(tag, "GSDKAnalyticsProviderNames: "
								+ analyticsProviderNamesStr);
						
						String[] providerNames = analyticsProviderNamesStr.split(",");
						for(int i=0; i<providerNames.length; i++){
							String providerName = providerNames[i];
							GSDKAnalyticsProviderBase analyticsProvider = (GSDKAnalyticsProviderBase)
									ReflectUtil.instaniateObjectByClassName(
											"com.garreren.gsdk.platformWrap." + providerName, this);
							analyticsProviderMap.put(providerName, analyticsProvider);
						}
						Log.i(tag, "AnalyticsProvider count: " + analyticsProviderMap.size());
					} else {
						Log.i(tag, "GSDKAnalyticsProviderNames not configured");
					}
					// Ad-tracking providers are parsed the same way into their own map.
					if (appInfoBundle.containsKey("GSDKAdTrackingProviderNames")) {
						adTrackingProviderNamesStr = String.valueOf(appInfoBundle.get("GSDKAdTrackingProviderNames"));
						Log.i(tag, "GSDKAdTrackingProviderNames: "
								+ adTrackingProviderNamesStr);
						
						String[] providerNames = adTrackingProviderNamesStr.split(",");
						for(int i=0; i<providerNames.length; i++){
							String providerName = providerNames[i];
							GSDKAdTrackingProviderBase adTrackingProvider = (GSDKAdTrackingProviderBase)
									ReflectUtil.instaniateObjectByClassName(
											"com.garreren.gsdk.platformWrap." + providerName, this);
							adTrackingProviderMap.put(providerName, adTrackingProvider);
						}
						Log.i(tag, "AdTrackingProvider count: " + adTrackingProviderMap.size());
					} else {
						Log.i(tag, "GSDKAdTrackingProviderNames not configured");
					}
					// Only one share provider is supported, so the value is used as a single class
					// name with no splitting.
					if (appInfoBundle.containsKey("GSDKShareProviderName")) {
						String shareProviderName = String.valueOf(appInfoBundle.get("GSDKShareProviderName"));
						Log.i(tag, "GSDKShareProviderName: "
								+ shareProviderName);
						shareProvider = (IGSDKShareProvider) ReflectUtil.instaniateObjectByClassName("com.garreren.gsdk.platformWrap." + shareProviderName, this);
						Log.i(tag, "GSDKShareProviderName initialized");
					} else{
						Log.i(tag, "GSDKShareProviderName not configured");
					}
					
					// Read after the share provider is built, but this is still in time because
					// the URL is passed to it only in initialize.
					if(appInfoBundle.containsKey("GSDKShareUrl")){
						shareUrl = String.valueOf(appInfoBundle.get("GSDKShareUrl"));
						Log.i(tag, "GSDKShareUrl found. Overwriting: " + shareUrl);
					}
					
					// Optional single push provider; unlike the other keys, nothing is logged when
					// it is absent.
					if (appInfoBundle.containsKey("GSDKPushServiceProvider")) {
						String pushServiceProviderName = String.valueOf(appInfoBundle.get("GSDKPushServiceProvider"));
						Log.i(tag, "GSDKPushServiceProvider: "
								+ pushServiceProviderName);
						pushServiceProvider = (IGSDKPushServiceProvider) ReflectUtil.instaniateObjectByClassName("com.garreren.gsdk.platformWrap." + pushServiceProviderName, this);
						Log.i(tag, pushServiceProviderName + " initialized");
					}
					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
	}

	/**
	 * Starts the time sync, then initializes the device provider, the upgrade helper, and the
	 * providers in this order: account, pay, analytics, ad tracking, share, push. A second call
	 * re-initializes every provider.
	 */
	public void initialize(Activity contextActivity, View contextView) {
		Log.i(tag, "initializing GSDKManager");
		// Logs the full call stack so the caller of initialize can be identified.
		Log.i(tag,"stacktrace: "+Arrays.toString(Thread.currentThread().getStackTrace()));
		this.contextActivity = contextActivity;
		this.contextView = contextView;

		// 开始获取服务器时间
		Log.i(getClass().getSimpleName(), "GSDK 开始获取服务器时间戳");
		// The request is asynchronous, so initialize returns before the offset is known. Until a
		// handler runs, deltaTimeC2S stays 0 and getServerTimeStamp returns plain local seconds.
		// The first handler only reports the failed request, through GarrerenErrorReport, under
		// GarrerenErrorReportAppID. The second handler computes the offset.
		new HttpRequestAgent(contextActivity,
				HttpRequestAgent.RecommandDNSList,
				API_GSDK_GARREREN_COM_HOST_LIST, EStringFormat.Integer,
				new IHttpRequestHandler() {

					// Failure handler: reports the failed request with device id and app version,
					// and leaves the time offset untouched.
					@Override
					public void Callback(HttpResponseInfo httpResult) {
						// Both values come from the stored activity, which is why initialize must
						// receive a usable activity.
						String DeviceId, AppVersion;
						DeviceId = Util.GetAndroidID(contextActivity);
						AppVersion = Util.GetAPKVersionName(contextActivity);
						GarrerenErrorReport.ReportHttpError(contextActivity, GarrerenErrorReportAppID, DeviceId, AppVersion,
								"https://api.sdk-server.example/api/gettimestamp", httpResult.toString());
					}
				}, new IHttpRequestHandler() {

					@Override
					public void Callback(HttpResponseInfo httpResult) {
						// Android本地时间戳是毫秒数，而实际时间戳是秒(s)
						if (httpResult.Status == EHttpResponseStatus.Succeed
								&& !Util.StringIsNullOrEmpty(httpResult.Content)) {
							// Local seconds are read when the response arrives, so the offset
							// includes the network delay. Example: content "5000" arriving at
							// local second 4990 gives deltaTimeC2S = 10.
							localTimeWhenSync = System.currentTimeMillis() / 1000;
							Long.parseLong(httpResult.Content);
							try {
								serverTimeWhenSync = Long.valueOf(httpResult.Content);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								Log.e(tag, "server time api return not number, use local time instead!");
								deltaTimeC2S = 0;
							}
							deltaTimeC2S = serverTimeWhenSync - localTimeWhenSync;
							// Logs the raw server value alongside the computed offset.
							Log.i("INFO", "服务器时间:" + httpResult.Content);

						} else {
							Log.e(getClass().getSimpleName(), "获取服务器时间为空,通常是域名无法解析造成!采用本地时间");
							// On an unsuccessful or empty response, server time is treated as
							// equal to local time and the offset is reset to 0.
							localTimeWhenSync = System.currentTimeMillis() / 1000;
							serverTimeWhenSync = localTimeWhenSync;
							deltaTimeC2S = 0;
						}
					}
				}).execute("https://api.sdk-server.example/api/gettimestamp");

		// 设备相关Provider
		if (this.DeviceProvider != null) {
			Log.i(getClass().getSimpleName(), "GSDK 开始初始化-DeviceProvider");
			this.DeviceProvider.Initialize();
			Log.i(getClass().getSimpleName(), "GSDK 初始化完成-DeviceProvider");
		}
		
		// 自动更新
		this.MainUpgradeBase.Initialize(this);
		
		// Every provider gets the same activity; a provider that throws here stops the remaining
		// providers from being initialized.
		for (Map.Entry<String, AccountProviderBase> accountProviderEntry : this.accountProviderMap.entrySet()) {
			AccountProviderBase accountProvider = accountProviderEntry.getValue();
			accountProvider.initialize(contextActivity);
		}
		for (Map.Entry<String, PayProviderBase> payProviderEntry : this.payProviderMap.entrySet()) {
			PayProviderBase payProvider = payProviderEntry.getValue();
			payProvider.initialize(contextActivity);
		}

		for (Map.Entry<String, GSDKAnalyticsProviderBase> analyticsProviderEntry : this.analyticsProviderMap.entrySet()) {
			GSDKAnalyticsProviderBase analyticsProvider = analyticsProviderEntry.getValue();
			analyticsProvider.initialize(contextActivity);
		}
		
		for (Map.Entry<String, GSDKAdTrackingProviderBase> adTrackingProviderEntry : this.adTrackingProviderMap.entrySet()) {
			GSDKAdTrackingProviderBase adTrackingProvider = adTrackingProviderEntry.getValue();
			adTrackingProvider.initialize(contextActivity);
		}
		
		// The share provider is given the resolved URL, not the activity.
		if(this.shareProvider != null){
			this.shareProvider.initialize(this.shareUrl);
		}
		
		// The push provider's init takes no arguments; setPushServiceAccount is a separate, later
		// step.
		if (this.pushServiceProvider != null){
			Log.i(tag, "initializing pushServiceProvider");
			this.pushServiceProvider.init();
		}
	}

	/**
	 * Parses and stores the JSON, then forwards it with null options, which reaches every
	 * analytics provider on the UI thread; ad-tracking providers are not notified.
	 */
	public void submitAccountAnalyticInfo(String analyticInfoJsonStr) {
		// 保存起来
		this.accountInfo = AccountAnalyticInfo.fromJsonString(analyticInfoJsonStr);
		
		analyticsSubmitAccountInfo(null, this.accountInfo);
	}
	
	/**
	 * Static timing state, shared by the sync callback and getServerTimeStamp, all in seconds.
	 */
	private static long serverTimeWhenSync = 0;
	private static long localTimeWhenSync = 0;
	/**
	 * Server seconds minus local seconds. It is 0 until the sync callback runs, so early calls
	 * return plain local time.
	 */
	private static long deltaTimeC2S = 0;
	/**
	 * Hard-coded to false for this class.
	 */
	public boolean isInternalNetworkPlatform()
	{
		return false;
	}
	/**
	 * 本地时间戳(秒)加上初始化时获取的服务器时间与本地时间的差值,
	 * 得到校准后的服务器时间戳.
	 * */
	public long getServerTimeStamp() {
		Log.i(getClass().getSimpleName(), "getServerTimeStamp called");
		// Dividing milliseconds by 1000 truncates, matching the seconds-based offset computed
		// during sync.
		return System.currentTimeMillis() / 1000 + deltaTimeC2S;
	}
	/**
	 * Copies seven fields into a new object; channel and company names are not included.
	 */
	public GSDKAppInfo getGSDKAppInfo(){
		GSDKAppInfo gsdkAppInfo = new GSDKAppInfo();
		gsdkAppInfo.Package_VersionName = this.Package_VersionName;
		gsdkAppInfo.Package_VersionCode = this.Package_VersionCode;
		gsdkAppInfo.GSDK_PackageName = this.GSDK_PackageName;
		gsdkAppInfo.GSDK_GameName = this.GSDK_GameName;
		gsdkAppInfo.GSDK_GameID = this.GSDK_GameID;
		gsdkAppInfo.GSDK_AuthKey = this.GSDK_AuthKey;
		gsdkAppInfo.GSDK_PayKey = this.GSDK_PayKey;
		return gsdkAppInfo;
	}

	/**
	 * Only non-empty strings and a non-zero version code overwrite the current values, so a field
	 * cannot be cleared. Example: a GSDK_GameID of "" leaves the old id in place.
	 */
	public void setGSDKAppInfo(GSDKAppInfo gsdkAppInfo){
		if (!Util.StringIsNullOrEmpty(gsdkAppInfo.Package_VersionName)) {
			this.Package_VersionName = gsdkAppInfo.Package_VersionName;
		}
		if (gsdkAppInfo.Package_VersionCode != 0) {
			this.Package_VersionCode = gsdkAppInfo.Package_VersionCode;
		}
		if (!Util.StringIsNullOrEmpty(gsdkAppInfo.GSDK_PackageName)) {
			this.GSDK_PackageName = gsdkAppInfo.GSDK_PackageName;
		}
		if (!Util.StringIsNullOrEmpty(gsdkAppInfo.GSDK_GameName)) {
			this.GSDK_GameName = gsdkAppInfo.GSDK_GameName;
		}
		if (!Util.StringIsNullOrEmpty(gsdkAppInfo.GSDK_GameID)) {
			this.GSDK_GameID = gsdkAppInfo.GSDK_GameID;
		}
		if (!Util.StringIsNullOrEmpty(gsdkAppInfo.GSDK_AuthKey)) {
			this.GSDK_AuthKey = gsdkAppInfo.GSDK_AuthKey;
		}
		if (!Util.StringIsNullOrEmpty(gsdkAppInfo.GSDK_PayKey)) {
			this.GSDK_PayKey = gsdkAppInfo.GSDK_PayKey;
		}
	}
	
	/**
	 * The option string is parsed to JSON so payProviderName can pick the provider. With no
	 * provider, or an unknown name, the rate falls back to 1.
	 */
	public float getExchangeRate(String option) {
		JsonObject optionObj = Util.StringToJsonObj(option);
		PayProviderBase payProvider = this.getPayProvider(optionObj);
		if (payProvider != null) {
			return payProvider.getExchangeRate();
		} else {
			return 1;
		}
	}

	/**
	 * Uses the same provider choice as getExchangeRate, with "Currency" as the fallback name.
	 */
	public String getExchangeName(String option) {
		JsonObject optionObj = Util.StringToJsonObj(option);
		PayProviderBase payProvider = this.getPayProvider(optionObj);
		if (payProvider != null) {
			return payProvider.getExchangeName();
		} else {
			return "Currency";
		}
	}

	/**
	 * Null options become an empty object, which selects the first account provider; with no
	 * provider the call does nothing.
	 */
	public void logout(JsonObject options) {
		Log.i(tag, "logout called");

		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
		} else {
			accountProvider.logout();
		}
	}

	/**
	 * Logs and returns when no push provider is configured.
	 */
	public void setPushServiceAccount(String account){
		if (this.pushServiceProvider == null) {
			Log.i(tag, "pushServiceProvider is null");
			return;
		}
		this.pushServiceProvider.setPushAccount(account);
	}
	
	/**
	 * The options argument is not used. shareInfo must be non-null because it is serialized to a
	 * JSON string for the provider.
	 */
	public void share(JsonObject options, JsonObject shareInfo){
		Log.i(tag, "GSDKManager.share called");
		if (this.shareProvider == null) {
			Log.w(tag, "ShareProvider not initialized");
			return;
		}
		Log.i(tag, "Calling " + this.shareProvider.getClass().getName());
		this.shareProvider.share(shareInfo.toString());
	}
	
	/**
	 * The options are copied into a final local so the Runnable can capture them; the provider
	 * lookup itself also runs on the UI thread.
	 */
	public void showToolBar(JsonObject options, final boolean show) {
		Log.i(tag, "showToolBar called");

		final JsonObject finalOptions;
		if(options == null) finalOptions = new JsonObject();
		else finalOptions = options;

		contextActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AccountProviderBase accountProvider = getAccountProvider(finalOptions);
				if (accountProvider == null) {
				} else {
					accountProvider.showToolBar(finalOptions, show);
				}
			}
		});
	}

	/**
	 * Sent to every account provider, not only the selected one.
	 */
	public void reportCharacterInfo(String characterInfo) {
		Log.i(tag, "reportCharacterInfo called");
		for (Map.Entry<String, AccountProviderBase> accountProviderEntry : this.accountProviderMap.entrySet()) {
			AccountProviderBase accountProvider = accountProviderEntry.getValue();
			accountProvider.reportCharacterInfo(characterInfo);
		}
	}

	/**
	 * Registers the callback on one provider only, chosen by accountProviderName or else the
	 * first; other providers do not get it.
	 */
	public void setOnLoggedOutCallback(JsonObject options, ISimpleActionHandler callback) {
		Log.i(tag, "setOnLoggedOutCallback called");

		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
		} else {
			accountProvider.setOnLoggedOutCallback(callback);
		}
	}

	/**
	 * Same single-provider registration as the logout callback.
	 */
	public void setOnUserSwitchedCallback(JsonObject options, IActionHandler1<AccountInfo> callback) {
		Log.i(tag, "setOnUserSwitchedCallback called");

		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
		} else {
			accountProvider.setOnUserSwitchedCallback(callback);
		}
	}

	/**
	 * True once at least one account provider name was configured, even if its instance is null.
	 */
	public boolean supportPlatformAccount() {
		return accountProviderMap.size() > 0;
	}

	public String getAccountProviderNames() {
		return this.accountProviderNamesStr;
	}

	/**
	 * The empty-map check only adds a log line; getAccountProvider would return null in that case
	 * anyway. Without a provider, the callback is never invoked.
	 */
	public void startLoginWithGUI(JsonObject options, ILoginHandler callback) {
		Log.i(tag, "startLoginWithGUI called");

		if(options == null) options = new JsonObject();

		if (accountProviderMap.size() == 0) {
			Log.i(tag, "no available AccountProvider");
		} else {
			AccountProviderBase accountProvider = this.getAccountProvider(options);
			if (accountProvider == null) {
			} else {
				accountProvider.startLoginWithGUI(options, callback);
			}
		}
	}

	/**
	 * False when no provider matches; otherwise the chosen provider decides.
	 */
	public boolean guiAvailableLogin(JsonObject options) {
		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
			return false;
		} else {
			return accountProvider.guiAvailableLogin();
		}
	}

	public boolean guiAvailableLogout(JsonObject options) {
		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
			return false;
		} else {
			return accountProvider.guiAvailableLogout();
		}
	}

	/**
	 * Follows the same provider selection and silent no-op as login.
	 */
	public void startRegistWithGUI(JsonObject options, IRegistHandler callback) {
		Log.i(tag, "startRegistWithGUI called");

		if(options == null) options = new JsonObject();

		if (accountProviderMap.size() == 0) {
			Log.i(tag, "no available AccountProvider");
		} else {
			AccountProviderBase accountProvider = this.getAccountProvider(options);
			if (accountProvider == null) {
			} else {
				accountProvider.startRegistWithGUI(options, callback);
			}
		}
	}

	public boolean guiAvailableRegist(JsonObject options) {
		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
			return false;
		} else {
			return accountProvider.guiAvailableRegist();
		}
	}

	/**
	 * Follows the same provider selection and silent no-op as login.
	 */
	public void startChangePassWithGUI(JsonObject options, IChangePassHandler callback) {
		Log.i(tag, "startChangePassWithGUI called");

		if(options == null) options = new JsonObject();

		if (accountProviderMap.size() == 0) {
			Log.i(tag, "no available AccountProvider");
		} else {
			AccountProviderBase accountProvider = this.getAccountProvider(options);
			if (accountProvider == null) {
			} else {
				accountProvider.startChangePassWithGUI(options, callback);
			}
		}
	}

	public boolean guiAvailableChangePass(JsonObject options) {
		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
			return false;
		} else {
			return accountProvider.guiAvailableChangePass();
		}
	}

	/**
	 * Follows the same provider selection and silent no-op as login; there is no matching
	 * guiAvailable check for bind.
	 */
	public void startBindWithGUI(JsonObject options, IBindHandler callback) {
		Log.i(tag, "startBindWithGUI called");

		if(options == null) options = new JsonObject();

		if (accountProviderMap.size() == 0) {
			Log.i(tag, "no available AccountProvider");
		} else {
			AccountProviderBase accountProvider = this.getAccountProvider(options);
			if (accountProvider == null) {
			} else {
				accountProvider.startBindWithGUI(options, callback);
			}
		}
	}

	/**
	 * Follows the same provider selection and silent no-op as login.
	 */
	public void startRestorePassWithGUI(JsonObject options, IRestorePassHandler callback) {
		Log.i(tag, "startRestorePassWithGUI called");

		if(options == null) options = new JsonObject();

		if (accountProviderMap.size() == 0) {
			Log.i(tag, "no available AccountProvider");
		} else {
			AccountProviderBase accountProvider = this.getAccountProvider(options);
			if (accountProvider == null) {
			} else {
				accountProvider.startRestorePassWithGUI(options, callback);
			}
		}
	}

	public boolean guiAvailableRestorePass(JsonObject options) {
		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
			return false;
		} else {
			return accountProvider.guiAvailableRestorePass();
		}
	}

	/**
	 * Chooses a pay provider by payProviderName or else the first; when none matches, the callback
	 * is never invoked.
	 */
	public void startPayWithGUI(JsonObject options, PayInfo payInfo, IPayHandler callback) {
		Log.i(tag, "startPayWithGUI called");

		if(options == null) options = new JsonObject();

		if (payProviderMap.size() == 0) {
			Log.i(tag, "no available PayProvider");
		} else {
			PayProviderBase payProvider = this.getPayProvider(options);
			if (payProvider == null) {
			} else {
				payProvider.startPayWithGUI(options, payInfo, callback);
			}
		}
	}

	/**
	 * The order check is routed the same way as payment, so pass the same payProviderName that was
	 * used to pay.
	 */
	public void startCheckOrder(JsonObject options, String orderId, ICheckOrderHandler callback) {
		Log.i(tag, "startCheckOrder called");

		if(options == null) options = new JsonObject();

		if (payProviderMap.size() == 0) {
			Log.i(tag, "no available PayProvider");
		} else {
			PayProviderBase payProvider = this.getPayProvider(options);
			if (payProvider == null) {
			} else {
				payProvider.startCheckOrder(options, orderId, callback);
			}
		}
	}

	/**
	 * When no account provider is found, only an error is logged and the callback is not called.
	 */
	public void requestExit(JsonObject options, IActionHandler callback) {
		if(options == null) options = new JsonObject();
		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
			Log.e(tag, "AccountProvider not found");
		} else {
			accountProvider.requestExit(options, callback);
		}
	}

	/**
	 * False when no account provider matches, so callers should check this before using
	 * requestExit.
	 */
	public boolean apiAvailable_RequestExit(JsonObject options) {
		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
			return false;
		} else {
			return accountProvider.apiAvailable_RequestExit();
		}
	}

	/**
	 * Forwarded to the four maps in order account, pay, analytics, ad tracking; share and push
	 * providers are not notified.
	 */
	public void onAndroidAppCreate(Application app) {
		Log.i(tag, "onAndroidAppCreate called");
		
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onAndroidAppCreate(app);
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onAndroidAppCreate(app);
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onAndroidAppCreate(app);
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onAndroidAppCreate(app);
		}
	}

	/**
	 * Each provider writes into the same outBundle, so the providers must use distinct keys.
	 */
	public void onSaveInstanceState(Bundle outBundle) {
		Log.i(tag, "onSaveInstanceState called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onSaveInstanceState(outBundle);
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onSaveInstanceState(outBundle);
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onSaveInstanceState(outBundle);
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onSaveInstanceState(outBundle);
		}
	}

	/**
	 * The activity lifecycle hooks below all use the same four-map order and skip the share and
	 * push providers.
	 */
	public void onContextActivityCreate() {
		Log.i(tag, "onContextActivityCreate called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onContextActivityCreate();
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onContextActivityCreate();
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onContextActivityCreate();
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onContextActivityCreate();
		}
	}
	
	public void onContextActivityStart() {
		Log.i(tag, "onContextActivityStart called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onContextActivityStart();
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onContextActivityStart();
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onContextActivityStart();
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onContextActivityStart();
		}
	}

	public void onContextActivityResume() {
		Log.i(tag, "onContextActivityResume called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onContextActivityResume();
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onContextActivityResume();
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onContextActivityResume();
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onContextActivityResume();
		}
	}

	public void onContextActivityPause() {
		Log.i(tag, "onContextActivityPause called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onContextActivityPause();
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onContextActivityPause();
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onContextActivityPause();
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onContextActivityPause();
		}
	}

	public void onContextActivityStop() {
		Log.i(tag, "onContextActivityStop called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onContextActivityStop();
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onContextActivityStop();
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onContextActivityStop();
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onContextActivityStop();
		}
	}

	public void onContextActivityRestart() {
		Log.i(tag, "onContextActivityRestart called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onContextActivityRestart();
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onContextActivityRestart();
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onContextActivityRestart();
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onContextActivityRestart();
		}
	}

	public void onContextActivityDestroy() {
		Log.i(tag, "onContextActivityDestroy called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onContextActivityDestroy();
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onContextActivityDestroy();
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onContextActivityDestroy();
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onContextActivityDestroy();
		}
	}

	/**
	 * The same intent object goes to every provider in turn.
	 */
	public void onContextActivityNewIntent(Intent intent) {
		Log.i(tag, "onContextActivityNewIntent called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onContextActivityNewIntent(intent);
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onContextActivityNewIntent(intent);
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onContextActivityNewIntent(intent);
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onContextActivityNewIntent(intent);
		}
	}

	/**
	 * Every provider sees every result; each must filter by its own requestCode.
	 */
	public void onContextActivityActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.i(tag, "onContextActivityActivityResult called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onContextActivityActivityResult(requestCode, resultCode, intent);
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onContextActivityActivityResult(requestCode, resultCode, intent);
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onContextActivityActivityResult(requestCode, resultCode, intent);
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onContextActivityActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Only account providers are told that the exit was confirmed.
	 */
	public void onExitRequestConfirmed() {
		Log.i(tag, "onExitRequestConfirmed called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onExitRequestConfirmed();
		}
	}

	/**
	 * Forwarded to all four maps in the usual order.
	 */
	public void onAppExiting() {
		Log.i(tag, "onAppExiting called");
		for (AccountProviderBase accountProvider : this.accountProviderMap.values()) {
			accountProvider.onAppExiting();
		}
		for (PayProviderBase payProvider : this.payProviderMap.values()) {
			payProvider.onAppExiting();
		}
		for (GSDKAnalyticsProviderBase analyticsProvider : this.analyticsProviderMap.values()) {
			analyticsProvider.onAppExiting();
		}
		for (GSDKAdTrackingProviderBase adTrackingProvider : this.adTrackingProviderMap.values()) {
			adTrackingProvider.onAppExiting();
		}
	}

	/**
	 * Resolution rule: a non-empty accountProviderName is looked up exactly; a missing or empty
	 * name takes the first value in HashMap order. Gson's getAsString throws when the value is a
	 * JSON object, array or null.
	 */
	private AccountProviderBase getAccountProvider(JsonObject options) {
		if(options == null) options = new JsonObject();

		AccountProviderBase accountProvider = null;

		if (accountProviderMap.size() == 0) {
			Log.i(tag, "no available AccountProvider");
		} else {
			String accountProviderName = null;
			if(options.has("accountProviderName")){
				// 选择AccountProvider
				accountProviderName = options.get("accountProviderName").getAsString();
			}
			if (!Util.StringIsNullOrEmpty(accountProviderName)) {
				// 指定AccountProvider
				accountProvider = accountProviderMap.get(accountProviderName);
				if (accountProvider == null) {
					Log.i(tag, "AccountProvider not available: " + accountProviderName);
				} else {
				}
			} else {
				// 或者选第一个
				accountProvider = accountProviderMap.values().iterator().next();
			}
		}

		return accountProvider;
	}

	/**
	 * Public, unlike the other lookups, and used by the exchange-rate methods. It follows the same
	 * rule with the payProviderName key.
	 */
	public PayProviderBase getPayProvider(JsonObject options) {
		if(options == null) options = new JsonObject();

		PayProviderBase payProvider = null;

		if (payProviderMap.size() == 0) {
			Log.i(tag, "no available PayProvider");
		} else {
			String payProviderName = null;
			if(options.has("payProviderName")){
				// 选择PayProvider
				payProviderName = options.get("payProviderName").getAsString();
			}
			if (!Util.StringIsNullOrEmpty(payProviderName)) {
				// 指定PayProvider
				payProvider = payProviderMap.get(payProviderName);
				if (payProvider == null) {
					Log.i(tag, "PayProvider not availiable: " + payProviderName);
				} else {
				}
			} else {
				// 或者选第一个
				payProvider = payProviderMap.values().iterator().next();
			}
		}

		return payProvider;
	}
	
	/**
	 * Same rule as the account lookup, using the analyticsProviderName key.
	 */
	private GSDKAnalyticsProviderBase getAnalyticsProvider(JsonObject options) {
		if(options == null) options = new JsonObject();

		GSDKAnalyticsProviderBase analyticsProvider = null;

		if (analyticsProviderMap.size() == 0) {
			Log.i(tag, "no available AnalyticsProvider");
		} else {
			String analyticsProviderName = null;
			if(options.has("analyticsProviderName")){
				// 选择AnalyticsProvider
				analyticsProviderName = options.get("analyticsProviderName").getAsString();
			}
			if (!Util.StringIsNullOrEmpty(analyticsProviderName)) {
				// 指定AnalyticsProvider
				analyticsProvider = analyticsProviderMap.get(analyticsProviderName);
				if (analyticsProvider == null) {
					Log.i(tag, "AnalyticsProvider not available: " + analyticsProviderName);
				} else {
				}
			} else {
				// 或者选第一个
				analyticsProvider = analyticsProviderMap.values().iterator().next();
			}
		}

		return analyticsProvider;
	}
	
	/**
	 * Unlike the other lookups, this one accepts a non-primitive value by stringifying it.
	 * Example: a JSON null becomes the name "null" and is looked up literally.
	 */
	private GSDKAdTrackingProviderBase getAdTrackingProvider(JsonObject options) {
		if(options == null) options = new JsonObject();

		GSDKAdTrackingProviderBase adTrackingProvider = null;

		if (adTrackingProviderMap.size() == 0) {
			Log.i(tag, "no available AdTrackingProvider");
		} else {
			String adTrackingProviderName = null;
			if(options.get("adTrackingProviderName") != null){
				// 选择AdTrackingProvider
				adTrackingProviderName = options.get("adTrackingProviderName").isJsonPrimitive()
						? options.get("adTrackingProviderName").getAsString()
						: String.valueOf(options.get("adTrackingProviderName"));
			}
			if (!Util.StringIsNullOrEmpty(adTrackingProviderName)) {
				// 指定AdTrackingProvider
				adTrackingProvider = adTrackingProviderMap.get(adTrackingProviderName);
				if (adTrackingProvider == null) {
					Log.i(tag, "AdTrackingProvider not available: " + adTrackingProviderName);
				} else {
				}
			} else {
				// 或者选第一个
				adTrackingProvider = adTrackingProviderMap.values().iterator().next();
			}
		}

		return adTrackingProvider;
	}
	
	/**
	 * Returns "{}" when there is no provider or the provider returns null, so callers always
	 * receive a JSON string.
	 */
	public String getLoginStatus(JsonObject options) {
		if(options == null) options = new JsonObject();

		String returnValue = null;

		AccountProviderBase accountProvider = this.getAccountProvider(options);
		if (accountProvider == null) {
		} else {
			returnValue = accountProvider.getLoginStatus(options);
		}

		return returnValue == null ? "{}" : returnValue;
	}
	
	/**
	 * A named provider that is not found stops the call; without a name, every analytics provider
	 * logs the purchase with the same options.
	 */
	public void analyticsLogPurchase(JsonObject options, JsonObject purchaseInfo) {
		Log.i(tag, "analyticsLogPurchase called");
		if(options == null) options = new JsonObject();
		
		if (options.get("analyticsProviderName") != null) {
			GSDKAnalyticsProviderBase provider = this.getAnalyticsProvider(options);
			if (provider == null) {
				Log.e(tag, "AnalyticsProvider not found: " + options.get("analyticsProviderName"));
				return;
			} else {
				provider.logPurchase(options, purchaseInfo);
			}
		} else {
			for (GSDKAnalyticsProviderBase iterProvider : this.analyticsProviderMap.values()) {
				iterProvider.logPurchase(options, purchaseInfo);
			}
		}
	}
	
	/**
	 * Same routing as analyticsLogPurchase, using adTrackingProviderName and the ad-tracking map.
	 */
	public void adTrackingLogPurchase(JsonObject options, JsonObject purchaseInfo) {
		Log.i(tag, "adTrackingLogPurchase called");
		if(options == null) options = new JsonObject();
		
		if (options.get("adTrackingProviderName") != null) {
			GSDKAdTrackingProviderBase provider = this.getAdTrackingProvider(options);
			if (provider == null) {
				Log.e(tag, "AdTrackingProvider not found: " + options.get("adTrackingProviderName"));
				return;
			} else {
				provider.logPurchase(options, purchaseInfo);
			}
		} else {
			for (GSDKAdTrackingProviderBase iterProvider : this.adTrackingProviderMap.values()) {
				iterProvider.logPurchase(options, purchaseInfo);
			}
		}
	}

	/**
	 * All the work is posted to the UI thread, so contextActivity must already be set. When no
	 * name is given, each provider receives null options rather than the empty object.
	 */
	public void analyticsSubmitAccountInfo(JsonObject options, AccountAnalyticInfo accountAnalyticsInfo) {
		Log.i(tag, "gSDKManager analyticsSubmitAccountInfo called.");
		
		final JsonObject finalOptions = options == null ? new JsonObject() : options;
		
		contextActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Log.i(tag, "calling providers.submitAccountAnalyticInfo");
				if (finalOptions.get("analyticsProviderName") != null) {
					GSDKAnalyticsProviderBase provider = getAnalyticsProvider(finalOptions);
					if (provider == null) {
						Log.e(tag, "AnalyticsProvider not found: " + finalOptions.get("analyticsProviderName"));
						return;
					} else {
						provider.submitAccountAnalyticInfo(finalOptions, accountAnalyticsInfo);
					}
				} else {
					for (GSDKAnalyticsProviderBase iterProvider : analyticsProviderMap.values()) {
						iterProvider.submitAccountAnalyticInfo(null, accountAnalyticsInfo);
					}
				}
			}
		});
	}
	
	/**
	 * Runs on the calling thread. With no name, every ad-tracking provider gets the same options
	 * object, which is empty when null was passed in.
	 */
	public void adTrackingSubmitAccountInfo(JsonObject options, AccountAnalyticInfo accountAnalyticsInfo) {
		Log.i(tag, "adTrackingSubmitAccountInfo called");
		if(options == null) options = new JsonObject();
		
		if (options.get("adTrackingProviderName") != null) {
			GSDKAdTrackingProviderBase provider = this.getAdTrackingProvider(options);
			if (provider == null) {
				Log.e(tag, "AdTrackingProvider not found: " + options.get("adTrackingProviderName"));
				return;
			} else {
				provider.submitAccountAnalyticInfo(options, accountAnalyticsInfo);
			}
		} else {
			for (GSDKAdTrackingProviderBase iterProvider : this.adTrackingProviderMap.values()) {
				iterProvider.submitAccountAnalyticInfo(options, accountAnalyticsInfo);
			}
		}
	}

	/**
	 * Synchronous variant: returns the provider's result, or a fresh result marked
	 * ProviderNotAvailable.
	 */
	public GetDeviceInfoResultInfo getDeviceInfo() {
		Log.i(getClass().getSimpleName(), "getDeviceInfo called");

		GetDeviceInfoResultInfo returnValue;
		if (this.DeviceProvider != null) {
			returnValue = this.DeviceProvider.GetDeviceInfo();
		} else {
			// 设备提供商未初始化
			Log.w("PLATFORM", "DeviceProvider not available!");
			returnValue = new GetDeviceInfoResultInfo();
			returnValue.Status = EGetDeviceInfoStatus.ProviderNotAvailable;
		}
		return returnValue;
	}
	
	/**
	 * Without a provider, the callback is invoked immediately on the calling thread with
	 * ProviderNotAvailable, so callback must be non-null.
	 */
	public void startGetDeviceInfo(IGetDeviceInfoHandler callback) {
		Log.i(getClass().getSimpleName(), "startGetDeviceInfo called");
		if (this.DeviceProvider != null) {
			this.DeviceProvider.StartGetDeviceInfo(callback);
		} else {
			// 设备提供商未初始化
			Log.w("PLATFORM", "DeviceProvider not available!");
			GetDeviceInfoResultInfo result = new GetDeviceInfoResultInfo();
			result.Status = EGetDeviceInfoStatus.ProviderNotAvailable;
			callback.Callback(result);
		}
	}
}
