/*
 * Sends account analytics events to the Dianyou platform as UserExtraData.
 * submitAccountAnalyticInfo hands each AccountAnalyticInfo to submitExtraData, which maps the GSDK
 * event type to the platform data type, parses the numeric fields and submits the result. An
 * unmapped type or a parse failure is logged and nothing is sent. Every lifecycle hook is empty.
 */
package com.garreren.gsdk.platformWrap;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.analytics.AccountAnalyticInfo;
import com.garreren.gsdk.core.analytics.GSDKAnalyticsProviderBase;
import com.garreren.gsdk.core.analytics.IGSDKAnalyticsProvider;
import com.fentato.sdk.UserExtraData;
import com.fentato.sdk.platform.DYOUPlatform;
import com.google.gson.JsonObject;

public class dybtAnalyticsProvider extends GSDKAnalyticsProviderBase implements IGSDKAnalyticsProvider {
    private String tag = "GSDK-" + dybtAnalyticsProvider.class.getSimpleName();

    public dybtAnalyticsProvider(GSDKManager gsdkmgr) {
        super(gsdkmgr);
    }

    /**
     * 转换EventType到DYOU官方的DataType
     * @param eventType 自定义eventType
     * @return DYOU官方的DataType
     */
    private int convertEventType(int eventType){
        // The mapping is 1→3, 2→2, 3→4 and 4→5; any other value, including 0 or a negative number,
        // falls through and returns 0, which submitExtraData rejects.
        int result = 0; //0 为无效值
        switch (eventType){
            case 1:
                result = 3;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 4;
                break;
            case 4:
                result = 5;
                break;
        }
        return result;
    }

    /**
     * 提交游戏自定义数据给DYOU
     * @param info AccountAnalyticInfo
     */
    private void submitExtraData(AccountAnalyticInfo info){
        // For example, EventType 3 maps to data type 4 and is submitted, while EventType 7 maps to
        // 0 and only an error is logged.
        int dataType = convertEventType(info.EventType);
        if (dataType == 0)
            Log.e(tag, "Invalid event type: " + info.EventType);
        else{
            try {
                UserExtraData extraData = new UserExtraData();
                extraData.setDataType(dataType);                                //type
                // balance, roleCreateTime and serverId are parsed from strings here. A non-numeric
                // or null value throws, the catch logs it and the whole submission is dropped; for
                // example, serverId "s1" means nothing reaches the platform.
                extraData.setMoneyNum(Integer.parseInt(info.balance));          //角色当前游戏币
                extraData.setRoleCreateTime(Long.parseLong(info.roleCreateTime));//角色创建时间
                extraData.setRoleID(info.appRoleId);                            //玩家角色ID
                extraData.setRoleName(info.appRoleName);                        //玩家角色名称
                extraData.setRoleLevel(info.level);                              //玩家角色等级
                // The level-up time is always sent as 0.
                extraData.setRoleLevelUpTime(0L);                               //玩家角色等级变化的时间
                extraData.setServerID(Integer.parseInt(info.serverId));         //游戏服ID
                extraData.setServerName(info.serverName);                       //游戏服名称

                DYOUPlatform.getInstance().submitExtraData(extraData);          //提交用户角色信息
            } catch (Exception e) {
                Log.i(tag, "submitExtraData failed: " + e.getMessage());
            }
        }
    }

    @Override
    public void submitAccountAnalyticInfo(JsonObject joData, AccountAnalyticInfo accountAnalyticInfo) {
        Log.i(tag, "submitAccountAnalyticInfo called: type: " + accountAnalyticInfo.EventType);
        //向dyou提交
        submitExtraData(accountAnalyticInfo);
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
