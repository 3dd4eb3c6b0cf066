/*
 * Holds the app and platform settings the SDK runs with. It is read from a JSON string and written
 * back out as JSON by toString. The JSON constructor copies each known key into the field of the
 * same name. It does so only when the key exists and its value is non-empty, or non-zero for the
 * version code, so absent or blank entries leave the field at null or 0. toString writes all
 * eleven fields, but org.json drops a key whose value is null, so unset string fields are left out
 * of the output.
 */
package com.garreren.gsdk.core;

import com.garreren.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GSDKAppInfo {
	public String Package_VersionName;
	public int Package_VersionCode;
	public String GSDK_PlatformID;
	public String GSDK_AccountPlatformID;
	public String GSDK_PlatformName;
	public String GSDK_PayCallbackURL;
	public String GSDK_PackageName;
	public String GSDK_GameName;
	public String GSDK_GameID;
	public String GSDK_AuthKey;
	public String GSDK_PayKey;
	
	/**
	 * All fields stay null, and Package_VersionCode stays 0, until a caller assigns them directly.
	 */
	public GSDKAppInfo() { }
	
	/**
	 * Throws JSONException when jsonStr is not a JSON object, or when a present key holds a value
	 * that getInt cannot read as a number.
	 */
	public GSDKAppInfo(String jsonStr) throws JSONException
	{
		JSONObject appInfoJson = new JSONObject(jsonStr);
		String tmpStr;
		int tmpInt;
		if(appInfoJson.has("Package_VersionName"))
		{
			tmpStr = appInfoJson.getString("Package_VersionName");
			// A value that Util.StringIsNullOrEmpty rejects is skipped, so the field keeps its
			// earlier value instead of being blanked.
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				Package_VersionName = tmpStr;
			}
		}
		if(appInfoJson.has("Package_VersionCode"))
		{
			tmpInt = appInfoJson.getInt("Package_VersionCode");
			// Zero counts as absent, so {"Package_VersionCode":0} leaves the field at its default
			// 0. Any other number, negative ones included, is kept.
			if(0 != tmpInt)
			{
				Package_VersionCode = tmpInt;
			}
		}
		if(appInfoJson.has("GSDK_PlatformID"))
		{
			tmpStr = appInfoJson.getString("GSDK_PlatformID");
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				GSDK_PlatformID = tmpStr;
			}
		}
		if(appInfoJson.has("GSDK_AccountPlatformID"))
		{
			tmpStr = appInfoJson.getString("GSDK_AccountPlatformID");
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				GSDK_AccountPlatformID = tmpStr;
			}
		}
		if(appInfoJson.has("GSDK_PlatformName"))
		{
			tmpStr = appInfoJson.getString("GSDK_PlatformName");
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				GSDK_PlatformName = tmpStr;
			}
		}
		if(appInfoJson.has("GSDK_PayCallbackURL"))
		{
			tmpStr = appInfoJson.getString("GSDK_PayCallbackURL");
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				GSDK_PayCallbackURL = tmpStr;
			}
		}
		if(appInfoJson.has("GSDK_PackageName"))
		{
			tmpStr = appInfoJson.getString("GSDK_PackageName");
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				GSDK_PackageName = tmpStr;
			}
		}
		if(appInfoJson.has("GSDK_GameName"))
		{
			tmpStr = appInfoJson.getString("GSDK_GameName");
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				GSDK_GameName = tmpStr;
			}
		}
		if(appInfoJson.has("GSDK_GameID"))
		{
			tmpStr = appInfoJson.getString("GSDK_GameID");
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				GSDK_GameID = tmpStr;
			}
		}
		if(appInfoJson.has("GSDK_AuthKey"))
		{
			tmpStr = appInfoJson.getString("GSDK_AuthKey");
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				GSDK_AuthKey = tmpStr;
			}
		}
		if(appInfoJson.has("GSDK_PayKey"))
		{
			tmpStr = appInfoJson.getString("GSDK_PayKey");
			if(false == Util.StringIsNullOrEmpty(tmpStr))
			{
				GSDK_PayKey = tmpStr;
			}
		}
	}
	@Override
	public String toString() {
		// A new object is built on every call, so the string reflects the field values at the time
		// of the call.
		JSONObject appInfoJson = new JSONObject();
		try
		{
			appInfoJson.put("Package_VersionName", Package_VersionName);
			// The int field is always written, so the key is present even when it was never set
			// and reads 0.
			appInfoJson.put("Package_VersionCode", Package_VersionCode);
			appInfoJson.put("GSDK_PlatformID", GSDK_PlatformID);
			appInfoJson.put("GSDK_AccountPlatformID", GSDK_AccountPlatformID);
			appInfoJson.put("GSDK_PlatformName", GSDK_PlatformName);
			appInfoJson.put("GSDK_PayCallbackURL", GSDK_PayCallbackURL);
			appInfoJson.put("GSDK_PackageName", GSDK_PackageName);
			appInfoJson.put("GSDK_GameName", GSDK_GameName);
			appInfoJson.put("GSDK_GameID", GSDK_GameID);
			appInfoJson.put("GSDK_AuthKey", GSDK_AuthKey);
			appInfoJson.put("GSDK_PayKey", GSDK_PayKey);
		}
		catch (JSONException e)
		{
			// A failed put is only printed, and the partly filled object is still returned as
			// text.
			e.printStackTrace();
		}
		
		return appInfoJson.toString();
	}
}
