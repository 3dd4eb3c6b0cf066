/*
 * Tests the WeChat web pay screen. The listener, URL and post data go into PayData before the
 * Activity is built, and then the WebViewClient's URL handling and the lifecycle are driven
 * directly. Both tests expect the listener to hear exactly one cancel, and only when the Activity
 * is destroyed.
 */
package com.quavorix.cntvpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavorix.cntvpay.base.PayData;
import com.quavorix.cntvpay.base.ResourceLoad;
import com.quavorix.cntvpay.utils.AsynNetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Outcomes recorded by the listener that open installs.
     */
    final List<String> results = new ArrayList<>();

    ActivityController<WebActivity> open() {
        PayData.setiTvPayResultListener(new AsynNetUtils.ITvPayResultListener() {
            public void onPaySuccess() { results.add("success"); }
            public void onPayFail(int code, String msg) { results.add("fail"); }
            public void onUserCancel() { results.add("cancel"); }
        });
        // Set before setup so that WebActivity finds them when it is created.
        PayData.setWechatUrl("https://pay.example/wx");
        PayData.setWechatData("order=1");
        return Robolectric.buildActivity(WebActivity.class).setup();
    }

    WebView webView(ActivityController<WebActivity> controller) {
        return controller.get().findViewById(ResourceLoad.getResourcesId(controller.get(), "webview"));
    }

    @Test
    public void withoutWechatAskedToInstallAndBackReports() {
        ActivityController<WebActivity> controller = open();
        // turning the screen reports nothing
        controller.recreate();
        // An empty list here shows that the destroy inside recreate was not counted as leaving.
        assertTrue(results.isEmpty());
        WebView web = webView(controller);
        // Returning true means the WebView does not load the weixin: URL itself; with no WeChat
        // package installed, only a toast follows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?p=1"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // leaving the page is a cancel, reported once
        assertEquals("[cancel]", results.toString());
    }

    @Test
    public void withWechatHandsOffAndClosesAfterReturnPage() throws InterruptedException {
        // Registering the WeChat package makes it count as installed, so the weixin: URL is handed
        // to an outside Activity as its data.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ActivityController<WebActivity> controller = open();
        WebView web = webView(controller);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "weixin://wap/pay?p=1");
        assertEquals("weixin://wap/pay?p=1", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        // The return page is loaded in the WebView and does not finish the screen at once.
        client.shouldOverrideUrlLoading(web, "http://pay.payment.example:2080/back.html?r=0");
        assertEquals("http://pay.payment.example:2080/back.html?r=0", shadowOf(web).getLastLoadedUrl());
        assertFalse(controller.get().isFinishing());
        // Polls up to 60 times at 100 ms, about 6 s, for the delayed finish.
        for (int i = 0; i < 60 && !controller.get().isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(controller.get().isFinishing());
        assertTrue(results.isEmpty());
        // the return page confirms no payment
        controller.destroy();
        assertEquals("[cancel]", results.toString());
    }
}
