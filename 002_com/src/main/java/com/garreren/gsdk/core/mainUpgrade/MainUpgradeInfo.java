/*
 * Input to an upgrade check, built empty or parsed from JSON text such as {"CurVersionCode":2}.
 */
package com.garreren.gsdk.core.mainUpgrade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides for an upgrade check: a CurVersionCode of 0 means the package's own version code.
 */
public class MainUpgradeInfo {
	public String ChannelName;
	public int CurVersionCode;

	public MainUpgradeInfo() { }

	public MainUpgradeInfo(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		// A missing key leaves ChannelName null and CurVersionCode 0. Malformed text throws
		// JSONException.
		ChannelName = json.optString("ChannelName", null);
		CurVersionCode = json.optInt("CurVersionCode");
	}
}
