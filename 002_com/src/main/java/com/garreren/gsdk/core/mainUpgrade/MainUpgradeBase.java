/*
 * Asks a remote upgrade service whether a newer full app build exists. When one does, it tries
 * each returned source in order until one starts. A source starting with http is downloaded into
 * the app's files directory and then handed to the package installer; any other URI is opened with
 * whatever activity can view it. The success callback maps every outcome to one
 * IMainUpgradeHandler call with a status and a message, while the separate error callback only
 * files an HTTP error report.
 */
package com.garreren.gsdk.core.mainUpgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.garreren.base.util.GarrerenErrorReport;
import com.garreren.base.util.CryptoUtil;
import com.garreren.base.util.EHttpResponseStatus;
import com.garreren.base.util.EStringFormat;
import com.garreren.base.util.HttpRequestAgent;
import com.garreren.base.util.HttpResponseInfo;
import com.garreren.base.util.IActionHandler;
import com.garreren.base.util.IHttpRequestHandler;
import com.garreren.base.util.Util;
import com.garreren.gsdk.core.GSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainUpgradeBase
{
    /**
     * File name relative to the activity's files directory. The stale-file deletion, the download
     * target and the installer content URI all use it, so the three must agree.
     */
    static public String LocalRelaPath = "upgrade.apk";

    /**
     * Returns true when an upgrade was handed off, not when it finished. For an http source, true
     * only means DownloadView.execute did not throw. For any other string, it is true only when at
     * least one activity resolves the ACTION_VIEW intent, for example an app store link.
     */
    static private boolean tryStartMainVerUpgrade(final Activity activity, String data)
    {
        Log.i("PlatformJNI", "tryStartMainVerUpgrade called with arg:" + data);
        boolean isUpgradeStarted = true;

        // The prefix test matches both http and https URLs, as well as any string that merely
        // begins with those letters.
        if (data.startsWith("http"))
        {
            try
            {
                DownloadView dv = new DownloadView(activity, new IActionHandler()
                {
                    @Override
                    public void Callback()
                    {
                        // Runs after DownloadView reports completion. The APK is passed as a
                        // content URI under the authority packageName + ".upgrade", so a provider
                        // with that authority must serve it, and FLAG_GRANT_READ_URI_PERMISSION
                        // lets the installer read it. The file path is built here only for the log
                        // line.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String path = activity.getFilesDir().getAbsoluteFile() + "/" + MainUpgradeBase.LocalRelaPath;
                        Log.i(this.getClass().getSimpleName(), "启动apk安装:" + path);
                        intent.setDataAndType(Uri.parse("content://" + activity.getPackageName() + ".upgrade/" + MainUpgradeBase.LocalRelaPath), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);
                    }
                });

                Log.i("MainUpradeBase", "下载apk路径:" + MainUpgradeBase.LocalRelaPath);
                dv.execute(data, MainUpgradeBase.LocalRelaPath);
            }
            catch (Exception e)
            {
                Log.e("PlatformJNI MainUpgrade", "http upgrade failed:" + e.getMessage() + " " + Util.GetStackTraceString(e));
                isUpgradeStarted = false;
            }
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data));

            PackageManager packageManager = activity.getPackageManager();
            // Checking for a resolving activity before startActivity avoids
            // ActivityNotFoundException and lets the caller move on to the next source instead.
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            if (resolveInfos.size() > 0)
            {
                activity.startActivity(intent);
            }
            else
            {
                Log.w("PlatformJNI", "tryStartMainVerUpgrade no app handles url:" + data);
                isUpgradeStarted = false;
            }
        }

        return isUpgradeStarted;
    }

    public GSDKManager gSDKManager;
    /**
     * Must be called before StartMainUpgradeCheck, which reads the activity, version code, game
     * id, auth key and server time through this reference.
     */
    public void Initialize(GSDKManager gSDKManager)
    {
        this.gSDKManager = gSDKManager;

    }

    /**
     * Normalizes the request and deletes any leftover download. It then signs and sends the config
     * request, and the response is interpreted in the second callback. The method returns before
     * any callback runs.
     */
    public void StartMainUpgradeCheck(final MainUpgradeInfo mainUpgradeInfo, final IMainUpgradeHandler mainUpgradeHandler)
    {
        if(!Util.StringIsNullOrEmpty(mainUpgradeInfo.ChannelName))
        {
            Log.i(this.getClass().getSimpleName(), "MainUpgradeInfo中配置了ChannelName，采用此值:" + mainUpgradeInfo.ChannelName);
        }

        // A CurVersionCode of 0 means no override, so the installed version code is written back
        // into the caller's MainUpgradeInfo. A nonzero value forces the comparison: for example, 1
        // against a server version of 5 always offers an upgrade.
        if (mainUpgradeInfo.CurVersionCode == 0)
        {
            Log.i(this.getClass().getSimpleName(), "MainUpgradeInfo中未覆盖CurVersionCode，采用正式值:" + this.gSDKManager.Package_VersionCode);
            mainUpgradeInfo.CurVersionCode = this.gSDKManager.Package_VersionCode;
        }
        else
        {
            Log.i(this.getClass().getSimpleName(), "MainUpgradeInfo中覆盖了CurVersionCode，采用覆盖值 <正式> " + this.gSDKManager.Package_VersionCode + " <覆盖> " + mainUpgradeInfo.CurVersionCode);
        }

        /*
        如果已经存在旧的更新文件，首先删除
         */
        String path = this.gSDKManager.contextActivity.getFilesDir().getAbsoluteFile() + "/" + MainUpgradeBase.LocalRelaPath;
        File file = new File(path);

        // Deleting the old file first keeps a previous download from standing in for the new one.
        // The result of delete is not checked.
        if(file.exists())
        {
            Log.i(this.getClass().getSimpleName(), "存在旧的更新文件，执行删除");
            file.delete();
        }

        final String gid = this.gSDKManager.GSDK_GameID;
        String time = String.valueOf(this.gSDKManager.getServerTimeStamp());
        // A null or empty ChannelName is sent as "not_set", and the same value goes into the
        // token, so the request and the signature use the same channel id.
        String cid = Util.StringIsNullOrEmpty(mainUpgradeInfo.ChannelName) ? "not_set" : mainUpgradeInfo.ChannelName;
        // The token is the MD5 of gid, cid, time and the auth key joined without separators. Only
        // the digest goes into the URL, and the time is the manager's server timestamp.
        final String token = CryptoUtil.MD5(gid + cid + time + this.gSDKManager.GSDK_AuthKey);
        final String url = "https://api.upgrade-service.example/api/getupgradeconfig?gid=" + gid + "&cid=" + cid + "&time=" + time + "&token=" + token;
        List<String> recommand_dns_list = HttpRequestAgent.RecommandDNSList;

        // The first handler files an HTTP error report with the device id, app version, URL and
        // response. The second handler interprets the result. HttpRequestAgent decides which of
        // them runs for a given failure, and execute sends the request at once.
        new HttpRequestAgent(
                gSDKManager.contextActivity,
                recommand_dns_list,
                GSDKManager.API_GSDK_GARREREN_COM_HOST_LIST,
                EStringFormat.JSON,
                new IHttpRequestHandler()
                {
                    @Override
                    public void Callback(HttpResponseInfo hri)
                    {
                        Activity context = gSDKManager.contextActivity;
                        String deviceId = Util.GetAndroidID(context);
                        String versionName = Util.GetAPKVersionName(context);
                        GarrerenErrorReport.ReportHttpError(context, GSDKManager.GarrerenErrorReportAppID, deviceId, versionName, url, hri.toString());
                    }
                },
                new IHttpRequestHandler()
                {
                    @Override
                    public void Callback(HttpResponseInfo hri)
                    {
                        Log.i(this.getClass().getSimpleName(), "Execute StartMainUpgradeCheck http callback");

                        // Any status other than Succeed becomes ServerError without parsing the
                        // body.
                        if ((hri.Status == EHttpResponseStatus.Succeed))
                        {
                            Log.i(this.getClass().getSimpleName(), "开始解析更新数据");
                            List<String> urlstrList = new ArrayList();
                            try
                            {
                                JSONObject resultJson = new JSONObject(hri.Content);
                                // getBoolean throws when status is missing or not a boolean, which
                                // lands in the JSONException branch and is reported as
                                // ServerError.
                                boolean status_ok = resultJson.getBoolean("status");

                                if (status_ok)
                                {
                                    /*
                                    获得data
                                     */
                                    JSONObject dataJson = resultJson.getJSONObject("data");

                                    /*
                                    检查版本号
                                     */
                                    int newest_version = dataJson.getInt("version");

                                    // Equal versions count as up to date: a CurVersionCode of 5
                                    // against version 5 gives NoNewVersion. The message shows
                                    // Package_VersionCode, not the possibly overridden
                                    // CurVersionCode.
                                    if (mainUpgradeInfo.CurVersionCode >= newest_version)
                                    {
                                        String msg="没有更新的版本 <当前> <最新> " + gSDKManager.Package_VersionCode + " " + newest_version;
                                        Log.i(this.getClass().getSimpleName(), msg);
                                        MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
                                        mainUpgradeResultInfo.Status = EMainUpgradeStatus.NoNewVersion;
                                        mainUpgradeResultInfo.ErrorMsg = msg;
                                        mainUpgradeHandler.Callback(mainUpgradeResultInfo);
                                    }
                                    else
                                    {
                                        // Every dataList entry needs a url string. One missing url
                                        // throws, and the whole check reports ServerError even if
                                        // earlier entries were valid.
                                        JSONArray dataList =  dataJson.getJSONArray("dataList");

                                        for (int i = 0; i < dataList.length(); i++)
                                        {
                                            String urlstr = dataList.getJSONObject(i).getString("url");
                                            urlstrList.add(urlstr);
                                        }

                                        if (urlstrList.size() != 0)
                                        {
                                            boolean isUpgradeStarted = false;
                                            // Sources are tried in server order and the loop stops
                                            // at the first one that starts. With a store URI that
                                            // no app handles followed by an http URL, the first
                                            // returns false and the second starts the download.
                                            for(int i=0;i<urlstrList.size();++i)
                                            {
                                                isUpgradeStarted = tryStartMainVerUpgrade(gSDKManager.contextActivity, urlstrList.get(i));
                                                if(isUpgradeStarted) break;
                                            }

                                            // Succeed means the hand-off began. The download or
                                            // install can still fail later with no further
                                            // callback from this method.
                                            if(isUpgradeStarted)
                                            {
                                                Log.i(this.getClass().getSimpleName(), "更新已经开始了");
                                                MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
                                                mainUpgradeResultInfo.Status = EMainUpgradeStatus.Succeed;
                                                mainUpgradeResultInfo.ErrorMsg = "更新已经开始了";
                                                mainUpgradeHandler.Callback(mainUpgradeResultInfo);
                                            }
                                            else
                                            {
                                                Log.e(this.getClass().getSimpleName(), "尝试了所有更新方式，但它们都失败了");
                                                MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
                                                mainUpgradeResultInfo.Status = EMainUpgradeStatus.Failed;
                                                mainUpgradeResultInfo.ErrorMsg = "尝试了所有更新方式，但它们都失败了";
                                                mainUpgradeHandler.Callback(mainUpgradeResultInfo);
                                            }
                                        }
                                        else
                                        {
                                            // When a newer version exists but the source list is
                                            // empty, the user is asked to update from the app
                                            // store. SourceListEmpty is reported only after the
                                            // confirm button is pressed.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(gSDKManager.contextActivity);
                                            builder
                                                    .setTitle("更新提示")
                                                    .setMessage(
                                                        "游戏需要更新，请到应用商店下载"
                                                    )
                                                    .setPositiveButton(
                                                        "确定",
                                                        new DialogInterface.OnClickListener()
                                                        {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which)
                                                            {
                                                                Log.w(this.getClass().getSimpleName(), "更新源列表是空的");
                                                                MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
                                                                mainUpgradeResultInfo.Status = EMainUpgradeStatus.SourceListEmpty;
                                                                mainUpgradeResultInfo.ErrorMsg = "更新源列表是空的";
                                                                mainUpgradeHandler.Callback(mainUpgradeResultInfo);
                                                            }
                                                        }
                                                    )
                                                    .show();
                                        }
                                    }
                                }
                                else
                                {
                                    // A false status from the server becomes PHPError, and the raw
                                    // response body is kept as the message.
                                    String msg="PHP返回了一些错误提示: " + hri.Content;
                                    Log.i(this.getClass().getSimpleName(), msg);
                                    MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
                                    mainUpgradeResultInfo.Status = EMainUpgradeStatus.PHPError;
                                    mainUpgradeResultInfo.ErrorMsg = msg;
                                    mainUpgradeHandler.Callback(mainUpgradeResultInfo);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON, missing keys and wrong value types all end here
                                // and are reported as ServerError, with the raw body as the
                                // message.
                                String msg = "JSON解析出错:" + hri.Content;
                                Log.e(this.getClass().getSimpleName(), msg);
                                MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
                                mainUpgradeResultInfo.Status = EMainUpgradeStatus.ServerError;
                                mainUpgradeResultInfo.ErrorMsg = msg;
                                mainUpgradeHandler.Callback(mainUpgradeResultInfo);
                            }
                        }
                        else
                        {
                            Log.e(this.getClass().getSimpleName(), "大版本更新的Http请求失败了");
                            MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
                            mainUpgradeResultInfo.Status = EMainUpgradeStatus.ServerError;
                            mainUpgradeResultInfo.ErrorMsg = "大版本更新的Http请求失败了";
                            mainUpgradeHandler.Callback(mainUpgradeResultInfo);
                        }
                    }
                }
        ).execute(url);
    }
}
