/*
 * Calls GSDKJNI's static entry points in a started Projects activity the way Lua would. Answers
 * are read from log lines under the bridge tag: "callLuaFunctionWithString <id> <value>", and then
 * "releaseLuaFunction <id>". Each call uses its own function id, because logs build up within a
 * test and lookups return the first match. Provider choice comes from the SIM options string.
 */
package com.garreren.gsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.garreren.gsdk.core.GSDKManager;
import com.garreren.projects.Projects;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Lua's calls through GSDKJNI in a started game, answered through the Lua bridge stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GSDKJNITest extends GsdkServer {
    /**
     * Options that select the sim account and pay providers. Most calls below pass it as their
     * JSON argument.
     */
    static final String SIM = "{\"accountProviderName\":\"SimAccountProvider\",\"payProviderName\":\"SimPayProvider\"}";
    static final String BRIDGE = "Cocos2dxLuaJavaBridge";

    Projects game;

    @Before
    public void setUp() throws Exception {
        resetGsdk();
        // setup takes Projects through create, start and resume. The instance is kept so
        // shareOpensTheShareSheet can read the activities it starts.
        game = Robolectric.buildActivity(Projects.class).setup().get();
    }

    /** The rest of the first message under the tag that starts with prefix, or null. */
    static String logged(String tag, String prefix) {
        // Matches are found in log order, so the first one wins. For example, the prefix
        // "callLuaFunctionWithString 1 " and the message "callLuaFunctionWithString 1 {...}" give
        // "{...}".
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix))
                .map(log -> log.msg.substring(prefix.length())).findFirst().orElse(null);
    }

    /** What the Lua function was handed, once the main looper has run the call. */
    static String lua(int function) throws InterruptedException {
        // Up to 1500 rounds of main-looper idling plus 10 ms sleep, about 15 s, before returning
        // null. Idling runs calls that background threads posted to the main thread.
        for (int i = 0; i < 1500; i++) {
            String value = logged(BRIDGE, "callLuaFunctionWithString " + function + " ");
            if (value != null) return value;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void loginPayAndCheckOrderAnswerLua() throws Exception {
        GSDKJNI.startLoginWithGUI(SIM, 1);
        assertTrue(lua(1).contains("\"Username\":\"fake_user\""));
        // After its answer, function 1 is also released, which is logged separately.
        assertNotNull(logged(BRIDGE, "releaseLuaFunction 1"));

        GSDKJNI.startPayWithGUI("{\"payProviderName\":\"SimPayProvider\",\"PropID\":\"gem60\",\"PropName\":\"60 gems\","
                + "\"PriceInCurrency\":\"600\",\"UserID\":\"u7\",\"ServerID\":\"1\"}", "", 2);
        assertTrue(lua(2).contains("\"Status\":\"Succeed\""));
        // The order id is taken from the pay provider's log and fed to startCheckOrder. Nothing
        // pays it, so the check reports Unpaid.
        String order = logged("PayProviderBase", "GSDK Order id: ");

        GSDKJNI.startCheckOrder(SIM, order, 3);
        assertTrue(lua(3).contains("\"Status\":\"Unpaid\""));
        assertNotNull(logged(BRIDGE, "releaseLuaFunction 3"));
    }

    @Test
    public void requestExitAnswersConfirmedOrCancelled() throws Exception {
        assertTrue(GSDKJNI.apiAvailable_RequestExit(SIM));
        GSDKJNI.requestExit(SIM, 4);
        // The positive button answers function 4 with "confirmed"; the negative button below
        // answers function 5 with "cancelled".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("confirmed", lua(4));
        GSDKJNI.requestExit(SIM, 5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("cancelled", lua(5));
    }

    @Test
    public void showToolBarShowsSimDialog() {
        GSDKJNI.showToolBar(SIM, true);
        // The sim provider shows its tool bar as a dialog whose message echoes the call and its
        // flag.
        assertEquals("showToolBar:true", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void queries() {
        // These queries return directly, with no Lua callback. The app info's game id is "10".
        assertTrue(GSDKJNI.getGSDKAppInfoJson().contains("\"GSDK_GameID\":\"10\""));
        assertEquals("Currency", GSDKJNI.getExchangeName(SIM));
        assertEquals(1.0f, GSDKJNI.getExchangeRate(SIM), 0);
        assertEquals("{}", GSDKJNI.getLoginStatus(SIM));
        assertTrue(GSDKJNI.supportPlatformAccount());
        // Provider names come back comma-joined in this order.
        assertEquals("SimAccountProvider,dybtAccountProvider", GSDKJNI.getAccountProviderNames());
        assertTrue(GSDKJNI.guiAvailableLogin(SIM));
        assertFalse(GSDKJNI.guiAvailableLogout(SIM) || GSDKJNI.guiAvailableRegist(SIM) || GSDKJNI.guiAvailableChangeAccount(SIM)
                || GSDKJNI.guiAvailableChangePass(SIM) || GSDKJNI.guiAvailableRestorePass(SIM));
        // An unknown provider name yields false rather than an error.
        assertFalse(GSDKJNI.guiAvailableLogin("{\"accountProviderName\":\"NoSuchProvider\"}"));
    }

    @Test
    public void accountScreensReachTheProviderWithoutAnswer() {
        GSDKJNI.startRegistWithGUI(SIM, 6);
        GSDKJNI.startBindWithGUI(SIM, 7);
        GSDKJNI.startChangePassWithGUI(SIM, 8);
        GSDKJNI.startRestorePassWithGUI(SIM, 9);
        for (String call : new String[]{"startRegistWithGUI", "startBindWithGUI", "startChangePassWithGUI", "startRestorePassWithGUI"}) {
            // GSDKManager logs "<call> called" for each of the four calls.
            assertNotNull(call, logged("GSDKManager", call + " called"));
        }
        // neither provider has these screens, so Lua hears nothing
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the bridge tag has no log at all: nothing was answered and nothing
        // released.
        assertTrue(ShadowLog.getLogsForTag(BRIDGE).isEmpty());
    }

    @Test
    public void logoutAnalyticsAndUpgradeFromLua() throws Exception {
        GSDKJNI.logout("{\"accountProviderName\":\"dybtAccountProvider\"}");
        // Logging out of the dybt provider while not signed in is reported only in DYOUSDK's log.
        assertNotNull(logged("DYOUSDK", "logout failed.code:-1;msg:not signed in"));

        GSDKJNI.submitAccountAnalyticInfo("{\"eventType\":1,\"appRoleId\":\"r1\",\"appRoleName\":\"Liu\",\"appRoleLevel\":\"12\","
                + "\"serverId\":\"3\",\"serverName\":\"S3\",\"roleCreateTime\":\"1700000000\",\"balance\":\"100\"}");
        // Idling lets any main-looper work from the submit run before the analytics log is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(logged("GSDK-dybtAnalyticsProvider", "submitAccountAnalyticInfo called: type: 1"));
        GSDKJNI.analyticsLogPurchase("{\"amount\":6}");
        assertNotNull(logged("GSDKManager", "analyticsLogPurchase called"));

        GSDKJNI.startMainVerUpgrade("{\"CurVersionCode\":2}", 11);
        // A current version code of 2 gives NoNewVersion, as in GSDKManagerTest's upgrade("10",
        // 2).
        assertTrue(lua(11).contains("\"Status\":\"NoNewVersion\""));
    }

    @Test
    public void shareOpensTheShareSheet() {
        JsonObject info = new JsonObject();
        info.addProperty("title", "Sanguo");
        info.addProperty("content", "Come and play");
        info.addProperty("url", "https://www.share-site.example/sg2");
        // Null options are passed. The chooser wraps an ACTION_SEND whose subject is the title and
        // whose text is the content, a space, then the url.
        GSDKManager.instance().share(null, info);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Sanguo", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come and play https://www.share-site.example/sg2", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
