/*
 * Logs a lifecycle event under tag LifeCycle as ClassName.event, e.g. DianyouActivity.onResume.
 */
package com.garreren.base.util;

import android.app.Activity;
import android.util.Log;

public class DebugUtil {
	public static void DebugActivityLifeCycle(Activity activity, String event) {
		Log.d("LifeCycle", activity.getClass().getSimpleName() + "." + event);
	}
}
