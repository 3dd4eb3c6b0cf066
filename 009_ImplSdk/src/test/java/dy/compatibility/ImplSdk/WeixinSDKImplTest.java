/*
 * Two tests of WeixinSDKImpl. sendReq must refuse and show a toast until a WeChat package with a
 * suitable version is installed. WXPayEntryActivityProxy must turn each response carried in its
 * activity's intent into on-screen text, a YunbeeVice host call, a dismissed pay dialog and a
 * finishing activity.
 */
package dy.compatibility.ImplSdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import cg.yunbee.cn.wangyoujar.YunbeeVice;

import dy.compatibility.joggle.IWeixinSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeixinSDKImplTest {
    @Test
    public void sendReqNeedsAnInstalledWeChatThatSupportsPay() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IWeixinSDK sdk = new WeixinSDKImpl();
        assertFalse(sdk.sendReq(host, "wx1", "n1", "mch1", "prepay1", "1700000000", "", "Sign=WXPay", "s"));
        // The toast is read only after idling the main looper, which runs anything sendReq posted
        // there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信版本过低或未安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 0x22000001;
        // Once this package and version code are in the shadow package manager, the same call must
        // succeed.
        shadowOf(host.getPackageManager()).installPackage(wechat);
        assertTrue(sdk.sendReq(host, "wx1", "n1", "mch1", "prepay1", "1700000000", "", "Sign=WXPay", "s"));
    }

    @Test
    public void proxyShowsEachPayResultTellsTheHostAndCloses() {
        List<String> shown = new ArrayList<>();
        // Each pair is a type and an errcode: type 5 with errcodes 0, -1 and -2, then type 1 with
        // 0. The last pair expects empty text and no host call.
        int[][] responses = {{5, 0}, {5, -1}, {5, -2}, {1, 0}};
        for (int[] resp : responses) {
            Intent intent = new Intent().putExtra("wx_resp_type", resp[0]).putExtra("wx_resp_errcode", resp[1]);
            Activity host = Robolectric.buildActivity(Activity.class, intent).setup().get();
            Dialog dialog = new Dialog(host);
            dialog.show();
            // Each round puts a newly shown dialog in this static field and then expects it
            // dismissed, including for the type 1 response.
            YunbeeVice.PayManager.dialog = dialog;
            WeixinSDKImpl.WXPayEntryActivityProxy proxy = new WeixinSDKImpl.WXPayEntryActivityProxy();
            proxy.setActivity(host);
            proxy.onCreate(null);
            TextView result = host.findViewById(WeixinSDKImpl.getId(host, "id_wechat_pay_result"));
            shown.add(result.getText().toString());
            assertFalse(dialog.isShowing());
            assertTrue(host.isFinishing());
        }
        assertEquals(Arrays.asList("支付成功", "支付失败", "支付取消", ""), shown);
        List<String> hostCalls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YunbeeVice")) {
            hostCalls.add(item.msg);
        }
        // Four responses give only three host calls, because only type 5 reaches YunbeeVice: 0
        // maps to paySuccess, -1 to payAbort and -2 to payCancel.
        assertEquals(Arrays.asList("payManager.paySuccess", "payManager.payAbort", "payManager.payCancel"), hostCalls);
    }
}
