/*
 * Starts a Dianyou platform payment for an order that GSDK has already created. onGotOrder
 * combines the role data in gSDKManager.accountInfo with the current purchase in curPayInfo into
 * PayParams and calls DYOUPlatform.pay. The payment result is not reported here but through the
 * onPayResult callback of the listener that dybtAccountProvider registers. The platform id and
 * name are set in the constructor the same way as in the account provider, and every lifecycle
 * hook is empty.
 */
package com.garreren.gsdk.platformWrap;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.garreren.base.util.GarrerenLog;
import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.pay.IPayProvider;
import com.garreren.gsdk.core.pay.PayProviderBase;
import com.garreren.gsdk.core.pay.getOrder.GetOrderInfo;
import com.fentato.sdk.PayParams;
import com.fentato.sdk.platform.DYOUPlatform;

import java.util.Map;

public class dybtPayProvider extends PayProviderBase implements IPayProvider {
    private static String tag = dybtPayProvider.class.getSimpleName();

    public dybtPayProvider(GSDKManager gsdkmgr) {
        super(gsdkmgr);
        if (gsdkmgr.appInfoBundle.containsKey("GSDK_PLATFORM_ID")) {
            platformIdStr = String.valueOf(gsdkmgr.appInfoBundle.get("GSDK_PLATFORM_ID"));
        } else {
            GarrerenLog.error("AndroidManifest中未找到配置:GSDK_PLATFORM_ID");
        }
        platformName = "dianyou";
    }

    @Override
    public void onGotOrder(GetOrderInfo order) {
        // These defaults are sent for any accountInfo field that is not read successfully.
        int levelInt = 1;
        String userName = "角色";
        String serverId = "1";
        String serverName = "1区";
        String vip = "vip1";
        int coinNum = 0;

        // Without accountInfo, no payment is started and curPayHandler is not called.
        if (gSDKManager.accountInfo == null) {
            Log.e(tag, "gSDKManager.accountInfo == null");
            return;
        }
        // The assignments run in order and stop at the first exception, so later fields keep their
        // defaults: a non-numeric level leaves every value at its default, while a bad balance
        // leaves only coinNum at 0.
        try {
            levelInt = Integer.parseInt(gSDKManager.accountInfo.level);
            userName = gSDKManager.accountInfo.appRoleName;
            serverId = gSDKManager.accountInfo.serverId;
            serverName = gSDKManager.accountInfo.serverName;
            vip = gSDKManager.accountInfo.vipLevel;
            coinNum = Integer.parseInt(gSDKManager.accountInfo.balance);
        } catch (Exception ex) {
            Log.e(tag, "fail to read accountInfo data: " + ex.getMessage());
            Log.e(tag, ex.toString());
        }

        PayParams payParams = new PayParams();
        payParams.setBuyNum(1);
        payParams.setCoinNum(coinNum);
        // The GSDK order id is sent in the extension field.
        payParams.setExtension(order.Order);
        // Integer division drops any remainder, so PriceInCurrency 650 gives a price of 6, the
        // same as 600.
        payParams.setPrice((int)(curPayInfo.PriceInCurrency / 100L));
        payParams.setProductId(curPayInfo.PropID);
        payParams.setProductName(curPayInfo.PropName);
        payParams.setProductDesc(curPayInfo.PropDesc);
        // The role id comes from curPayInfo.UserID, not from accountInfo.
        payParams.setRoleId(curPayInfo.UserID);
        payParams.setRoleLevel(levelInt);
        payParams.setRoleName(userName);
        payParams.setServerId(serverId);
        payParams.setServerName(serverName);
        payParams.setVip(vip);
        // The notify address ends with platformIdStr, so it depends on GSDK_PLATFORM_ID having
        // been found in the constructor.
        payParams.setPayNotifyUrl("https://pay-api.example/pay/callback/1/" + platformIdStr);
        DYOUPlatform.getInstance().pay(contextActivity, payParams);
    }

    @Override
    public float getExchangeRate() {
        return 1.0f;
    }

    @Override
    public String getExchangeName() {
        return "Currency";
    }

    /**
     * 渠道 需要自定义的配置项
     */
    @Override
    public Map<String, String> getOrderExtraParams() {
        return null;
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
