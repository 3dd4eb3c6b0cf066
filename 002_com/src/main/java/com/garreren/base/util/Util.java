/*
 * Static helpers: device and package identity, null-or-empty string checks, JSON text parsed into
 * either Gson or org.json objects, and stack-trace text for logging.
 */
package com.garreren.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static String GetAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String GetAPKVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package manager does not know the package name, callers get an empty string
			// rather than an exception or null.
			return "";
		}
	}

	public static boolean StringIsNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * gson form. An empty string gives an empty object; malformed JSON throws.
	 */
	public static JsonObject StringToJsonObj(String jsonStr) {
		// Null input also yields an empty object, because StringIsNullOrEmpty checks for it. Valid
		// JSON that is not an object, such as "[1]", makes getAsJsonObject throw.
		if (StringIsNullOrEmpty(jsonStr)) return new JsonObject();
		return JsonParser.parseString(jsonStr).getAsJsonObject();
	}

	/**
	 * org.json form.
	 */
	public static JSONObject StringToJSONObj(String jsonStr) throws JSONException {
		// Unlike StringToJsonObj, empty or null text is not given special treatment here, and a
		// parse failure comes out as the checked JSONException.
		return new JSONObject(jsonStr);
	}

	public static String GetStackTraceString(Throwable e) {
		return Log.getStackTraceString(e);
	}
}
