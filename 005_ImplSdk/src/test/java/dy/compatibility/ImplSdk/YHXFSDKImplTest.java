/*
 * Checks that YHXFSDKImpl turns stored order parameters into WAP pay page starts for each pay
 * type. Closing the page must reach the host callback with the URL and order id, and invalid
 * orders must end in toasts without starting a page.
 */
package dy.compatibility.ImplSdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telnelia.wappay.ViewUrlActivity;

import dy.compatibility.callback.YHXFCallback;
import dy.compatibility.joggle.IYHXFSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YHXFSDKImplTest {
    @Test
    public void signedOrderOpensWapPageAndChecksReachTheHost() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // Records status|message, which here are the page URL and the order id.
        YHXFCallback callback = (status, message) -> results.add(status + "|" + message);
        IYHXFSDK sdk = new YHXFSDKImpl();
        sdk.yhxf_init(host);
        // The last argument 1 is the order type Alipay uses; payByQQ below still sends
        // ordertype=4.
        sdk.initParams("sp1", "pwd", "o-1", "6", "", "u1", "http://shop.example/ok", "gem", 1);

        sdk.payByAlipay(host, callback);
        Intent page = shadowOf(app).getNextStartedActivity();
        String url = page.getStringExtra("url");
        // sign = md5(spid orderid sppwd mz spsuc orderType interfacetype)
        assertTrue(url, url.contains("ordertype=1") && url.contains("sign=fa50a7011341b09e7b6bc3f66d216a9e"));
        // Only finishing the page answers the callback.
        Robolectric.buildActivity(ViewUrlActivity.class, page).setup().get().finish();
        assertEquals(url + "|o-1", results.get(0));

        sdk.payByWeixin(host, callback);
        // No WeChat package is installed, so only a toast follows.
        assertEquals("请先安微信", ShadowToast.getTextOfLatestToast());
        sdk.payByQQ(host, callback);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").contains("ordertype=4"));
        // An empty spid is refused before any page starts.
        sdk.initParams("", "pwd", "o-2", "6", "", "u1", "http://shop.example/ok", "gem", 4);
        sdk.payByQQ(host, callback);
        assertEquals("请输入spid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Only the finished Alipay page reported; the QQ page was opened but never finished.
        assertEquals(1, results.size());
    }
}
