/*
 * Walks a host app through the WAP pay library and prints what happens. An annotated Alipay order
 * and a BaseOrder QQ order each open ViewUrlActivity and are closed at once, so the callback
 * prints. Four invalid orders then print the toast each one leaves. newWapApi runs once before any
 * build call.
 */
package com.telnelia.wappay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telnelia.wappay.impl.BaseOrder;
import com.telnelia.wappay.impl.Telnelia;
import com.telnelia.wappay.impl.TelneliaWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Example: a host app pays through the WAP pay library. */
@RunWith(RobolectricTestRunner.class)
public class WapPayExample {

    /** The host app's own order class, annotated for the library. */
    @Telnelia
    public static class ShopOrder {
        /**
         * Annotated method that returns the object carrying the pay fields.
         */
        @Telnelia
        public Fields fields() {
            return new Fields();
        }

        /**
         * Each field is tagged with the parameter it fills; no SPZDY field is given.
         */
        public static class Fields {
            @TelneliaWeb(pay = TelneliaWeb.Param.SPID) String spid = "10086";
            @TelneliaWeb(pay = TelneliaWeb.Param.ORDERID) String orderid = "A-0001";
            @TelneliaWeb(pay = TelneliaWeb.Param.MZ) String mz = "6";
            @TelneliaWeb(pay = TelneliaWeb.Param.UID) String uid = "player-1";
            @TelneliaWeb(pay = TelneliaWeb.Param.SPSUC) String spsuc = "http://shop.example/done";
            @TelneliaWeb(pay = TelneliaWeb.Param.PRODUCTNAME) String product = "60 gems";
            @TelneliaWeb(pay = TelneliaWeb.Param.SIGN) String sign = "9f2c";
        }
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        TelneliaWapApi.newWapApi(app);
        IPayFinishCallback callback = (url, orderId) -> System.out.println("callback: url=" + url + " orderId=" + orderId);

        System.out.println("-- annotated order, Alipay");
        TelneliaWapApi.build().alipay().startPay(new ShopOrder(), callback);
        openAndClose(app);

        System.out.println("-- BaseOrder, deprecated form, QQ wallet");
        BaseOrder order = new BaseOrder("10086", "B-0002", "1", "note", "player-1", "http://shop.example/done", "gold");
        // sign is not a constructor argument, so it is set afterwards.
        order.sign = "7a1b";
        TelneliaWapApi.build().qqpay().startPay(order, callback);
        openAndClose(app);

        System.out.println("-- checks");
        // Each check below starts nothing and leaves a toast, which is printed right after.
        TelneliaWapApi.build().alipay().startPay(new ShopOrder(), null);
        System.out.println("no callback: " + ShadowToast.getTextOfLatestToast());
        TelneliaWapApi.build().startPay(new BaseOrder("", "C-3", "1", "", "u", "http://shop.example/done", "p"), callback);
        System.out.println("empty spid: " + ShadowToast.getTextOfLatestToast());
        TelneliaWapApi.build().startPay(new BaseOrder("10086", "C-3", "1", "", "u", "http://shop.example/done", "p"), callback);
        System.out.println("missing sign: " + ShadowToast.getTextOfLatestToast());
        // Refused because no WeChat package is installed under Robolectric by default.
        TelneliaWapApi.build().weixin().startPay(new ShopOrder(), callback);
        System.out.println("WeChat order, WeChat not installed: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes the Intent the pay call started, builds the page from it and finishes it, which makes
     * the callback print.
     */
    private static void openAndClose(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("pay page opens: " + intent.getComponent().getShortClassName() + " url=" + intent.getStringExtra("url"));
        ViewUrlActivity page = Robolectric.buildActivity(ViewUrlActivity.class, intent).setup().get();
        System.out.println("page closed");
        page.finish();
    }
}
