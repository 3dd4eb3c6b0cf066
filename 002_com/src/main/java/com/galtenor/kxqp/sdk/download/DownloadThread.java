/*
 * Runs the background fetch of BwbxUtil's file list into its cache. It first compares the package
 * file's modification time with the one stored last run and, on a change, clears the cache,
 * download state and stored base URL. It then stops early if an earlier run succeeded, checks
 * connectivity (and Wi-Fi when wifiOnly), and downloads each missing file to a .dload temp name,
 * renaming it on success. Retries, skipping and cancelling are coordinated through BwbxUtil's
 * shared fields and its two locks, and the outcome is stored as a success flag or reported through
 * onDownloadFailed.
 */
package com.galtenor.kxqp.sdk.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.galtenor.kxqp.sdk.SdkPrefs;

import java.io.File;

final class DownloadThread extends Thread {

    /**
     * When true, the run proceeds only on Wi-Fi, checked before the loop and again before each
     * file.
     */
    final boolean wifiOnly;

    DownloadThread(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    @Override
    public final void run() {
        // MODE_MULTI_PROCESS is used from API 11 up and MODE_PRIVATE below it; the same choice
        // repeats for every prefs file here.
        final SharedPreferences versionPrefs = BwbxUtil.context.getSharedPreferences("excl_lb_extractInfo", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
        final String lastVersion = versionPrefs.getString("lastVersionBwbx", null);
        // The version key is the package file's last-modified time as a string, so a file with a
        // new modification time counts as a new version.
        final String currentVersion = String.valueOf(new File(BwbxUtil.context.getPackageResourcePath()).lastModified());
        Log.d("lbplatform BwbxUtil", "lastVersion:"+lastVersion+", currentVersion:"+currentVersion);
        if (currentVersion!=null && !currentVersion.equals(lastVersion)) {
            // On the very first run lastVersion is null, so nothing is cleared and only the
            // current value is recorded.
            if (lastVersion!=null) {
                Log.d("lbplatform BwbxUtil", "check cache");
                BwbxUtil.clearCache();
                BwbxUtil.resetDownloadState();
                final SharedPreferences domainPrefs = BwbxUtil.context.getSharedPreferences("excl_lb_domain", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
                domainPrefs.edit().remove("baseUrl").commit();
            }
            versionPrefs.edit().putString("lastVersionBwbx", currentVersion).commit();
        }

        final SharedPreferences prefs = BwbxUtil.context.getSharedPreferences("excl_lb_dloadInfo", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
        // Set only at the end of a run in which allDownloaded stayed true; once it is true, later
        // runs stop here.
        final boolean success = prefs.getBoolean("success", false);
        if (success) {
            Log.d("lbplatform BwbxUtil", "load finished");
            return;
        }

        final ConnectivityManager connectivity = (ConnectivityManager) BwbxUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivity.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) {
            Log.d("lbplatform BwbxUtil", "network not available");
            BwbxUtil.onDownloadFailed();
            return;
        }

        // Without Wi-Fi the run counts as failed, then either message 4 with arg2 = 1 is sent
        // after 5 seconds or, if SHOW_FIRST_DIALOG_WITHOUT_WIFI_BWBX is false, the no-prompt path
        // starts at once; removeMessages first leaves only one such message pending.
        if (wifiOnly && ni.getType() != ConnectivityManager.TYPE_WIFI) {
            Log.d("lbplatform BwbxUtil", "wifi not available");
            BwbxUtil.onDownloadFailed();
            if (SdkPrefs.getBoolean(BwbxUtil.context, "SHOW_FIRST_DIALOG_WITHOUT_WIFI_BWBX", true))
            {
                BwbxUtil.handler.removeMessages(4);
                final Message msgDownloadWithoutWifi = BwbxUtil.handler.obtainMessage(4);
                msgDownloadWithoutWifi.arg2 = 1;
                BwbxUtil.handler.sendMessageDelayed(msgDownloadWithoutWifi, 5000L);
            }
            else
            {
                BwbxUtil.startDownloadWithoutWifiPrompt();
            }
            return;
        }
        boolean allDownloaded = true;
        for (String f : BwbxUtil.fileNames) {
            if (BwbxUtil.cancelled) {
                Log.d("lbplatform BwbxUtil", "cancel download");
                allDownloaded = false;
                break;
            }

            // Connectivity is checked again before each file, so a drop mid-run stops the loop
            // instead of failing each remaining download.
            ni = connectivity.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                // marks the run as failed and stops; the remaining files wait for the next run
                Log.d("lbplatform BwbxUtil", "network not available now");
                allDownloaded = false;
                break;
            } else if (wifiOnly && ni.getType() != ConnectivityManager.TYPE_WIFI) {
                Log.d("lbplatform BwbxUtil", "wifi not available now");
                allDownloaded = false;
                BwbxUtil.handler.removeMessages(4);
                final Message msgDownloadWithoutWifi = BwbxUtil.handler.obtainMessage(4);
                // arg2 = 2 sent with no delay marks Wi-Fi lost during the run, against 1 for the
                // check before starting.
                msgDownloadWithoutWifi.arg2 = 2;
                BwbxUtil.handler.sendMessageDelayed(msgDownloadWithoutWifi, 0);
                break;
            }

            if (BwbxUtil.DEBUG) {
                Log.d("lbplatform BwbxUtil", "f=" + f);
            }
            // The retry budget resets for every file; with maxRetryCount 3, a file gets three
            // attempts, since counts 2 and 1 retry and 0 gives up.
            BwbxUtil.retryCount = BwbxUtil.maxRetryCount;
            String filePath = new StringBuffer(BwbxUtil.getCachePath()).
                    append(f).append(".dload").toString();
            final File sourceFile = new File(filePath);
            // Cutting at the last dot strips only ".dload": for f "a.so" the temp file is
            // cachePath + "a.so.dload" and the target is cachePath + "a.so". Files whose target
            // already exists are not fetched again.
            final File targetFile = new File(filePath.substring(0, filePath.lastIndexOf('.')));
            if (!targetFile.exists()) {
                if (sourceFile.exists()) {
                    // A temp file left from an earlier, unfinished attempt is removed before
                    // downloading.
                    sourceFile.delete();
                }

                synchronized (BwbxUtil.lock) {
                    // A skipped file is passed over without clearing allDownloaded, so it does not
                    // keep the run from being marked successful.
                    if (f.equals(BwbxUtil.skippedFile)) {
                        // 跳过
                        continue;
                    }
                    // Set under the same lock as the skip check, so other code holding
                    // BwbxUtil.lock sees both together.
                    BwbxUtil.downloadingFile = f;
                }

                String url = new StringBuffer(BwbxUtil.getBaseUrl()).
                        append(BwbxUtil.getFileUrlSuffix(f)).toString();

                while (true) {
                    final long length = BwbxUtil.downloadFile(filePath, url);
                    if (BwbxUtil.DEBUG) {
                        Log.d("lbplatform BwbxUtil", "auto download " + f + " length=" + length);
                    }
                    // A length of zero or less counts as a failed attempt.
                    if (length <= 0) {
                        synchronized (BwbxUtil.lock) {
                            if (BwbxUtil.retryEnabled) {
                                --BwbxUtil.retryCount;
                                if (BwbxUtil.retryCount > 0) {
                                    BwbxUtil.onRetry(length);
                                    synchronized (BwbxUtil.retryLock) {
                                        try {
                                            if (BwbxUtil.DEBUG) {
                                                Log.d("lbplatform BwbxUtil", "downloadAll before retry...");
                                            }
                                            // Waits until retryLock is notified, then pauses 3
                                            // seconds before the next attempt; this thread keeps
                                            // holding BwbxUtil.lock meanwhile, and an exception
                                            // here is only printed before retrying.
                                            BwbxUtil.retryLock.wait();
                                            Thread.sleep(3000);
                                            if (BwbxUtil.DEBUG) {
                                                Log.d("lbplatform BwbxUtil", "downloadAll after retry...");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    continue;
                                } else {
                                    // This break leaves only the retry loop; the outer loop moves
                                    // on to the next file, but the run can no longer be marked
                                    // successful.
                                    allDownloaded = false;
                                    break;
                                }
                            } else {
                                if (BwbxUtil.DEBUG) {
                                    Log.d("lbplatform BwbxUtil", "auto dload failed, skip " + f);
                                }
                                // With retries off, one failed attempt gives up on this file,
                                // again moving on to the next one.
                                allDownloaded = false;
                                break;
                            }
                        }
                    } else {
                        sourceFile.renameTo(targetFile);
                        // A failed rename fails the run, so the file is fetched again next time.
                        if (!targetFile.exists()) {
                            Log.d("lbplatform BwbxUtil", "rename file failed: " + targetFile.getPath());
                            allDownloaded = false;
                        }
                        synchronized (BwbxUtil.lock) {
                            if (BwbxUtil.retryEnabled) {
                                // Wakes one thread waiting on BwbxUtil.lock after each downloaded
                                // file, only when retries are enabled.
                                BwbxUtil.lock.notify();
                            }
                        }
                        break;
                    }
                }
            }
        }

        // Success is stored so later runs stop early; any failure, a cancel included, goes to
        // onDownloadFailed instead.
        if (allDownloaded) {
            Log.d("lbplatform BwbxUtil", "load finish");
            prefs.edit().putBoolean("success", true).commit();
        } else {
            BwbxUtil.onDownloadFailed();
        }
    }
}
