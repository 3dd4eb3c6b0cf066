/*
 * Login result that ILoginHandler receives, together with a JSON form of it that is passed on as
 * text.
 */
package com.garreren.gsdk.core.account.login;

import com.garreren.gsdk.core.account.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultInfo {
	public ELoginResultStatus Status;
	public String ErrorMsg;
	public int InternalErrorCode;
	// 免审核账号
	public boolean NoVerify;
	public AccountInfo AccountInfo;

	@Override
	public String toString() {
		// The two primitive fields are always written. AccountInfo is nested through its own
		// ToJsonObject only when it is set. For a sim login, the account part carries
		// "Username":"fake_user".
		JSONObject jo = new JSONObject();
		try {
			jo.put("Status", Status);
			jo.put("ErrorMsg", ErrorMsg);
			jo.put("InternalErrorCode", InternalErrorCode);
			jo.put("NoVerify", NoVerify);
			if (AccountInfo != null) jo.put("AccountInfo", AccountInfo.ToJsonObject());
		} catch (JSONException e) {
			// A JSONException is only printed, so the text returned holds whatever had been put
			// before the failure.
			e.printStackTrace();
		}
		return jo.toString();
	}
}
