/*
 * Every method is an empty default, so DYOUSDK can forward each lifecycle call to this adapter
 * even when nothing was passed to setActivityCallback.
 */
package com.fentato.sdk;

import android.content.Intent;

/**
 * The game activity's lifecycle calls; a channel overrides those it needs.
 */
public class ActivityCallbackAdapter {
    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onRestart() {}

    public void onDestroy() {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}
}
