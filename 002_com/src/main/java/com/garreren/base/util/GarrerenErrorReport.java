/*
 * ReportHttpError writes one error-level line with all its fields under tag GarrerenErrorReport;
 * null values print as null.
 */
package com.garreren.base.util;

import android.content.Context;
import android.util.Log;

/**
 * No report server is named, so a report goes to the log.
 */
public class GarrerenErrorReport {
	private static String tag = GarrerenErrorReport.class.getSimpleName();

	public static void ReportHttpError(Context context, int appId, String deviceId, String appVersion, String url, String response) {
		Log.e(tag, "appId:" + appId + " deviceId:" + deviceId + " appVersion:" + appVersion + " url:" + url + " response:" + response);
	}
}
