/*
 * Checks app A's game screen under Robolectric: the launcher opens DianyouActivity, which logs a
 * YunbeeUtils init when started and an exit only when destroyed. A pay started from Lua ends in a
 * toast on failure or cancel, or in a MobileAgent event on success. WXPayEntryActivity is exported
 * and opens. Results are read from the YunbeeUtils and MobileAgent log tags and from ShadowToast.
 */
package org.cocos2dx.lua.dianyou;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import cn.yunbee.cn.wangyoujar.joggleUtils.YunbeeUtils;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.wxapi.WXPayEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DianyouActivityTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts from a failed pay result, so a test that wants success or cancel sets
        // it itself.
        YunbeeUtils.setPayResult("failed");
    }

    /**
     * Collects only the message text of lines logged under tag, in logging order.
     */
    static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
        return out;
    }

    /**
     * Also checks that the manifest's launcher entry is DianyouActivity, so a changed launcher
     * fails here rather than later.
     */
    ActivityController<DianyouActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DianyouActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DianyouActivity.class, intent).setup();
    }

    @Test
    public void launcherStartsGameAndInitsSdkThenDestroyExitsIt() {
        ActivityController<DianyouActivity> game = launch();
        assertNotNull(Cocos2dxGLSurfaceView.getInstance());
        assertTrue(logs("YunbeeUtils").contains("yunbeeInit " + DianyouActivity.class.getName()));
        assertFalse(logs("YunbeeUtils").contains("exit " + DianyouActivity.class.getName()));
        game.destroy();
        assertTrue(logs("YunbeeUtils").contains("exit " + DianyouActivity.class.getName()));
    }

    @Test
    public void luaPayEndsInToastOrEvent() {
        launch();
        DianyouActivity.on_click_dianyou("1", "t1", "gold", "6");
        DianyouActivity.on_click_dianyou("2", "t2", "a b", "12");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Both failed pays raise a toast, so two in all; the success below must not add a third.
        assertEquals(2, ShadowToast.shownToastCount());
        // The second call's product name a b is expected with its space turned into +.
        assertTrue(logs("YunbeeUtils").contains("oGpay 160 a+b 12 t2 -> failed"));

        YunbeeUtils.setPayResult("success");
        DianyouActivity.on_click_dianyou("1", "t3", "gold", "6");
        // A success logs exactly one MobileAgent event carrying the amount 6 and shows no toast.
        assertEquals(List.of("onEvent CPS_haopay 6"), logs("MobileAgent"));
        assertEquals(2, ShadowToast.shownToastCount());

        YunbeeUtils.setPayResult("canceled");
        DianyouActivity.on_click_dianyou("1", "t4", "gold", "6");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatPayEntryOpens() throws Exception {
        ComponentName entry = new ComponentName(app, WXPayEntryActivity.class);
        assertTrue(app.getPackageManager().getActivityInfo(entry, 0).exported);
        assertNotNull(Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().setComponent(entry)).setup().get());
    }
}
