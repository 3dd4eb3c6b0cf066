/*
 * Every start command, whatever its intent, asks BwbxUtil for a wifi-only download, which BwbxUtil
 * drops while a run is going.
 */
package com.galtenor.kxqp.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galtenor.kxqp.sdk.download.BwbxUtil;

/**
 * Answers com.galtenor.open.NEXT_CHAPTER, which the game sends when the trial ends, by starting
 * the resource download over wifi.
 */
public class NextChapterService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BwbxUtil.startDownload(this, true);
        // The system does not restart the service after killing it unless new starts are pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
