/*
 * Order check result. toString renders the status and message as JSON.
 */
package com.garreren.gsdk.core.pay.checkOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrderResultInfo {
	public ECheckOrderResultStatus Status;
	public String ErrorMsg;

	@Override
	public String toString() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("Status", Status);
			// When InternalError comes from a missing setting, ErrorMsg carries the setting's
			// name, so the JSON text contains it.
			jo.put("ErrorMsg", ErrorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
}
