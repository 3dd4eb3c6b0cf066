/*
 * Payment result that IPayHandler receives. toString renders it as JSON text.
 */
package com.garreren.gsdk.core.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultInfo {
	public EPayResultStatus Status;
	public int InternalErrorCode;
	public String InternalErrorStr;
	public String InfoStr;

	@Override
	public String toString() {
		JSONObject jo = new JSONObject();
		try {
			// Status is written by enum name, so a successful payment contains "Status":"Succeed".
			// A JSONException is only printed, leaving the fields put before it.
			jo.put("Status", Status);
			jo.put("InternalErrorCode", InternalErrorCode);
			jo.put("InternalErrorStr", InternalErrorStr);
			jo.put("InfoStr", InfoStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
}
