/*
 * Carries the current user's login state and identity, and flattens it into one JSON object.
 * ToJsonObject writes the fixed fields first and then copies every ExtraJson entry on top. An
 * extra key with the same name, such as "Username", therefore replaces the fixed value, and
 * toString returns that object's text.
 */
package com.garreren.gsdk.core.account;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
	public boolean LoggedIn;
	/// 用户名
	public String Username;
	public String Password;
	/// 平台UID
	public String UID;
	public boolean Binded;
	public String CharacterID;
	public String ServerID;
    
	/**
	 * Starts as an empty object rather than null, so ToJsonObject can iterate it without a check.
	 * AccountProviderBase stores Token and ServerTime here after a login.
	 */
	public JSONObject ExtraJson = new JSONObject();

	/**转为json
	 * 
	 * @return
	 */
	public JSONObject ToJsonObject()
	{
		JSONObject accountJson = new JSONObject();
		try 
		{
			accountJson.put("Username", Username);
			accountJson.put("Password", Password);
			accountJson.put("UID", UID);
			accountJson.put("LoggedIn", LoggedIn);
			accountJson.put("CharacterID", CharacterID);
			accountJson.put("Binded", Binded);
			// This key is written as "serverId", unlike the other keys, which match their field
			// names.
			accountJson.put("serverId", ServerID);
			Iterator<String> iter = ExtraJson.keys();
			while (iter.hasNext()) 
			{
			    String key = iter.next();
				accountJson.put(key, ExtraJson.get(key));
			}
		} 
		catch (JSONException e) 
		{
			// If a put fails, the copy stops there, and the partly filled object is still
			// returned.
			e.printStackTrace();
		}
		
		return accountJson;
	}
	
	@Override
	public String toString()
	{
		return ToJsonObject().toString();
	}
}
