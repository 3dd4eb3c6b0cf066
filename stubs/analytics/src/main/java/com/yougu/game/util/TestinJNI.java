// Stand-in for the Testin crash-report bridge: Initialize keeps the activity and logs; nothing is sent.
package com.yougu.game.util;

import android.app.Activity;
import android.util.Log;

public class TestinJNI {
    public static Activity activity;

    public static void Initialize(Activity act) {
        activity = act;
        Log.i("TestinJNI", "Initialize " + act.getClass().getName());
    }
}
