/*
 * Serves as the analytics counterpart of the ad-tracking base, with the same shape. It holds the
 * manager, the shared appInfoBundle and the activity given to initialize. Its save-state, account
 * and purchase callbacks are empty defaults for subclasses to override.
 */
package com.garreren.gsdk.core.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.garreren.gsdk.core.GSDKManager;
import com.google.gson.JsonObject;

public abstract class GSDKAnalyticsProviderBase implements IGSDKAnalyticsProvider
{
    private String tag = GSDKAnalyticsProviderBase.class.getSimpleName();

    public Activity contextActivity;
    public Bundle appInfoBundle;
    protected GSDKManager gSDKManager;

    /**
     * Requires a non-null manager whose appInfoBundle is already set, because the bundle reference
     * is copied once here.
     */
    public GSDKAnalyticsProviderBase(GSDKManager gSDKManager)
    {
        this.gSDKManager = gSDKManager;
        this.appInfoBundle = gSDKManager.appInfoBundle;
    }

    /**
     * Only stores the activity; subclasses that need the activity should call this before using
     * contextActivity.
     */
    public void initialize(Activity contextActivity)
    {
        Log.i(tag, "GSDKAdTrackingProviderBase initialize called!");
        this.contextActivity = contextActivity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void submitAccountAnalyticInfo(JsonObject payload, AccountAnalyticInfo accountAnalyticInfo) {}

    @Override
    public void logPurchase(JsonObject payload, JsonObject purchaseInfo) {}
}
