/*
 * Simulates a payment platform: when an order arrives it reports success at once without
 * contacting any external service. It extends PayProviderBase and sets a fixed platform id and
 * name in the constructor. Every Android lifecycle hook is empty, so its only behaviour is the
 * immediate callback in onGotOrder and the fixed exchange values.
 */
package com.garreren.gsdk.platformWrap;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.pay.EPayResultStatus;
import com.garreren.gsdk.core.pay.IPayProvider;
import com.garreren.gsdk.core.pay.PayProviderBase;
import com.garreren.gsdk.core.pay.PayResultInfo;
import com.garreren.gsdk.core.pay.getOrder.GetOrderInfo;

import java.util.Map;

public class SimPayProvider extends PayProviderBase implements IPayProvider {

    public SimPayProvider(GSDKManager gsdkmgr) {
        super(gsdkmgr);
        // These are assigned after super(gsdkmgr), so they replace anything the base constructor
        // set; the dianyou providers read their id from the manifest bundle instead.
        platformIdStr = "999";
        platformName = "simTV";
    }

    @Override
    public float getExchangeRate() {
        // The rate of 1.0 and the name "Currency" are the same for every order.
        return 1.0f;
    }

    @Override
    public String getExchangeName() {
        return "Currency";
    }

    @Override
    public void onGotOrder(GetOrderInfo order) {
        Log.i(getClass().getSimpleName(), "onGotOrder Called!!!!!");
        // No platform call is made: a result with only Status set to Succeed goes straight to
        // curPayHandler, so every order given to this provider completes as paid; curPayHandler
        // must be non-null when an order arrives.
        PayResultInfo payResultInfo = new PayResultInfo();
        payResultInfo.Status = EPayResultStatus.Succeed;
        curPayHandler.Callback(payResultInfo);
    }

    @Override
    public Map<String, String> getOrderExtraParams() {
        return null;
    }

    @Override
    public void initialize(Activity ctxAct) {
        super.initialize(ctxAct);
    }

    @Override
    public void onAndroidAppCreate(Application androidApp) {

    }

    @Override
    public void onContextActivityCreate() {

    }

    @Override
    public void onContextActivityDestroy() {

    }

    @Override
    public void onContextActivityResume() {

    }

    @Override
    public void onContextActivityStart() {

    }

    @Override
    public void onContextActivityStop() {

    }

    @Override
    public void onContextActivityPause() {

    }

    @Override
    public void onContextActivityRestart() {

    }

    @Override
    public void onContextActivityNewIntent(Intent intent) {

    }

    @Override
    public void onContextActivityActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onContextActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onAppExiting() {

    }
}
