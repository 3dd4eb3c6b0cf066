/*
 * Shows a yes/no dialog whose text depends on extra arg2: 2 gives the wifi-lost text, and anything
 * else gives the not-on-wifi text, including a missing extra, which reads as 0.
 */
package com.galtenor.kxqp.sdk.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks the player whether to download without wifi (BwbxUtil's message 4; extra arg2 2: wifi lost).
 * Yes starts a download that does not need wifi.
 */
public class WifiPromptActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getIntExtra("arg2", 0) == 2 ? "WiFi已断开，是否用移动网络继续下载资源？" : "当前不是WiFi网络，是否用移动网络下载资源？")
                .setPositiveButton("下载", this)
                .setNegativeButton("取消", this)
                .setOnDismissListener(this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // If the earlier run's thread is still alive, startDownload drops this start.
            BwbxUtil.startDownload(this, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // However the dialog closes, by a button or by back, this screen finishes, so no blank
        // activity stays.
        finish();
    }
}
