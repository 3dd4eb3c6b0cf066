/*
 * Runs the next-chapter download end to end. A started Projects activity calls TrailEnd, the
 * service it starts is run by hand, and the test waits on BwbxUtil.thread. Outcomes are read from
 * the "success" flag in the excl_lb_dloadInfo prefs and from the files in the cache dir "bwbx".
 * Tests steer each case through the network type, seeded prefs and the static BwbxUtil flags, and
 * tearDown resets those flags.
 */
package com.galtenor.kxqp.sdk.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.galtenor.kxqp.sdk.NextChapterService;
import com.garreren.gsdk.GsdkServer;
import com.garreren.projects.Projects;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BwbxDownloadTest extends GsdkServer {
    final Application app = RuntimeEnvironment.getApplication();
    final File cache = new File(app.getCacheDir(), "bwbx");

    @After
    public void tearDown() {
        // Static flags outlive a single test in the same class, so they are reset here. Otherwise
        // a set cancelled or DEBUG would carry into the next test.
        BwbxUtil.cancelled = false;
        BwbxUtil.DEBUG = false;
    }

    void wifi() {
        // Marks a connected Wi-Fi network as active. mobileDataAsksAndYesDownloads skips this
        // call, so it runs on Robolectric's default network and gets the prompt instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Projects.TrailEnd in the started game, then the service it reaches runs; waits for the download. */
    void trailEnd() throws Exception {
        Robolectric.buildActivity(Projects.class).setup();
        Projects.TrailEnd();
        // Robolectric records started services but does not run them. The intent is taken and
        // resolved through the manifest to prove it reaches NextChapterService. The service is
        // then created and given startCommand with flags 0 and startId 1.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(NextChapterService.class.getName(), app.getPackageManager().resolveService(sent, 0).serviceInfo.name);
        Robolectric.buildService(NextChapterService.class, sent).create().startCommand(0, 1);
        waitForDownload();
    }

    void waitForDownload() throws Exception {
        do {
            // BwbxUtil.thread must already exist once startCommand returns. Each round joins for
            // 50 ms, then moves the main looper clock on by one second so delayed posts, such as
            // the 5 s notice, can run.
            BwbxUtil.thread.join(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (BwbxUtil.thread.isAlive());
    }

    boolean success() {
        // The default is false, so a run that never records success reads as failed.
        return app.getSharedPreferences("excl_lb_dloadInfo", 0).getBoolean("success", false);
    }

    void prefs(String name, String key, Object value) {
        // Only String and Boolean values are handled: anything else fails the Boolean cast. commit
        // writes synchronously, so the value is in place before trailEnd reads it.
        if (value instanceof String) app.getSharedPreferences(name, 0).edit().putString(key, (String) value).commit();
        else app.getSharedPreferences(name, 0).edit().putBoolean(key, (Boolean) value).commit();
    }

    @Test
    public void trailEndDownloadsEveryFileThenStopsEarly() throws Exception {
        wifi();
        trailEnd();
        assertTrue(success());
        for (String f : new String[]{"scene.txt", "story.txt"}) {
            // Expected bytes are read relative to the gsdk.server system property, from
            // files/next_chapter beside it, and compared with the cached copy.
            assertArrayEquals(f, Files.readAllBytes(new File(System.getProperty("gsdk.server"), "../files/next_chapter/" + f).toPath()),
                    Files.readAllBytes(new File(cache, f).toPath()));
        }
        // A second run with success already recorded must not download again, so the deleted
        // scene.txt stays missing.
        new File(cache, "scene.txt").delete();
        trailEnd();
        assertFalse(new File(cache, "scene.txt").exists());
    }

    @Test
    public void changedPackageTimeClearsCacheAndBaseUrl() throws Exception {
        wifi();
        // Stale state is seeded: a version marker of "1", an old base URL, a success flag of true
        // and a stray old.txt. The run must still succeed and leave only the two fresh files.
        prefs("excl_lb_extractInfo", "lastVersionBwbx", "1");
        prefs("excl_lb_domain", "baseUrl", "https://old.invalid/");
        prefs("excl_lb_dloadInfo", "success", true);
        cache.mkdirs();
        new File(cache, "old.txt").createNewFile();
        trailEnd();
        assertTrue(success());
        String[] files = cache.list();
        // File.list gives no fixed order, so the names are sorted before comparing.
        Arrays.sort(files);
        assertArrayEquals(new String[]{"scene.txt", "story.txt"}, files);
    }

    @Test
    public void mobileDataAsksAndYesDownloads() throws Exception {
        trailEnd();
        // Without Wi-Fi nothing is downloaded at once, so success is still false.
        assertFalse(success());
        // the first notice comes after 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        // The prompt intent carries 1 in its "arg2" extra for this first notice.
        assertEquals(1, prompt.getIntExtra("arg2", 0));
        Robolectric.buildActivity(WifiPromptActivity.class, prompt).setup();
        // Clicking the positive button posts its work to the main looper, and idle runs it before
        // the download is awaited.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForDownload();
        assertTrue(success());

        // after the first notice is turned off, the prompt comes at once
        prefs("excl_lb_dloadInfo", "success", false);
        // With SHOW_FIRST_DIALOG_WITHOUT_WIFI_BWBX off, the WifiPromptActivity starts straight
        // from TrailEnd, with no 5 s wait.
        prefs("excl_lb_sdkPrefs", "SHOW_FIRST_DIALOG_WITHOUT_WIFI_BWBX", false);
        trailEnd();
        assertEquals(WifiPromptActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFileRetriesThenFailsAndCancelStops() throws Exception {
        wifi();
        BwbxUtil.DEBUG = true;
        // The base URL points at a path that does not exist. The log count below reads BwbxUtil's
        // log, taken with DEBUG set.
        prefs("excl_lb_domain", "baseUrl", "https://api.sdk-server.example/files/next_chapter/missing/");
        trailEnd();
        assertFalse(success());
        // each of the two files: 3 attempts
        assertEquals(6, ShadowLog.getLogsForTag("lbplatform BwbxUtil").stream().filter(l -> l.msg.endsWith("length=-1")).count());

        // Clearing the domain prefs drops the bad base URL. With cancelled set, the run must still
        // end without success and without scene.txt.
        app.getSharedPreferences("excl_lb_domain", 0).edit().clear().commit();
        BwbxUtil.cancelled = true;
        trailEnd();
        assertFalse(success());
        assertFalse(new File(cache, "scene.txt").exists());
    }
}
