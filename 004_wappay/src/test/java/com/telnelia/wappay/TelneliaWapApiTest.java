/*
 * Tests the WAP pay API. Orders given as annotated objects, as BaseOrder or as a plain URL become
 * a ViewUrlActivity start whose url extra carries the query. Invalid orders end in a toast, and
 * closing the page answers the callback. Both singletons are reset before each test so that no
 * state carries over.
 */
package com.telnelia.wappay;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;


import com.telnelia.wappay.impl.BaseOrder;
import com.telnelia.wappay.impl.Telnelia;
import com.telnelia.wappay.impl.TelneliaWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelneliaWapApiTest {
    final List<String> finished = new ArrayList<>();
    /**
     * Records url|orderId for each finish, so tests can compare the exact URL and id.
     */
    final IPayFinishCallback callback = (url, orderId) -> finished.add(url + "|" + orderId);
    Application app;

    /**
     * Annotated class and method that return the field holder; a plain Object without them is
     * refused with a toast.
     */
    @Telnelia
    public static class AppOrder {
        @Telnelia
        public Fields order() {
            return new Fields();
        }
    }

    public static class Fields {
        @TelneliaWeb(pay = TelneliaWeb.Param.SPID) String spid = "sp1";
        @TelneliaWeb(pay = TelneliaWeb.Param.ORDERID) String orderid = "o-1";
        @TelneliaWeb(pay = TelneliaWeb.Param.MZ) String mz = "6";
        @TelneliaWeb(pay = TelneliaWeb.Param.UID) String uid = "u1";
        @TelneliaWeb(pay = TelneliaWeb.Param.SPSUC) String spsuc = "http://shop.example/ok";
        @TelneliaWeb(pay = TelneliaWeb.Param.PRODUCTNAME) String product = "金币 10";
        /**
         * The + and = check encoding: they must appear as %2B and %3D.
         */
        @TelneliaWeb(pay = TelneliaWeb.Param.SIGN) String sign = "a+b=c";
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the private static instance of both singletons by reflection, so newWapApi starts
        // from nothing in every test.
        for (Class<?> c : new Class<?>[]{TelneliaWapApi.class, PayHelper.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        TelneliaWapApi.newWapApi(app);
    }

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void annotatedOrderOpensPayPageAndClosingAnswersCallback() {
        TelneliaWapApi.build().alipay().startPay(new AppOrder(), callback);
        Intent intent = nextActivity();
        assertEquals(ViewUrlActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith("https://order.example/createorder/index?"));
        // ordertype=1 marks Alipay; the product name is UTF-8 percent-encoded, with the space as
        // %20.
        assertTrue(url, url.contains("ordertype=1") && url.contains("interfacetype=4")
                && url.contains("productname=%E9%87%91%E5%B8%81%2010") && url.contains("orderid=o-1")
                && url.contains("sign=a%2Bb%3Dc"));

        ViewUrlActivity page = Robolectric.buildActivity(ViewUrlActivity.class, intent).setup().get();
        assertTrue(finished.isEmpty());
        // Finishing the page, not opening it, answers the callback with the URL and the order id.
        page.finish();
        assertEquals(url + "|o-1", finished.get(0));
    }

    @Test
    public void payPageHandsOffToTheAppAndClosesOnReturn() {
        TelneliaWapApi.build().alipay().startPay(new AppOrder(), callback);
        ActivityController<ViewUrlActivity> controller = Robolectric.buildActivity(ViewUrlActivity.class, nextActivity()).setup();
        assertEquals("正在处理，请耐心等待", shadowOf((android.app.ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage());
        // The client claims the weixin: URL and starts it as an outside Activity's data.
        assertTrue(new MyWebViewClient(controller.get()).shouldOverrideUrlLoading(null, "weixin://wap/pay?prepayid=7"));
        assertEquals("weixin://wap/pay?prepayid=7", nextActivity().getDataString());
        assertTrue(finished.isEmpty());
        // Coming back after the hand-off finishes the page and answers the callback once.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(1, finished.size());
    }

    @Test
    public void deprecatedBaseOrderFormPays() {
        BaseOrder order = new BaseOrder("sp1", "o-2", "1", "", "u1", "http://shop.example/ok", "gem");
        order.sign = "s";
        TelneliaWapApi.build().qqpay().startPay(order, callback);
        // qqpay gives ordertype=4.
        assertTrue(nextActivity().getStringExtra("url").contains("ordertype=4"));
    }

    @Test
    public void ordersFailTheirChecksWithToasts() {
        TelneliaWapApi api = TelneliaWapApi.build();
        // A null callback is refused before the order is examined.
        api.alipay().startPay(new AppOrder(), null);
        assertEquals("没有回调函数", ShadowToast.getTextOfLatestToast());
        // An Object without the annotations fails the annotation check.
        api.startPay(new Object(), callback);
        assertEquals("检查注解实体是否配置正确", ShadowToast.getTextOfLatestToast());
        api.startPay(new BaseOrder("", "o", "1", "", "u", "s", "p"), callback);
        assertEquals("请输入spid", ShadowToast.getTextOfLatestToast());
        // sign was never set, so this order is refused.
        api.startPay(new BaseOrder("sp", "o", "1", "", "u", "s", "p"), callback);
        assertEquals("请输入签名信息", ShadowToast.getTextOfLatestToast());
        api.weixin().startPay(new AppOrder(), callback);
        assertEquals("请先安微信", ShadowToast.getTextOfLatestToast());
        // None of the refused orders started an Activity.
        assertNull(nextActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        api.weixin().startPay(new AppOrder(), callback);
        // With WeChat installed, the same order goes through with ordertype=2.
        assertTrue(nextActivity().getStringExtra("url").contains("ordertype=2"));
    }

    @Test
    public void urlFormChecksOrderIdAndUrl() {
        TelneliaWapApi api = TelneliaWapApi.build();
        // The URL form checks the order id first, then the URL.
        api.startPay(app, "http://pay.example/p", "", callback);
        assertEquals("订单号为空！", ShadowToast.getTextOfLatestToast());
        api.startPay(app, "", "o-3", callback);
        assertEquals("没有传入商户地址", ShadowToast.getTextOfLatestToast());
        // Both refused calls still answered the callback, one with an empty order id and one with
        // an empty URL.
        assertEquals("[http://pay.example/p|, |o-3]", finished.toString());
        api.startPay(app, "http://pay.example/p", "o-3", callback);
        assertEquals("http://pay.example/p", nextActivity().getStringExtra("url"));
    }
}
