/*
 * Tests GSDKManager's dybt account and pay providers against the YunbeeUtils hooks and the GSDK
 * server, which the inherited class hooks start and stop. Each test begins with a new manager
 * initialized on a set-up Activity, Yunbee signed out and its pay result set to failed, so no test
 * depends on another's state. Some outcomes arrive through callback lists and others only as log
 * lines, so assertions read ShadowLog. Asynchronous work is driven by await, which idles the main
 * looper until a result or a matching log appears.
 */
package com.garreren.gsdk.platformWrap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.garreren.base.util.CryptoUtil;
import com.garreren.gsdk.GsdkServer;
import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.IActionHandler;
import com.garreren.gsdk.core.account.AccountInfo;
import com.garreren.gsdk.core.account.login.LoginResultInfo;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayResultInfo;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import cn.yunbee.cn.wangyoujar.joggleUtils.YunbeeUtils;

/**
 * The dybt providers through GSDKManager: DYOU, its QuHuo channel and the Yunbee stand-in, with
 * the GSDK server stand-in verifying logins and making orders.
 */
@RunWith(RobolectricTestRunner.class)
public class DybtProvidersTest extends GsdkServer {
    /**
     * Selectors passed to every manager call; their names choose the dybt account and pay
     * providers.
     */
    static final JsonObject ACCOUNT = new JsonObject(), PAY = new JsonObject();
    static {
        ACCOUNT.addProperty("accountProviderName", "dybtAccountProvider");
        PAY.addProperty("payProviderName", "dybtPayProvider");
    }

    GSDKManager gsdk;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // Cleared first so createInstance builds a new manager rather than returning one left over
        // from an earlier test.
        resetGsdk();
        // Tests that need a signed-in user or another pay result set these themselves.
        YunbeeUtils.setAccount(null, null);
        YunbeeUtils.setPayResult("failed");
        gsdk = GSDKManager.createInstance(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gsdk.initialize(activity, null);
    }

    /**
     * Uses find, so a pattern matches anywhere in a message unless it is anchored with ^ and $.
     */
    static boolean logged(String regex) {
        Pattern pattern = Pattern.compile(regex);
        return ShadowLog.getLogs().stream().anyMatch(log -> pattern.matcher(log.msg).find());
    }

    /** Runs the main looper until the list has a result or the log a match. */
    static void await(List<?> results, String regex) throws InterruptedException {
        // At most 1500 rounds of idling plus a 10 ms sleep, about 15 s. A null regex waits on the
        // list alone.
        for (int i = 0; i < 1500 && results.isEmpty() && (regex == null || !logged(regex)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails only when time ran out with neither a result nor a match.
        assertTrue("nothing came", !results.isEmpty() || regex != null && logged(regex));
    }

    /**
     * Builds the role JSON that submitAccountAnalyticInfo takes. Only eventType and balance vary;
     * for example, role(9, "100") gives an event type the provider rejects.
     */
    static String role(int eventType, String balance) {
        return "{\"eventType\":" + eventType + ",\"appRoleId\":\"r1\",\"appRoleName\":\"Liu\",\"appRoleLevel\":\"12\","
                + "\"serverId\":\"3\",\"serverName\":\"S3\",\"roleCreateTime\":\"1700000000\",\"balance\":\"" + balance + "\"}";
    }

    @Test
    public void initAndActivityDestroyReachYunbee() {
        assertTrue(logged("^初始化完成"));
        // Destroying the context activity should reach Yunbee as an exit log naming the Activity
        // class.
        gsdk.onContextActivityDestroy();
        assertTrue(logged("^exit android.app.Activity$"));
    }

    @Test
    public void loginVerifiedByServer() throws Exception {
        List<LoginResultInfo> results = new ArrayList<>();
        YunbeeUtils.setAccount("d42", "liu");
        // The callback comes only after the server has answered, so await drives the looper until
        // it arrives.
        gsdk.startLoginWithGUI(ACCOUNT, results::add);
        await(results, null);
        LoginResultInfo login = results.remove(0);
        assertEquals("Succeed", login.Status.name());
        // what Lua gets names the account and carries the server's token: MD5(cid + uid + time + its secret)
        JSONObject account = new JSONObject(login.toString()).getJSONObject("AccountInfo");
        assertEquals("d42", account.getString("UID"));
        // The token is checked by recomputing it from the returned ServerTime; for uid d42 the
        // hashed text begins with "12d42".
        assertEquals(CryptoUtil.MD5("12d42" + account.getString("ServerTime") + "gsdk-login-secret"), account.getString("Token"));

        // the server turns down an empty session
        YunbeeUtils.setAccount("d43", "");
        gsdk.startLoginWithGUI(ACCOUNT, results::add);
        await(results, null);
        assertEquals("VerifyFailed", results.remove(0).Status.name());

        // nobody signed in to Yunbee: only logged
        YunbeeUtils.setAccount(null, null);
        // When signed out, the provider fails at once and never calls back, so the log can be
        // checked without await.
        gsdk.startLoginWithGUI(ACCOUNT, results::add);
        assertTrue(logged("^login failed.code:-1;msg:not signed in$"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void logoutRestartsApp() {
        // not signed in: the failure is only logged
        gsdk.logout(ACCOUNT);
        assertTrue(logged("^logout failed.code:-1;msg:not signed in$"));
        // The failed logout stops before any restart, so the process is not killed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        YunbeeUtils.setAccount("d42", "liu");
        gsdk.logout(ACCOUNT);
        // The restart intent must target the package's own launch component.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent(),
                restart.getComponent());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // a switched user reaches the game, and its password stays out of the log
        AccountInfo switched = new AccountInfo();
        switched.UID = "d44";
        switched.Password = "pw-d44";
        List<AccountInfo> users = new ArrayList<>();
        gsdk.setOnUserSwitchedCallback(ACCOUNT, users::add);
        // Calls the provider's switch hook directly. The callback must receive the account, while
        // the Password value must not show up in the log.
        gsdk.accountProviderMap.get("dybtAccountProvider").onPlatformUserSwitched(switched);
        assertEquals("d44", users.get(0).UID);
        assertFalse(logged("pw-d44"));
    }

    @Test
    public void payOrderGoesToYunbee() throws Exception {
        PayInfo payInfo = new PayInfo();
        payInfo.PropID = "gem60";
        payInfo.PropName = "60 gems";
        payInfo.PriceInCurrency = 600;
        payInfo.UserID = "u7";
        List<PayResultInfo> results = new ArrayList<>();

        // no role submitted yet: the order is not paid
        gsdk.startPayWithGUI(PAY, payInfo, results::add);
        // No callback comes here, so await can only end on this log line.
        await(results, "^gSDKManager.accountInfo == null$");
        assertTrue(results.isEmpty());

        // Submitting an event-1 role gives the manager its account info, so the next order goes
        // ahead.
        gsdk.submitAccountAnalyticInfo(role(1, "100"));
        gsdk.startPayWithGUI(PAY, payInfo, results::add);
        await(results, null);
        // Yunbee's "failed" becomes Status Failed with InfoStr "pay failed". The log check below
        // accepts any six-digit order number that begins with 1.
        assertEquals("Failed", results.get(0).Status.name());
        assertEquals("pay failed", results.remove(0).InfoStr);
        // Yunbee got the price in cents and the GSDK order as transfer data
        assertTrue(logged("^oGpay 1 60 gems 600 1\\d{5} -> failed$"));

        YunbeeUtils.setPayResult("canceled");
        // "canceled" yields a Cancelled result and also shows a toast.
        gsdk.startPayWithGUI(PAY, payInfo, results::add);
        await(results, null);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals("Cancelled", results.remove(0).Status.name());
    }

    @Test
    public void requestExitAsksTheGame() throws Exception {
        assertTrue(gsdk.apiAvailable_RequestExit(ACCOUNT));
        // Every callback fails the test, because choosing to stay must call none of them.
        gsdk.requestExit(ACCOUNT, new IActionHandler() {
            public void FailedCallback(Bundle bundle) { fail(); }
            public void SucceedCallback(Bundle bundle) { fail(); }
            public void FinishedCallback() { fail(); }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle());
        // The positive button keeps the game running: the dialog closes and the activity does not
        // finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // "一会再玩" logs out, finishes and exits
        gsdk.requestExit(ACCOUNT, null);
        AlertDialog exitDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicking inside exits records status 0 instead of ending the JVM. Idling runs the posted
        // work while the manager is still in place.
        List<Integer> exits = exits(() -> {
            exitDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals("[0]", exits.toString());
        assertTrue(activity.isFinishing());
        assertTrue(logged("^doLogout null$"));
    }

    @Test
    public void analyticsReachDyou() {
        gsdk.submitAccountAnalyticInfo(role(1, "100"));
        shadowOf(Looper.getMainLooper()).idle();
        // An eventType 1 submission reaches the channel as dataType 3, which the channel reports
        // as unsupported.
        assertTrue(logged("^submitExtraData not supported by the channel. dataType:3$"));

        // Clearing the log makes the next checks see only the two later submissions.
        ShadowLog.clear();
        // A balance of 3000000000 is above Integer.MAX_VALUE; this submission must log a
        // submitExtraData failure, and eventType 9 must be rejected as invalid.
        gsdk.submitAccountAnalyticInfo(role(2, "3000000000"));
        gsdk.submitAccountAnalyticInfo(role(9, "100"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("^submitExtraData failed"));
        assertTrue(logged("^Invalid event type: 9$"));
        assertFalse(logged("^submitExtraData not supported"));
    }
}
