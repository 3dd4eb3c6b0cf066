/*
 * Walks every payment plug-in in turn on one Robolectric application and activity, printing
 * results instead of asserting them. Each plug-in is made by reflection from its class name and
 * used only through its interface. step() runs between calls to flush what the previous call left
 * and to announce the next one. Because step() prints only log lines past logsShown, resets the
 * toast and takes one started activity, each effect is printed once, under the step that caused
 * it.
 */
package dy.compatibility.ImplSdk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dy.compatibility.callback.JXHYCallback;
import dy.compatibility.callback.YstCallback;
import dy.compatibility.joggle.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

/** The Yunbee host's part: load each plug-in by name, call it through its joggle interface, print what comes back. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginsExample {
    /**
     * Set at the start of run(); step() reads started activities through its shadow.
     */
    Application app;
    Activity host;
    /**
     * The number of ShadowLog entries already printed; step() prints only the entries after it.
     */
    int logsShown;

    /**
     * Needs a no-argument constructor the test can reach. A wrong name fails with
     * ClassNotFoundException, and the run fails with it.
     */
    Object load(String name) throws Exception {
        return Class.forName("dy.compatibility.ImplSdk." + name).getDeclaredConstructor().newInstance();
    }

    /** Prints what the last step left (the SDK stand-ins' and host's log lines, a toast, an opened screen), then the next step's name. */
    void step(String next) {
        // Runs posted main-looper work first, so toasts and logs from the previous step exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logsShown, ShadowLog.getLogs().size())) {
            // Only these tags are printed; other framework log lines are skipped.
            if (item.tag.matches("IAppPay|PayTask|JshyStartPay|WXAPI|YunbeeVice|PayPlugin")) {
                System.out.println("   log " + item.tag + ": " + item.msg);
            }
        }
        logsShown = ShadowLog.getLogs().size();
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so the same toast is not printed again under a later step.
            ShadowToast.reset();
        }
        // Takes one started intent per step; if a step starts several, the rest appear under later
        // steps.
        Intent opened = shadowOf(app).getNextStartedActivity();
        if (opened != null) {
            System.out.println("   opened " + opened.getComponent().getShortClassName()
                    + (opened.hasExtra("url") ? " " + opened.getStringExtra("url") : ""));
        }
        // A null name, as in the final call, only flushes.
        if (next != null) {
            System.out.println("== " + next);
        }
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();

        step("YHXF: init, initParams, payByAlipay");
        IYHXFSDK yhxf = (IYHXFSDK) load("YHXFSDKImpl");
        yhxf.yhxf_init(host);
        yhxf.initParams("sp1", "pwd", "o-1", "6", "", "u1", "http://shop.example/ok", "gem", 1);
        yhxf.payByAlipay(host, (status, message) -> System.out.println("   YHXFCallback " + status + " " + message));
        step("YHXF: initParams with no uid, payByQQ");
        // Same order data as before except for an empty uid and a last argument of 4, then paid
        // through payByQQ.
        yhxf.initParams("sp1", "pwd", "o-2", "6", "", "", "http://shop.example/ok", "gem", 4);
        yhxf.payByQQ(host, (status, message) -> System.out.println("   YHXFCallback " + status + " " + message));

        step("AiBei: aibei_init with orientations 0, 1, 2");
        IAiBeiSDK aibei = (IAiBeiSDK) load("AiBeiSDKImpl");
        for (String ori : new String[]{"0", "1", "2"}) {
            aibei.aibei_init(host, ori, "app1");
        }
        step("AiBei: getParams, aibei_pay");
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair keys = gen.generateKeyPair();
        // The private key goes in as Base64 of its PKCS#8 encoding, and the public key below as
        // Base64 of its X.509 encoding.
        String params = aibei.getParams("app1", "u1", 1, 6f, "o-3", "gem", "", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        // Prints the first 60 characters. This needs a result at least that long, so an empty
        // result from a bad key would stop the run here.
        System.out.println("   getParams returned " + params.substring(0, 60) + "...");
        aibei.aibei_pay(host, params, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()),
                (code, sign, info) -> System.out.println("   AiBeiCallback " + code + " " + sign + " " + info));

        step("Alipay: alipay_init, alipay");
        IAlipaySDK alipay = (IAlipaySDK) load("AlipaySDKImpl");
        alipay.alipay_init(host);
        System.out.println("   alipay returned " + alipay.alipay(host, "out_trade_no=o-4&total_fee=6"));

        step("JXHY: jxhy_pay");
        IJXHYSDK jxhy = (IJXHYSDK) load("JXHYSDKImpl");
        jxhy.jxhy_pay(host, "app1", "gem", "dev", "http://shop.example/n", "p1", "o-5", "", "600", "k", "c1", new JXHYCallback() {
            public void paySuccess() { System.out.println("   JXHYCallback paySuccess"); }
            public void payFail() { System.out.println("   JXHYCallback payFail"); }
        });

        step("Weixin: sendReq");
        IWeixinSDK weixin = (IWeixinSDK) load("WeixinSDKImpl");
        // Nothing here installs a WeChat package, so, as WeixinSDKImplTest shows, this prints
        // false and the next step prints the toast.
        System.out.println("   sendReq returned " + weixin.sendReq(host, "wx1", "n1", "mch1", "prepay1", "1700000000", "", "Sign=WXPay", "s"));
        for (int errCode : new int[]{0, -1, -2}) {
            // Each round builds a fresh activity whose intent carries a type 5 pay response, plus
            // a new proxy.
            step("WXPayEntryActivityProxy: setActivity, onCreate with a pay response, errCode " + errCode);
            Intent resp = new Intent().putExtra("wx_resp_type", 5).putExtra("wx_resp_errcode", errCode);
            Activity entry = Robolectric.buildActivity(Activity.class, resp).setup().get();
            // Nested classes load under their binary name, with the outer and inner names joined
            // by $.
            WeixinSDKImpl.WXPayEntryActivityProxy proxy = (WeixinSDKImpl.WXPayEntryActivityProxy) load("WeixinSDKImpl$WXPayEntryActivityProxy");
            proxy.setActivity(entry);
            proxy.onCreate(null);
            TextView result = entry.findViewById(WeixinSDKImpl.getId(entry, "id_wechat_pay_result"));
            System.out.println("   screen shows " + result.getText() + ", host activity finishing: " + entry.isFinishing());
        }

        step("Wft: getXMLData from a local gateway, weixinPay with its map");
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/pay/gateway", exchange -> {
            System.out.println("   gateway got " + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] reply = "<xml><status>0</status><token_id>t-1</token_id></xml>".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        gateway.start();
        IWFTSDK wft = (IWFTSDK) load("WftSDKImpl");
        // The seventh argument is null here, where WftSDKImplTest passes "n1", so the gateway's
        // printout shows how that null is posted.
        Map<String, String> token = wft.getXMLData("http://127.0.0.1:" + gateway.getAddress().getPort() + "/pay/gateway",
                "gem", "unified.trade.pay", "2.0", "mch1", "http://shop.example/n", null, "o-6", "127.0.0.1", "600", null, "key1");
        // Stopped right after the call, since getXMLData has already returned the parsed reply.
        gateway.stop(0);
        System.out.println("   getXMLData returned " + token);
        // The gateway replied with status 0 and token t-1, so weixinPay should start the H5 pay
        // rather than call payFail, as WftSDKImplTest checks.
        wft.weixinPay(host, token, () -> System.out.println("   WFTCallback payFail"));
        step("Wft: alipayPay with status 400, qqWalletPay with a null map");
        // Both cases must call WFTCallback and start nothing.
        wft.alipayPay(host, Collections.singletonMap("status", "400"), () -> System.out.println("   WFTCallback payFail"));
        wft.qqWalletPay(host, null, () -> System.out.println("   WFTCallback payFail"));

        step("Yst: yst_pay");
        IYstSDK yst = (IYstSDK) load("YstSDKImpl");
        yst.yst_pay(host, new YstCallback() {
            public void onPaySuccess() { System.out.println("   YstCallback onPaySuccess"); }
            public void onPayFail(int errorCode, String errorMsg) { System.out.println("   YstCallback onPayFail " + errorCode); }
            public void onUserCancel() { System.out.println("   YstCallback onUserCancel"); }
        }, "M01", "key-one", "key-two", "F01", "ORG", "O-7", "150", "金币 60", "60 gems", "20240101", null,
                "https://shop.example/notify", null);
        // Flushes what yst_pay left, with no further step to announce.
        step(null);
    }
}
