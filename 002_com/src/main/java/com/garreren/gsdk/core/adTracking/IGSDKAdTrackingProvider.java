/*
 * Declares the events an ad-tracking provider receives: application creation, the host activity's
 * lifecycle, activity results, new intents, permission results, account analytics submission,
 * purchase logging and app exit. No method returns a value, so each provider handles its own
 * failures.
 */
package com.garreren.gsdk.core.adTracking;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garreren.gsdk.core.analytics.AccountAnalyticInfo;
import com.google.gson.JsonObject;

public interface IGSDKAdTrackingProvider
{
    public void onAndroidAppCreate(Application app);

    public void onContextActivityCreate();
    public void onContextActivityActivityResult(int requestCode, int resultCode, Intent data);
    public void onContextActivityRestart();
    public void onContextActivityStart();
    public void onContextActivityResume();
    public void onContextActivityPause();
    public void onContextActivityStop();
    public void onContextActivityDestroy();
    public void onSaveInstanceState(Bundle outState);
    public void onContextActivityNewIntent(Intent intent);
    public void onContextActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /***
     * 提交AccountAnalytics信息, 如果提供商无此项功能请忽略
     * @param accountAnalyticInfo
     */
    public void submitAccountAnalyticInfo(JsonObject payload, AccountAnalyticInfo accountAnalyticInfo);
    public void onAppExiting();

    /**
     * Both arguments are Gson JsonObject values that are passed through unchanged, so the provider
     * decides which purchase fields it reads.
     */
    public void logPurchase(JsonObject payload, JsonObject purchaseInfo);
}
