/*
 * Base account provider that platform subclasses extend. It keeps one AccountInfo for the session,
 * turns a platform login into a server-verified login, and forwards logout and user-switch events
 * to registered callbacks. The order is: initialize reads the verify base URL from the platform's
 * app info bundle. Next, a subclass calls onPlatformLoginSucceed, which uses StartVerifyAccount to
 * send the UID and session through HttpRequestAgent. Then the response handler maps the reply to a
 * VerifyAccountInfo, and the login path stores the token in AccountInfo before calling the
 * ILoginHandler. The interface methods not written here are left to subclasses.
 */
package com.garreren.gsdk.core.account;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.garreren.base.util.GarrerenErrorReport;
import com.garreren.base.util.GarrerenLog;
import com.garreren.base.util.CryptoUtil;
import com.garreren.base.util.EHttpResponseStatus;
import com.garreren.base.util.EStringFormat;
import com.garreren.base.util.HttpRequestAgent;
import com.garreren.base.util.HttpResponseInfo;
import com.garreren.base.util.IActionHandler1;
import com.garreren.base.util.IHttpRequestHandler;
import com.garreren.base.util.Util;
import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.IActionHandler;
import com.garreren.gsdk.core.account.bind.EAccountBindMode;
import com.garreren.gsdk.core.account.login.ELoginResultStatus;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.login.LoginResultInfo;
import com.garreren.gsdk.core.account.verifyAccount.EVerifyAccountStatus;
import com.garreren.gsdk.core.account.verifyAccount.IVerifyAccountHandler;
import com.garreren.gsdk.core.account.verifyAccount.VerifyAccountInfo;
import com.garreren.gsdk.core.pay.ISimpleActionHandler;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 用户管理组件的基类
 *
 */
public abstract class AccountProviderBase implements IAccountProvider {
	
	/**
	 * Set by initialize. The HTTP code below reads platform.contextActivity instead of this field.
	 */
	public Activity contextActivity;
	
	private static String tag = AccountProviderBase.class.getSimpleName();
	
	/**
	 * Base URL for verification requests. It stays empty until initialize assigns it, so a request
	 * made earlier would begin with "/".
	 */
	protected String GSDK_GameLoginAuthURL = "";
	/**
	 * Only assigned in this class, by startLoginWithGUI. Nothing here calls it.
	 */
	protected ILoginHandler curLoginHandler;
	/**
	 * A handler that does nothing, which can be passed wherever a verify-success handler is
	 * required but nothing extra must happen.
	 */
	public IActionHandler1 emptyVerifySuccessHandler = new IActionHandler1() {

		@Override
		public void Callback(Object obj) {
			
		}
	};
    
	/**
	 * Holds the same Bundle object as platform.appInfoBundle, taken at construction.
	 */
	public Bundle appInfoBundle;
	/**
	 * The single AccountInfo that every successful LoginResultInfo points to. Handlers receive
	 * this same object, so later changes to it are visible to them.
	 */
	public AccountInfo AccountInfo;
	private ISimpleActionHandler onLoggedOutHandler;
	private IActionHandler1<AccountInfo> onUserSwitchedHandler;
	public GSDKManager platform;

	/**
	 * Must be set before StartVerifyAccount. It is lower-cased to form the path segment of the
	 * verify URL.
	 */
	public String platformName;
	/**
	 * Must be set before StartVerifyAccount. It is sent as the cid query argument.
	 */
	public String platformIdStr;

	public AccountProviderBase(GSDKManager platform)
	{
		this.platform = platform;
		appInfoBundle = platform.appInfoBundle;
        
		this.AccountInfo = new AccountInfo();
	}

	/**
	 * Sets LoggedIn and overwrites the identity fields. CharacterID, ServerID and ExtraJson keep
	 * their earlier values.
	 */
	public void SetToLoggedinState(String Username , String Password ,String UID ,boolean Binded)
	{
		AccountInfo.LoggedIn = true;
		AccountInfo.UID = UID;
		AccountInfo.Username = Username;
		AccountInfo.Password = Password;
		AccountInfo.Binded = Binded;
	}
	
	/**
	 * Same as the four-argument form with no extra arguments, so nothing is appended after the
	 * session.
	 */
	public void StartVerifyAccount(String UID, String session, IVerifyAccountHandler verifyAccountHandler)
	{
        StartVerifyAccount(UID, session, null, verifyAccountHandler);
	}

    /**
     * Builds the verify URL and hands it to a new HttpRequestAgent. The handler receives exactly
     * one VerifyAccountInfo per response. Example: base "B", platformName "Demo", platformIdStr
     * "7", UID "u1", session "a b" and no extras give "B/demo?cid=7&uid=u1&session=a+b".
     */
    public void StartVerifyAccount(
            final String UID, String session, Map<String,String> extraArgs, final IVerifyAccountHandler verifyHandler)
    {
        final String url;
        String tempPlatformName = platformName;
        GarrerenLog.log("GSDK_AccountPlatformName: " + tempPlatformName);
        
        tempPlatformName = tempPlatformName.toLowerCase();

        String extra = "";
        if (extraArgs != null) {
        	try {
        		// Extras are sorted into one query string by CryptoUtil.UrlArgMapToSortString and
        		// joined with "&". If encoding fails, extra stays empty and the request still goes
        		// out.
        		extra = "&" + CryptoUtil.UrlArgMapToSortString(extraArgs);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }
        
        GarrerenLog.log("GSDK_AccountPlatformID " + platformIdStr);

        String encodedSession = "";
        try {
            // Encoding the session keeps characters such as "&" or "=" inside it from being read
            // as new query arguments.
            encodedSession = URLEncoder.encode(session, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

		url = GSDK_GameLoginAuthURL + "/"
                + tempPlatformName + "?"
                + "cid=" + platformIdStr
                + "&uid=" + UID
                + "&session=" + encodedSession
                + extra;

        Activity context = platform.contextActivity;
        List<String> dnsList = HttpRequestAgent.RecommandDNSList;
        List<String> hostnameList = GSDKManager.API_GSDK_GARREREN_COM_HOST_LIST;
        EStringFormat stringFormat = EStringFormat.JSON;
        // Passed to the agent as its error handler. It reports the final url and the response,
        // along with the device's Android ID and APK version, through GarrerenErrorReport.
        IHttpRequestHandler onReportHttpError = new IHttpRequestHandler() {

            @Override
            public void Callback(HttpResponseInfo responseInfo) {
                Activity activity = platform.contextActivity;
                String androidID = Util.GetAndroidID(activity);
                String apkVersionName = Util.GetAPKVersionName(activity);
                GarrerenErrorReport.ReportHttpError(
                        activity,
                        GSDKManager.GarrerenErrorReportAppID,
                        androidID,
                        apkVersionName,
                        url,
                        responseInfo.toString()
                );
            }
        };

        // Maps the reply to a status. It gives Succeed when "status" is 1, and PHPError, carrying
        // the status code and the "data" text, for any other status. It gives JSONError when the
        // body is not a JSON object or a needed key is missing, and InternalError when the
        // transport itself did not succeed.
        IHttpRequestHandler onReceiveTokenUID =
                new IHttpRequestHandler() {

                    @Override
                    public void Callback(HttpResponseInfo responseInfo) {
                        if(responseInfo.Status == EHttpResponseStatus.Succeed) {
                            try {
                                // The cast throws ClassCastException when the body is a JSON array
                                // or a plain value. That exception is caught below and reported as
                                // JSONError.
                                JSONObject jo = (JSONObject) new JSONTokener(responseInfo.Content).nextValue();

                                int status = jo.getInt("status");

                                if (status == 1) {
                                    // On success, the reply must hold data.uid, data._token.token
                                    // and data._token.time, or the JSONError branch is taken.
                                    JSONObject joData = jo.getJSONObject("data");
                                    JSONObject _token = joData.getJSONObject("_token");
                                    String Token = _token.getString("token");
                                    String uid = joData.getString("uid");
                                    String ServerTime = _token.getString("time");

                                    String Token2;
                                    // token2 and token3 are optional and default to an empty
                                    // string, so the handler never receives null for them.
                                    if (_token.has("token2")) {
                                        Token2 = _token.getString("token2");
                                    } else {
                                        Token2 = "";
                                    }

                                    String Token3;
                                    if (_token.has("token3")) {
                                        Token3 = _token.getString("token3");
                                    } else {
                                        Token3 = "";
                                    }

                                    VerifyAccountInfo verifyInfo = new VerifyAccountInfo();
                                    verifyInfo.Status = EVerifyAccountStatus.Succeed;
                                    verifyInfo.Token = Token;
                                    verifyInfo.Token2 = Token2;
                                    verifyInfo.Token3 = Token3;
                                    verifyInfo.PlatformUID = uid;
                                    verifyInfo.ServerTime = ServerTime;

                                    verifyHandler.Callback(verifyInfo);

                                } else {
                                    // A reply without a "data" key goes to the JSONError branch
                                    // instead of PHPError.
                                    String data = jo.getString("data");
                                    VerifyAccountInfo verifyInfo = new VerifyAccountInfo();
                                    verifyInfo.Status = EVerifyAccountStatus.PHPError;
                                    verifyInfo.InternalErrorCode = status;
                                    verifyInfo.ErrorMsg = data;
                                    verifyHandler.Callback(verifyInfo);
                                }
                            } catch (JSONException | ClassCastException e) {
                                VerifyAccountInfo verifyInfo = new VerifyAccountInfo();
                                verifyInfo.Status = EVerifyAccountStatus.JSONError;
                                // The error message carries the exception text and its stack trace
                                // so that parsing failures can be diagnosed.
                                verifyInfo.ErrorMsg = e.getMessage() + "\r\n" + Util.GetStackTraceString(e);
                                verifyHandler.Callback(verifyInfo);
                            }
                        }else{

                            VerifyAccountInfo verifyInfo = new VerifyAccountInfo();
                            verifyInfo.Status = EVerifyAccountStatus.InternalError;
                            verifyInfo.ErrorMsg = "network problem: " + responseInfo.Status.toString();
                            verifyHandler.Callback(verifyInfo);
                        }
                    }
                };

        // A new agent is made for every request. It tries the given DNS servers and hosts, and
        // expects a JSON response.
        HttpRequestAgent httpRequestAgent = new HttpRequestAgent(
                context,
                dnsList,
                hostnameList,
                stringFormat,
                onReportHttpError,
                onReceiveTokenUID
        );

        httpRequestAgent.execute(url);

    }
    
	/**
	 * Defaults to Login. Subclasses override it to choose another bind mode.
	 */
	@Override
	public EAccountBindMode getAccountBindMode()
	{
		return EAccountBindMode.Login;
	}

	@Override
	public AccountInfo getAccountInfo()
	{
		return AccountInfo;
	}
	
	/**
	 * Only logs the call and stores the handler. No login screen is shown here.
	 */
	@Override
	public void startLoginWithGUI(JsonObject jsonOptions, ILoginHandler loginHandler)
	{
		Log.i(tag, "startLoginWithGUI called");
		
        curLoginHandler = loginHandler;
	}

	/**
	 * Reports success at once with an empty Bundle, so callback must not be null.
	 */
	@Override
	public void requestExit(JsonObject jsonOptions, IActionHandler callback) {
		Bundle data = new Bundle();
		
		callback.SucceedCallback(data);
	}

    @Override
    public void initialize(Activity context) {
        Log.i(tag, "init called");
        this.contextActivity = context;
        // This must run before onPlatformLoginSucceed, or the verify URL lacks its base.
        GSDK_GameLoginAuthURL = String.valueOf(platform.appInfoBundle.get("GSDK_GameLoginAuthURL"));
		Log.i(tag, "GSDK_GameLoginAuthURL:" + GSDK_GameLoginAuthURL);
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void reportCharacterInfo(String characterInfo) {

	}

	/**
	 * Reports Cancelled with no AccountInfo attached. A null handler is ignored.
	 */
	public void onPlatformLoginCancelled(ILoginHandler loginHandler) {
    	LoginResultInfo loginResult = new LoginResultInfo();
    	loginResult.Status = ELoginResultStatus.Cancelled;
    	if (loginHandler != null) {
    		loginHandler.Callback(loginResult);
    	}
    }
    
    /**
     * Like onPlatformLoginCancelled, but with a status and message chosen by the caller.
     */
    protected void onPlatformLoginFailed(ELoginResultStatus status, String errorMsg, ILoginHandler loginHandler) {
    	LoginResultInfo loginResult = new LoginResultInfo();
    	loginResult.Status = status;
    	loginResult.ErrorMsg = errorMsg;
    	if (loginHandler != null) {
    		loginHandler.Callback(loginResult);
    	}
    }
    
    /**
     * Passes null extraArgs, which the verify path accepts.
     */
    public void onPlatformLoginSucceed(String platformUID, String token, IActionHandler1<VerifyAccountInfo> verifySuccessHandler, ILoginHandler loginHandler) {
    	onPlatformLoginSucceed(platformUID, token, null, verifySuccessHandler ,loginHandler);
    }

    /**
     * On the first branch no server request is made. The UID comes from platformUID, and Token and
     * ServerTime come from the "token" and "timestamp" entries of extraArgs, so that path needs a
     * non-null extraArgs. Otherwise the login is checked by StartVerifyAccount.
     */
    public void onPlatformLoginSucceed(
            final String platformUID,
            final String token,
            Map<String,String> extraArgs,
            final IActionHandler1<VerifyAccountInfo> verifySuccessHandler,
            final ILoginHandler loginHandler)
    {
        if(platformName=="garreren" && platform.GSDK_GameID.equals("5"))
        {
            LoginResultInfo loginResult = new LoginResultInfo();
            loginResult.Status = ELoginResultStatus.Succeed;
            loginResult.AccountInfo = AccountInfo;
            AccountInfo.UID = platformUID;
            try {
                AccountInfo.ExtraJson.put("Token", extraArgs.get("token"));
                AccountInfo.ExtraJson.put("ServerTime", extraArgs.get("timestamp"));
            } catch (JSONException e) {
                loginResult.Status = ELoginResultStatus.Failed;
                loginResult.ErrorMsg = "failed to set json value: " + e.toString();
            }
            // Called on both success and JSON failure, so loginHandler must not be null here,
            // unlike in onPlatformLoginFailed.
            loginHandler.Callback(loginResult);
        }
        else{
            StartVerifyAccount(platformUID, token, extraArgs, new IVerifyAccountHandler() {

                @Override
                public void Callback(VerifyAccountInfo verifyInfo) {
                    LoginResultInfo loginResult = new LoginResultInfo();
                    if (verifyInfo.Status == EVerifyAccountStatus.Succeed) {
                        // Runs before AccountInfo is updated. It sees the new values in verifyInfo
                        // but the earlier UID and Token in AccountInfo.
                        if (null != verifySuccessHandler) {
                            verifySuccessHandler.Callback(verifyInfo);
                        }
                        loginResult.Status = ELoginResultStatus.Succeed;
                        loginResult.AccountInfo = AccountInfo;
                        // The UID is taken from the server's reply, not from the platformUID
                        // passed in.
                        AccountInfo.UID = verifyInfo.PlatformUID;
                        try {
                            // These keys overwrite the previous login's Token and ServerTime, and
                            // they appear in AccountInfo.ToJsonObject output.
                            AccountInfo.ExtraJson.put("Token", verifyInfo.Token);
                            AccountInfo.ExtraJson.put("ServerTime", verifyInfo.ServerTime);
                            loginHandler.Callback(loginResult);
                        } catch (JSONException e) {
                            loginResult.Status = ELoginResultStatus.Failed;
                            loginResult.ErrorMsg = "failed to set json value: " + e.toString();
                            loginHandler.Callback(loginResult);
                        }
                    } else {
                        String errStr = verifyInfo.ErrorMsg;
                        GarrerenLog.log("errStr "+ errStr);

                        // Every non-success verify status (PHPError, JSONError or InternalError)
                        // becomes VerifyFailed with the message text. InternalErrorCode is not
                        // passed on.
                        loginResult.Status = ELoginResultStatus.VerifyFailed;
                        loginResult.ErrorMsg = errStr;
                        loginHandler.Callback(loginResult);
                    }
                }
            });
        }
    }
    
    /**
     * Holds a single handler: a new call replaces the earlier one, and null clears it.
     */
    public void setOnLoggedOutCallback(ISimpleActionHandler onLoggedOutHandler) {
    	this.onLoggedOutHandler = onLoggedOutHandler;
    }
    
    /**
     * Holds a single handler: a new call replaces the earlier one, and null clears it.
     */
    public void setOnUserSwitchedCallback(IActionHandler1<AccountInfo> onUserSwitchedHandler) {
    	this.onUserSwitchedHandler = onUserSwitchedHandler;
    }
    
    /**
     * accountInfo must not be null, because its UID is logged before the handler check.
     */
    public void onPlatformUserSwitched(AccountInfo accountInfo) {
    	Log.i(tag, "onPlatformUserSwitched() called. UID:" + accountInfo.UID);

        if (null != onUserSwitchedHandler) {
    		onUserSwitchedHandler.Callback(accountInfo);
    	}
    }
    
    /**
     * With no handler registered, the event is only logged.
     */
    public void onPlatformUserLoggedOut() {
    	Log.i(tag, "onPlatformUserLoggedOut() called");

        if (null != onLoggedOutHandler) {
    		onLoggedOutHandler.Callback();
    	}
    }

}
