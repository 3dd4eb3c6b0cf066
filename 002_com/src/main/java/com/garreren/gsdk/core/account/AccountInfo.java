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
    
	public JSONObject ExtraJson = new JSONObject();

	/**转为json
	 * 
	 * @return
	 */
	public JSONObject ToJsonObject()
	{
		JSONObject appInfoJson = new JSONObject();
		try 
		{
			appInfoJson.put("Username", Username);
			appInfoJson.put("Password", Password);
			appInfoJson.put("UID", UID);
			appInfoJson.put("LoggedIn", LoggedIn);
			appInfoJson.put("CharacterID", CharacterID);
			appInfoJson.put("Binded", Binded);
			appInfoJson.put("serverId", ServerID);
			Iterator<String> iter = ExtraJson.keys();
			while (iter.hasNext()) 
			{
			    String key = iter.next();
				appInfoJson.put(key, ExtraJson.get(key));
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return appInfoJson;
	}
	
	@Override
	public String toString()
	{
		return ToJsonObject().toString();
	}
}
