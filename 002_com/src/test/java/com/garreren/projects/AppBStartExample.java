/*
 * Walks through app B's start-up and prints what it sees instead of asserting. It prints the
 * Application and its log so far, the launcher activity, the splash's view tree, the activity
 * started after 2 s of looper time, the game screen, and the manager's server time offset. It
 * starts the GSDK server itself with offset 0 rather than extending GsdkServer, and stops it in
 * finally so a failure partway still ends the process. The splash is built from the manifest's
 * launch intent, and its next intent is handed to Projects.
 */
package com.garreren.projects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garreren.gsdk.GsdkServer;
import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.splash.GSDKSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** App B from its manifest Application and launcher, through the splash's fade-in to Projects with GSDK. */
@RunWith(RobolectricTestRunner.class)
public class AppBStartExample {
    @Test
    public void start() throws Exception {
        GsdkServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName() + ", its log:");
            // Prints the entries logged so far, then streams later entries to stdout as they are
            // logged.
            ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
            ShadowLog.stream = System.out;
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launcher: " + launcher.getComponent().getClassName());
            ActivityController<GSDKSplashActivity> splash = Robolectric.buildActivity(GSDKSplashActivity.class, launcher).setup();
            System.out.println("splash screen:");
            print(splash.get().getWindow().getDecorView(), "  ");
            // 2000 ms of looper time lets the splash's fade finish, so it starts the next
            // activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            System.out.println("after the fade-in: splash finishing " + splash.get().isFinishing() + ", next " + next.getComponent().getClassName());
            ActivityController<Projects> game = Robolectric.buildActivity(Projects.class, next).setup();
            // Waits up to 500 rounds of 10 ms, about 5 s, for the server time log. If the log
            // never appears, the loop just ends and printing goes on.
            for (int i = 0; i < 500 && !ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("服务器时间")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("game screen:");
            print(game.get().getWindow().getDecorView(), "  ");
            // Server seconds minus local seconds; with offset 0 this should print close to 0.
            System.out.println("GSDK server time offset: " + (GSDKManager.instance().getServerTimeStamp() - System.currentTimeMillis() / 1000) + " s");
        } finally {
            GsdkServer.stop();
        }
    }

    static void print(View view, String indent) {
        // For an ImageView with a drawable, the shadow names the resource the drawable was made
        // from; otherwise nothing is added.
        String image = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                ? " image " + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + image);
        if (view instanceof ViewGroup) {
            // Recurses with two more spaces per level, so nesting depth shows as indentation.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
