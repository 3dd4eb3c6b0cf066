// Stand-in for the game's analytics bridge: Initialize keeps the activity and logs; nothing is sent.
package com.yougu.game.util;

import android.app.Activity;
import android.util.Log;

public class AnalyticsJNI {
    public static Activity activity;

    public static void Initialize(Activity act) {
        activity = act;
        Log.i("AnalyticsJNI", "Initialize " + act.getClass().getName());
    }
}
