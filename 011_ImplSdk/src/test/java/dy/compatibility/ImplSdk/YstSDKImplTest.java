/*
 * Checks YstSDKImpl.yst_pay end to end. It must start SelectActivity, the screen built from that
 * intent must show the view named yst_ltzfb, and each result text passed to the screen's
 * Resultnotification must reach the host's YstCallback.
 */
package dy.compatibility.ImplSdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavorix.cntvpay.SelectActivity;
import com.quavorix.cntvpay.base.ResourceLoad;

import dy.compatibility.callback.YstCallback;
import dy.compatibility.joggle.IYstSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YstSDKImplTest {
    @Test
    public void ystPayOpensTheSelectScreenAndItsResultsReachTheHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        YstCallback callback = new YstCallback() {
            public void onPaySuccess() { results.add("success"); }
            public void onPayFail(int errorCode, String errorMsg) { results.add("fail " + errorCode + " " + errorMsg); }
            public void onUserCancel() { results.add("cancel"); }
        };
        IYstSDK sdk = new YstSDKImpl();
        sdk.yst_pay(host, callback, "M01", "key-one", "key-two", "F01", "ORG", "O-1", "150", "金币 60", "60 gems",
                "20240101", null, "https://shop.example/notify", null);
        // Takes the intent yst_pay started from the host's shadow, so the screen is built from
        // exactly what was sent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), intent.getComponent().getClassName());
        // Built and set up here because Robolectric does not launch started activities by itself.
        SelectActivity page = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(ResourceLoad.getResourcesId(page, "yst_ltzfb")).getVisibility());
        page.Resultnotification("支付成功");
        page.Resultnotification("支付失败");
        page.Resultnotification("支付取消");
        // Success and cancel map to their own methods; failure arrives with error code 9999 and
        // the shown text as its message.
        assertEquals(Arrays.asList("success", "fail 9999 支付失败", "cancel"), results);
    }
}
