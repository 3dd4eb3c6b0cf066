// Stand-in for China Mobile's analytics MobileAgent: logs each event instead of sending it.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {
	public static void onEvent(Context context, String eventId, String label) {
		Log.d("MobileAgent", "onEvent " + eventId + " " + label);
	}
}
