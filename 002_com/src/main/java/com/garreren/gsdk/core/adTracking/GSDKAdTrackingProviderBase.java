/*
 * Gives ad-tracking providers a shared base. The constructor copies the manager's appInfoBundle
 * reference and initialize stores the host activity. The save-state, account and purchase
 * callbacks do nothing by default, so a subclass overrides only what its provider supports but
 * must still supply the remaining lifecycle methods of the interface.
 */
package com.garreren.gsdk.core.adTracking;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.analytics.AccountAnalyticInfo;
import com.google.gson.JsonObject;

public abstract class GSDKAdTrackingProviderBase implements IGSDKAdTrackingProvider
{
    private String tag = GSDKAdTrackingProviderBase.class.getSimpleName();

    public Activity contextActivity;
    public Bundle appInfoBundle;
    protected GSDKManager gSDKManager;

    /**
     * Reads appInfoBundle from the manager here, so gSDKManager must be non-null and must already
     * hold the bundle that providers should share.
     */
    public GSDKAdTrackingProviderBase(GSDKManager gSDKManager)
    {
        this.gSDKManager = gSDKManager;
        this.appInfoBundle = gSDKManager.appInfoBundle;
    }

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
