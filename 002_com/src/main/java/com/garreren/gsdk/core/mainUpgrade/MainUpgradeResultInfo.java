/*
 * Upgrade check result. toString gives the status and error message as JSON text.
 */
package com.garreren.gsdk.core.mainUpgrade;

import org.json.JSONException;
import org.json.JSONObject;

public class MainUpgradeResultInfo {
	public EMainUpgradeStatus Status;
	public String ErrorMsg;

	@Override
	public String toString() {
		JSONObject jo = new JSONObject();
		try {
			// The status enum is written as its name, for example "Status":"NoNewVersion", which
			// callers search for.
			jo.put("Status", Status);
			jo.put("ErrorMsg", ErrorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
}
