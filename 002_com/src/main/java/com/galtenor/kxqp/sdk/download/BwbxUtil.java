/*
 * Static state and helpers for downloading resource files into the app's cache. startDownload
 * reads the manifest, sets up a main-thread handler and starts one DownloadThread. That thread
 * then uses the shared fields and the helpers for URLs, cache paths, fetching, retries and state
 * reset. Every helper uses the application context stored by startDownload, so startDownload must
 * have run first.
 */
package com.galtenor.kxqp.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The resource downloader's state and helpers. The file list (comma separated) and the base URL
 * come from the manifest's meta-data BWBX_FILES and BWBX_BASE_URL; DownloadThread does the run.
 */
public final class BwbxUtil {

    private static final String TAG = "lbplatform BwbxUtil";
    private static final int MODE = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS;

    /**
     * Package-private so DownloadThread reads and writes them directly; cancelled is volatile, so
     * a write from one thread is seen by another without locking.
     */
    static Context context;
    static List<String> fileNames;
    static volatile boolean cancelled;
    static boolean DEBUG;
    static int retryCount;
    static int maxRetryCount = 3;
    static boolean retryEnabled = true;
    static final Object lock = new Object();
    static final Object retryLock = new Object();
    static String skippedFile;
    static String downloadingFile;
    static Handler handler;
    static DownloadThread thread;
    private static String defaultBaseUrl;

    /** Starts a download run unless one is going on; wifiOnly false also downloads on mobile data. */
    public static void startDownload(Context c, boolean wifiOnly) {
        // A second call while the thread is alive, from NextChapterService or WifiPromptActivity,
        // is dropped together with its wifiOnly value.
        if (thread != null && thread.isAlive()) {
            return;
        }
        context = c.getApplicationContext();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing BWBX_FILES makes split throw inside the try, so nothing starts. Names are
            // split on commas without trimming: "a.pak, b.pak" gives a.pak and " b.pak" with its
            // leading space.
            fileNames = Arrays.asList(meta.getString("BWBX_FILES").split(","));
            defaultBaseUrl = meta.getString("BWBX_BASE_URL");
        } catch (Exception e) {
            Log.e(TAG, "BWBX_FILES or BWBX_BASE_URL missing", e);
            return;
        }
        // Message 4 asks the player whether to download without wifi.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    // NEW_TASK is needed because the start comes from the application context;
                    // msg.arg2 picks the prompt text, and other message codes are ignored.
                    context.startActivity(new Intent(context, WifiPromptActivity.class)
                            .putExtra("arg2", msg.arg2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
        thread = new DownloadThread(wifiOnly);
        thread.start();
    }

    static void startDownloadWithoutWifiPrompt() {
        // An empty message has arg2 0, so the prompt shows its not-on-wifi text; handler exists
        // only once startDownload has passed its meta-data step.
        handler.sendEmptyMessage(4);
    }

    static void onDownloadFailed() {
        Log.d(TAG, "download failed: " + downloadingFile);
        downloadingFile = null;
    }

    /** Lets the thread that waits on retryLock after this call go on a second later. */
    static void onRetry(long length) {
        Log.d(TAG, "retry " + downloadingFile + ", length=" + length + ", tries left " + retryCount);
        final Thread waiting = Thread.currentThread();
        // A notify sent before the calling thread waits on retryLock would be lost, so this
        // main-thread runnable checks once a second until that thread is WAITING, and only then
        // notifies.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (retryLock) {
                    if (waiting.getState() == Thread.State.WAITING) {
                        retryLock.notify();
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    static String getCachePath() {
        File dir = new File(context.getCacheDir(), "bwbx");
        dir.mkdirs();
        // Ends in a slash so a file name can be appended directly; mkdirs runs on every call, so
        // the folder is recreated if it was removed.
        return dir.getPath() + "/";
    }

    static void clearCache() {
        File[] files = new File(getCachePath()).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    static void resetDownloadState() {
        context.getSharedPreferences("excl_lb_dloadInfo", MODE).edit().clear().commit();
        skippedFile = null;
        downloadingFile = null;
    }

    /** The stored base URL, or the manifest's, which is then stored. */
    static String getBaseUrl() {
        SharedPreferences prefs = context.getSharedPreferences("excl_lb_domain", MODE);
        String url = prefs.getString("baseUrl", null);
        // Once stored, the saved URL wins over later manifest values; with no BWBX_BASE_URL,
        // defaultBaseUrl is null and null is returned.
        if (url == null) {
            url = defaultBaseUrl;
            prefs.edit().putString("baseUrl", url).commit();
        }
        return url;
    }

    static String getFileUrlSuffix(String name) {
        // Keeps slashes but escapes the rest: dir/a b.pak becomes dir/a%20b.pak.
        return Uri.encode(name, "/");
    }

    /** Returns the bytes written to path, or -1 on failure. */
    static long downloadFile(String path, String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status but 200 returns -1 before the file is opened, so path is left untouched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, url + " answered " + conn.getResponseCode());
                return -1;
            }
            long length = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(path);
            try {
                byte[] buf = new byte[8192];
                // Copies 8 KB at a time until read returns 0 or -1: a 20000-byte body gives 8192 +
                // 8192 + 3616 = 20000.
                for (int n; (n = in.read(buf)) > 0; length += n) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return length;
        } catch (Exception e) {
            // Any failure, including one mid-copy after the streams close, returns -1; a partly
            // written file stays at path.
            Log.d(TAG, "download " + url + " failed", e);
            return -1;
        }
    }
}
