/*
 * Tests GSDKManager directly against a local server that GsdkServer runs with its clock
 * CLOCK_OFFSET seconds ahead. setUp resets the SDK, creates the manager over the test application
 * and initializes it with a plain Activity. Results arrive through callbacks that append to lists.
 * Asynchronous ones are collected by await, which drives the main looper. Tests that stop the
 * server, or that remove app settings, put them back in finally blocks or within the loop.
 */
package com.garreren.gsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.garreren.gsdk.core.GSDKAppInfo;
import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.account.login.LoginResultInfo;
import com.garreren.gsdk.core.device.EGetDeviceInfoStatus;
import com.garreren.gsdk.core.device.GetDeviceInfoResultInfo;
import com.garreren.gsdk.core.mainUpgrade.MainUpgradeInfo;
import com.garreren.gsdk.core.mainUpgrade.MainUpgradeResultInfo;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayProviderBase;
import com.garreren.gsdk.core.pay.PayResultInfo;
import com.garreren.gsdk.core.pay.checkOrder.CheckOrderResultInfo;
import com.garreren.gsdk.core.pay.getBalance.GetBalanceInfo;
import com.garreren.gsdk.core.pay.getOrder.GetOrderInfo;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GSDKManagerTest extends GsdkServer {
    // the stand-in's clock runs this far ahead of ours
    static final long CLOCK_OFFSET = 3600;

    GSDKManager gsdk;
    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once per class and shared by all tests. Tests that stop it restart
        // it with the same offset so the clock check still holds.
        GsdkServer.start(CLOCK_OFFSET);
    }

    @Before
    public void setUp() throws Exception {
        resetGsdk();
        gsdk = GSDKManager.createInstance(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gsdk.initialize(activity, null);
    }

    /**
     * Polls up to 1500 × 10 ms, about 15 s, idling the main looper where callbacks land, and fails
     * with "no result" if none comes. Removing the oldest entry lets the same list serve the next
     * call in order.
     */
    static <T> T await(List<T> results) throws InterruptedException {
        for (int i = 0; i < 1500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no result", results.isEmpty());
        return results.remove(0);
    }

    /**
     * Builds one-key options, for example {"payProviderName":"SimPayProvider"}.
     */
    static JsonObject options(String key, String provider) {
        JsonObject options = new JsonObject();
        options.addProperty(key, provider);
        return options;
    }

    /**
     * Same prop, price, user and server as the pay call in GSDKJNITest, plus a CallbackExtraInfo.
     */
    static PayInfo payInfo() {
        PayInfo payInfo = new PayInfo();
        payInfo.PropID = "gem60";
        payInfo.PropName = "60 gems";
        payInfo.PriceInCurrency = 600;
        payInfo.UserID = "u7";
        payInfo.ServerID = "1";
        payInfo.CallbackExtraInfo = "x&y";
        return payInfo;
    }

    /**
     * The checkOrder test sets CheckOrderURL on one result of this lookup and expects
     * startCheckOrder to use it. That relies on each call returning the same provider instance.
     */
    PayProviderBase simPay() {
        return gsdk.getPayProvider(options("payProviderName", "SimPayProvider"));
    }

    @Test
    public void loginWithGuiSucceedsAsSimUser() {
        List<LoginResultInfo> results = new ArrayList<>();
        gsdk.startLoginWithGUI(options("accountProviderName", "SimAccountProvider"), results::add);
        // Login through the sim provider calls back at once, so results.get(0) needs no await.
        assertEquals("Succeed", results.get(0).Status.name());
        assertTrue(results.get(0).toString(), results.get(0).toString().contains("\"Username\":\"fake_user\""));

        gsdk.startLoginWithGUI(options("accountProviderName", "NoSuchProvider"), results::add);
        // An unknown provider gives no callback at all, so the list still holds only the first
        // result.
        assertEquals(1, results.size());
    }

    @Test
    public void payGetsSignedOrderFromServerThenSucceeds() throws Exception {
        List<PayResultInfo> results = new ArrayList<>();
        gsdk.startPayWithGUI(options("payProviderName", "SimPayProvider"), payInfo(), results::add);
        assertEquals("Succeed", await(results).Status.name());

        List<GetOrderInfo> orders = new ArrayList<>();
        simPay().StartGetOrder(payInfo(), null, orders::add);
        long first = Long.parseLong(await(orders).Order);
        simPay().StartGetOrder(payInfo(), null, orders::add);
        // Order ids are numeric and consecutive: the second request returns first + 1.
        assertEquals(first + 1, Long.parseLong(await(orders).Order));

        // a wrong pay key fails the server's signature check
        GSDKAppInfo badKey = new GSDKAppInfo();
        badKey.GSDK_PayKey = "wrong";
        // App info is replaced with one whose only setting is the wrong pay key. setUp rebuilds
        // the manager, so later tests do not see it.
        gsdk.setGSDKAppInfo(badKey);
        gsdk.startPayWithGUI(options("payProviderName", "SimPayProvider"), payInfo(), results::add);
        assertEquals("Failed", await(results).Status.name());
    }

    @Test
    public void payWithServerDownFails() throws Exception {
        GsdkServer.stop();
        try {
            List<PayResultInfo> results = new ArrayList<>();
            gsdk.startPayWithGUI(options("payProviderName", "SimPayProvider"), payInfo(), results::add);
            assertEquals("Failed", await(results).Status.name());
        } finally {
            // The server is restarted even when the assertion fails, so later tests in the class
            // still reach it.
            GsdkServer.start(CLOCK_OFFSET);
        }
    }

    @Test
    public void checkOrderIsUnpaidAndNeedsUrlAndKey() throws Exception {
        List<GetOrderInfo> orders = new ArrayList<>();
        simPay().StartGetOrder(payInfo(), null, orders::add);
        String orderId = await(orders).Order;
        List<CheckOrderResultInfo> results = new ArrayList<>();
        gsdk.startCheckOrder(options("payProviderName", "SimPayProvider"), orderId, results::add);
        assertEquals("Unpaid", await(results).Status.name());

        for (String setting : new String[]{"GSDK_CheckOrderURL", "GSDK_CheckOrderKey"}) {
            // Each setting is saved, removed and the provider re-initialized so it rereads
            // settings. The check then fails at once with InternalError naming that setting, so no
            // await is needed. The setting is then restored and the provider re-initialized.
            Object value = gsdk.appInfoBundle.get(setting);
            gsdk.appInfoBundle.remove(setting);
            simPay().initialize(activity);
            gsdk.startCheckOrder(options("payProviderName", "SimPayProvider"), orderId, results::add);
            CheckOrderResultInfo result = results.remove(0);
            assertEquals("InternalError", result.Status.name());
            assertTrue(result.toString(), result.toString().contains(setting));
            gsdk.appInfoBundle.putString(setting, (String) value);
            simPay().initialize(activity);
        }

        // a reply that is JSON but not an object is a JSON error
        HttpServer arrayServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        arrayServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("[1]".getBytes());
            exchange.close();
        });
        arrayServer.start();
        try {
            simPay().CheckOrderURL = "http://127.0.0.1:" + arrayServer.getAddress().getPort() + "/checkorder";
            gsdk.startCheckOrder(options("payProviderName", "SimPayProvider"), orderId, results::add);
            assertEquals("JsonError", await(results).Status.name());
        } finally {
            // stop(0) closes the extra server at once, with no grace period.
            arrayServer.stop(0);
        }
    }

    @Test
    public void queriesAnswerFromManifestAndProviders() {
        assertTrue(gsdk.getGSDKAppInfo().toString().contains("\"GSDK_GameID\":\"10\""));
        assertEquals("Currency", gsdk.getExchangeName(""));
        assertEquals(1.0f, gsdk.getExchangeRate("{\"payProviderName\":\"SimPayProvider\"}"), 0);
        // Before any login, the login status is the empty object.
        assertEquals("{}", gsdk.getLoginStatus(null));
        assertTrue(gsdk.supportPlatformAccount());
        assertTrue(Arrays.asList(gsdk.getAccountProviderNames().split(",")).contains("SimAccountProvider"));
        assertTrue(gsdk.guiAvailableLogin(null));
        assertFalse(gsdk.guiAvailableLogout(null));
        assertFalse(gsdk.guiAvailableLogin(options("accountProviderName", "NoSuchProvider")));
    }

    /**
     * Installs app info carrying only the game id and resets dialogs so any dialog seen belongs to
     * this check. It then starts the check with the given channel and version. If a dialog shows
     * up before a result, its positive button is clicked to accept, then the result is awaited.
     */
    MainUpgradeResultInfo upgrade(String gameId, int curVersionCode) throws Exception {
        GSDKAppInfo game = new GSDKAppInfo();
        game.GSDK_GameID = gameId;
        gsdk.setGSDKAppInfo(game);
        ShadowAlertDialog.reset();
        MainUpgradeInfo info = new MainUpgradeInfo("{\"ChannelName\":\"dianyou_qh\",\"CurVersionCode\":" + curVersionCode + "}");
        List<MainUpgradeResultInfo> results = new ArrayList<>();
        gsdk.MainUpgradeBase.StartMainUpgradeCheck(info, results::add);
        for (int i = 0; i < 1500 && results.isEmpty() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (results.isEmpty()) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return await(results);
    }

    @Test
    public void mainVersionUpgrade() throws Exception {
        assertEquals("NoNewVersion", upgrade("10", 2).Status.name());
        // the caller's channel is the one asked for
        assertTrue(ShadowLog.getLogsForTag("HttpRequestAgent").stream().anyMatch(log -> log.msg.contains("&cid=dianyou_qh&")));

        // game 10: an http source, downloaded into the files dir, then installed
        assertEquals("Succeed", upgrade("10", 0).Status.name());
        List<Intent> started = new ArrayList<>();
        // The download runs in the background, so started activities are polled until the install
        // intent appears.
        for (int i = 0; i < 1500 && started.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) started.add(intent);
            Thread.sleep(10);
        }
        Intent install = await(started);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer reads the package through the app's provider, with a read grant
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(activity.getFilesDir(), "upgrade.apk");
        assertTrue(apk.length() > 0);
        // The bytes read through the intent's content Uri equal the downloaded file's, which shows
        // UpgradeApkProvider serves it.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), activity.getContentResolver().openInputStream(install.getData()).readAllBytes());

        // game 11: a store page, opened when some app handles it
        assertEquals("Failed", upgrade("11", 0).Status.name());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.garreren.sg2.dianyou.qh"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "store.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        assertEquals("Succeed", upgrade("11", 0).Status.name());
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // game 12: no source, so the player is told to use the app store
        assertEquals("SourceListEmpty", upgrade("12", 0).Status.name());

        GsdkServer.stop();
        try {
            // With the server stopped, the check reports ServerError.
            assertEquals("ServerError", upgrade("10", 0).Status.name());
        } finally {
            GsdkServer.start(CLOCK_OFFSET);
        }
    }

    @Test
    public void serverTimeBalancePushAndDevice() throws Exception {
        // Waits until server time leads local time by at least 3600 − 5 = 3595 s, which shows the
        // server time has been fetched, then asserts 3600 within ±5.
        for (int i = 0; i < 1500 && gsdk.getServerTimeStamp() - System.currentTimeMillis() / 1000 < CLOCK_OFFSET - 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(CLOCK_OFFSET, gsdk.getServerTimeStamp() - System.currentTimeMillis() / 1000, 5);

        List<GetBalanceInfo> balances = new ArrayList<>();
        simPay().startGetBalance(payInfo(), new HashMap<>(), balances::add);
        GetBalanceInfo balance = await(balances);
        assertEquals("Succeed", balance.Status.name());
        // The balance query shares EGetOrderStatus, and the server reports a balance of 0.
        assertEquals(0, balance.balance);

        gsdk.setPushServiceAccount("u7");
        assertEquals(EGetDeviceInfoStatus.ProviderNotAvailable, gsdk.getDeviceInfo().Status);
        List<GetDeviceInfoResultInfo> devices = new ArrayList<>();
        gsdk.startGetDeviceInfo(devices::add);
        // With no device provider, both the direct query and the callback report
        // ProviderNotAvailable. The callback runs before startGetDeviceInfo returns, so get(0)
        // needs no await.
        assertEquals(EGetDeviceInfoStatus.ProviderNotAvailable, devices.get(0).Status);
    }
}
