/*
 * Writes info and error lines under the fixed tag Garreren.
 */
package com.garreren.base.util;

import android.util.Log;

public class GarrerenLog {
	private static String tag = "Garreren";

	public static void log(String msg) {
		Log.i(tag, msg);
	}

	public static void error(String msg) {
		Log.e(tag, msg);
	}
}
