/*
 * Contract for a payment provider: it reports an exchange name, a rate and extra order parameters,
 * starts a GUI payment or an order check that each report back through a handler, accepts a
 * fetched order, and receives Android application and activity lifecycle events, activity and
 * permission results, saved state and an app-exit notice.
 */
package com.garreren.gsdk.core.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garreren.gsdk.core.pay.checkOrder.ICheckOrderHandler;
import com.garreren.gsdk.core.pay.getOrder.GetOrderInfo;
import com.google.gson.JsonObject;

import java.util.Map;

public interface IPayProvider {
    String getExchangeName();

    float getExchangeRate();

    Map<String, String> getOrderExtraParams();

    void initialize(Activity activity);

    /**
     * The method returns nothing, so the payment outcome reaches the caller only through the
     * handler.
     */
    void startPayWithGUI(JsonObject config, PayInfo payInfo, IPayHandler handler);

    void startCheckOrder(JsonObject config, String orderId, ICheckOrderHandler handler);

    void onGotOrder(GetOrderInfo orderInfo);

    void onAndroidAppCreate(Application application);

    void onContextActivityCreate();

    void onContextActivityStart();

    void onContextActivityResume();

    void onContextActivityPause();

    void onContextActivityStop();

    void onContextActivityDestroy();

    void onContextActivityRestart();

    void onContextActivityNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onContextActivityActivityResult(int requestCode, int resultCode, Intent data);

    void onContextActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onAppExiting();
}
