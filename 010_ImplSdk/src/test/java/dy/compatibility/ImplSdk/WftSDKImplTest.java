/*
 * Tests WftSDKImpl against a local HttpServer and a Robolectric activity. getXMLData must post a
 * signed XML order to the given URL and turn the reply's elements into a map, returning null when
 * the path is not served. The three pay methods must start an H5 pay of their own trade type only
 * when the map's status is "0"; otherwise they call WFTCallback's failure method.
 */
package dy.compatibility.ImplSdk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import dy.compatibility.callback.WFTCallback;
import dy.compatibility.joggle.IWFTSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class WftSDKImplTest {
    private final IWFTSDK sdk = new WftSDKImpl();

    @Test
    public void getXMLDataPostsSignedXmlAndParsesTheGatewayReply() throws Exception {
        final String[] posted = new String[1];
        // Port 0 takes any free port, and the actual port is read back from getAddress when the
        // URL is built.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/pay/gateway", exchange -> {
            // Keeps the posted body so the sign element can be checked after getXMLData returns.
            posted[0] = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] reply = "<xml><status>0</status><token_id>t-1</token_id></xml>".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        gateway.start();
        try {
            String base = "http://127.0.0.1:" + gateway.getAddress().getPort();
            Map<String, String> reply = sdk.getXMLData(base + "/pay/gateway", "gem", "unified.trade.pay", "2.0",
                    "mch1", "http://shop.example/n", "n1", "o-1", "127.0.0.1", "600", null, "key1");
            // Copied into a TreeMap so the text comparison does not depend on the returned map's
            // iteration order.
            assertEquals("{status=0, token_id=t-1}", new TreeMap<>(reply).toString());
            // upper-case md5 of the sorted non-empty parameters, then &key=
            assertTrue(posted[0], posted[0].startsWith("<xml>")
                    && posted[0].contains("<sign>15AA08703CCBC7E9044516B35270F516</sign>"));
            // The server has no context for /missing, so it answers 404, and getXMLData must give
            // null.
            assertNull(sdk.getXMLData(base + "/missing", "gem", "unified.trade.pay", "2.0",
                    "mch1", "http://shop.example/n", "n1", "o-1", "127.0.0.1", "600", null, "key1"));
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void onlyStatusZeroStartsTheH5PayOfEachKind() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> fails = new ArrayList<>();
        // Only the failure path has a callback; the starts are seen as PayPlugin log lines.
        WFTCallback callback = () -> fails.add("payFail");
        Map<String, String> token = new TreeMap<>();
        token.put("status", "0");
        token.put("token_id", "t-1");
        sdk.weixinPay(host, token, callback);
        sdk.alipayPay(host, token, callback);
        sdk.qqWalletPay(host, token, callback);
        // A map whose status is not "0" and a null map must each call the callback once and start
        // nothing.
        sdk.weixinPay(host, Collections.singletonMap("status", "400"), callback);
        sdk.alipayPay(host, null, callback);
        // Runs whatever the pay calls posted to the main looper before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PayPlugin")) {
            started.add(item.msg);
        }
        assertEquals(Arrays.asList("unifiedH5Pay tradeType=pay.weixin.wap tokenId=t-1",
                "unifiedH5Pay tradeType=pay.alipay.wap tokenId=t-1",
                "unifiedH5Pay tradeType=pay.qq.wap tokenId=t-1"), started);
        assertEquals(Arrays.asList("payFail", "payFail"), fails);
    }
}
