/*
 * Tests app B as a whole: the crash handler that GameApplicationStatic installs, the hand-off from
 * splash to Projects, the statics Projects sets for other classes, lifecycle forwarding to DYOU,
 * the static Lua helpers, and the WeChat pay entry activity. Its own startServer hides the
 * inherited hook, so the server runs with CLOCK_OFFSET while stopServer is still inherited. setUp
 * clears GSDKManager so each Projects builds a fresh manager. Exits are captured with the base
 * class's exits.
 */
package com.garreren.projects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.fentato.sdk.ActivityCallbackAdapter;
import com.fentato.sdk.DYOUSDK;
import com.garreren.gsdk.GSDKJNI;
import com.garreren.gsdk.GsdkServer;
import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.splash.GSDKSplashActivity;
import com.garreren.sg2.dianyou.qh.wxapi.WXPayEntryActivity;
import com.yougu.game.util.AnalyticsJNI;
import com.yougu.game.util.TestinJNI;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** App B from its launcher: the splash, then Projects with GSDK, its lifecycle and Lua's statics. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest extends GsdkServer {
    // the stand-in's clock runs this far ahead of ours
    static final long CLOCK_OFFSET = 600;

    Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        GsdkServer.start(CLOCK_OFFSET);
    }

    @Before
    public void setUp() throws Exception {
        resetGsdk();
    }

    /**
     * Matches by message prefix, not by regex.
     */
    static boolean logged(String msg) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(msg));
    }

    @Test
    public void crashHandlerLogsThenHandsOn() {
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handed = new ArrayList<>();
        // Installed before onCreate, so this is the earlier handler the new one must pass the
        // crash to after logging.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed.add(ex));
        GameApplicationStatic.onCreate(app);
        RuntimeException crash = new RuntimeException("crash");
        // Calls the newly installed default handler directly, as a dying thread would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertTrue(logged("unhandled exception!"));
        assertEquals(List.of(crash), handed);

        // with no handler before it, the process ends with status 2
        Thread.setDefaultUncaughtExceptionHandler(null);
        GameApplicationStatic.onCreate(app);
        assertEquals(List.of(2), exits(() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash)));
        // Restores the JVM's original handler so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
    }

    @Test
    public void splashFadesInThenProjectsStartsGsdk() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Created, started and resumed but not made visible, so the image has not been drawn yet.
        ActivityController<GSDKSplashActivity> splash = Robolectric.buildActivity(GSDKSplashActivity.class, launcher).create().start().resume();
        ImageView img = splash.get().findViewById(app.getResources().getIdentifier("gsdk_splash_img", "id", app.getPackageName()));
        assertEquals(app.getResources().getIdentifier("gsdk_splash", "drawable", app.getPackageName()),
                shadowOf(img.getDrawable()).getCreatedFromResId());
        assertTrue(img.getAnimation() instanceof AlphaAnimation);
        assertEquals(2000, img.getAnimation().getDuration());
        // the next activity waits for the fade, which runs once the image is drawn
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        splash.visible();
        // Exactly the animation's 2000 ms duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Projects.class.getName(), next.getComponent().getClassName());

        Projects game = Robolectric.buildActivity(Projects.class, next).setup().get();
        assertSame(game, Projects.getContext());
        assertTrue(game.UseGSDK());
        assertEquals("dianyou_qh", Projects.ChannelName);
        assertEquals("1.0", Projects.Package_VersionName);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        // A non-zero result means keep-screen-on is among the window flags.
        assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each of these classes keeps the game activity in a static field of its own.
        assertSame(game, GSDKManager.instance().contextActivity);
        assertSame(game, GSDKJNI.contextView.getContext());
        assertSame(game, GSDKJNI.contextActivity);
        assertSame(game, playvideo.activity);
        assertSame(game, AnalyticsJNI.activity);
        assertSame(game, TestinJNI.activity);
        assertTrue(logged("初始化完成"));
        // Up to about 15 s of looper rounds for the server time log.
        for (int i = 0; i < 1500 && !logged("服务器时间"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Server time minus local time must equal CLOCK_OFFSET within 5 s, so 600 passes for any
        // value from 595 to 605.
        assertEquals(CLOCK_OFFSET, GSDKManager.instance().getServerTimeStamp() - System.currentTimeMillis() / 1000, 5);
    }

    @Test
    public void lifecycleReachesProviders() {
        ActivityController<Projects> game = Robolectric.buildActivity(Projects.class).setup();
        List<String> calls = new ArrayList<>();
        // dybtAccountProvider hands each step to DYOU
        DYOUSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            public void onStart() { calls.add("start"); }
            public void onResume() { calls.add("resume"); }
            public void onPause() { calls.add("pause"); }
            public void onStop() { calls.add("stop"); }
            public void onRestart() { calls.add("restart"); }
            public void onDestroy() { calls.add("destroy"); }
            public void onNewIntent(Intent intent) { calls.add(intent.getAction()); }
            public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
        });
        // setup ran create, start and resume before the callback was set, so those steps are not
        // recorded. After restart, start and resume follow.
        game.pause().stop().restart().resume().newIntent(new Intent("again"));
        // The request code is carried into the record, so 7 becomes "result 7".
        shadowOf(game.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        assertEquals("[pause, stop, restart, start, resume, again, result 7, pause, stop, destroy]", calls.toString());
    }

    @Test
    public void luaStatics() {
        Projects game = Robolectric.buildActivity(Projects.class).setup().get();
        Projects.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertSame(game, Projects.getContext());

        // RestartAPP finishes, starts the launcher again in a fresh task and ends the process
        assertEquals(List.of(0), exits(Projects::RestartAPP));
        assertTrue(game.isFinishing());
        Intent restart = shadowOf(game).getNextStartedActivity();
        assertEquals(GSDKSplashActivity.class.getName(), restart.getComponent().getClassName());
        // Checks only that both bits are set; other flags may also be present.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);
    }

    @Test
    public void wxPayEntryOpens() {
        Intent result = new Intent().setClassName(app, WXPayEntryActivity.class.getName()).putExtra("errCode", 0);
        // Resolving proves the manifest declares this activity for the app's package.
        assertNotNull(app.getPackageManager().resolveActivity(result, 0));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
        assertTrue(logged("pay result Bundle[{errCode=0}]"));
        // The entry finishes itself once it has logged the result.
        assertTrue(entry.isFinishing());
    }
}
