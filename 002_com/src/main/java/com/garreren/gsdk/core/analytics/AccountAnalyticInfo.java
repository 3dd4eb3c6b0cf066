/*
 * Turns a JSON string of account and role data into an AccountAnalyticInfo. Each known key that is
 * present is copied into a public field. Absent keys leave their defaults: 0 for EventType and
 * null for the strings.
 */
package com.garreren.gsdk.core.analytics;

import android.util.Log;

import com.garreren.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAnalyticInfo
{
    private static String tag = AccountAnalyticInfo.class.getSimpleName();

    /**
     * Filled from the JSON key eventType. It stays 0 when that key is missing or when parsing
     * fails before it is reached.
     */
    public int EventType;
    public String platformUserId;
    public String appUserId;
    public String appRoleId;
    public String appRoleName;
    /**
     * Filled from the key appRoleLevel, not from a key named level.
     */
    public String level;
    public String serverId;
    public String serverDisplayId;
    public String serverName;
    public String roleCreateTime;
    public String roleLevelChangeTime;
    public String balance;
    public String partyName; //用户所属工会名称
    public String vipLevel;

    /**
     * Never returns null. On a JSONException, fields assigned before the failure keep their values
     * and the rest keep their defaults. For example, {"eventType":"x","appUserId":7} throws at
     * getInt, so every field stays unset, including appUserId.
     */
    public static AccountAnalyticInfo fromJsonString(String jsonString) {

        Log.i(tag, "AccountAnalyticsInfo.");
        AccountAnalyticInfo accountAnalyticInfo = new AccountAnalyticInfo();

        try {
            JSONObject json = Util.StringToJSONObj(jsonString);
            if(json.has("eventType"))
                accountAnalyticInfo.EventType = json.getInt("eventType");
            if(json.has("platformUserId"))
                accountAnalyticInfo.platformUserId = String.valueOf(json.get("platformUserId"));
            if(json.has("appUserId"))
                accountAnalyticInfo.appUserId = String.valueOf(json.get("appUserId"));
            if(json.has("appRoleId"))
                accountAnalyticInfo.appRoleId = String.valueOf(json.get("appRoleId"));
            if(json.has("appRoleName"))
                accountAnalyticInfo.appRoleName = String.valueOf(json.get("appRoleName"));
            if(json.has("appRoleLevel"))
                accountAnalyticInfo.level = String.valueOf(json.get("appRoleLevel"));
            if(json.has("serverId"))
                accountAnalyticInfo.serverId = String.valueOf(json.get("serverId"));
            if(json.has("serverDisplayId"))
                accountAnalyticInfo.serverDisplayId = String.valueOf(json.get("serverDisplayId"));
            if(json.has("serverName"))
                accountAnalyticInfo.serverName = String.valueOf(json.get("serverName"));
            if(json.has("roleCreateTime"))
                accountAnalyticInfo.roleCreateTime = String.valueOf(json.get("roleCreateTime"));
            if(json.has("roleLevelChangeTime"))
                accountAnalyticInfo.roleLevelChangeTime = String.valueOf(json.get("roleLevelChangeTime"));
            if(json.has("balance"))
                accountAnalyticInfo.balance = String.valueOf(json.get("balance"));
            if(json.has("partyName"))
                accountAnalyticInfo.partyName = String.valueOf(json.get("partyName"));
            if(json.has("vipLevel"))
                accountAnalyticInfo.vipLevel = String.valueOf(json.get("vipLevel"));
        }
        catch (JSONException e) {
            // The error is only printed; the caller still receives the partly filled object and
            // cannot tell that parsing failed.
            e.printStackTrace();
        }

        return accountAnalyticInfo;
    }
}
