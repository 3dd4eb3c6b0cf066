/*
 * Checks the CNTV pay flow under Robolectric: order checks and storage in PayData, the
 * SelectActivity screen, agreement between the native and Java HMAC-SHA512 signatures, the prompt
 * after a failed pay post, and how UnionPay and Alipay results reach the listener. Most tests
 * start an order from host, capture the Intent it starts and build the screen from it.
 */
package com.quavorix.cntvpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.quavorix.Enc;
import com.quavorix.cntvpay.base.PayData;
import com.quavorix.cntvpay.base.QuavoRix;
import com.quavorix.cntvpay.base.ResourceLoad;
import com.quavorix.cntvpay.base.SendParam;
import com.quavorix.cntvpay.utils.AsynNetUtils;
import com.quavorix.cntvpay.utils.HmacSignature;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CNTVPayTest {
    /**
     * Listener outcomes in arrival order, compared as one string at the end of
     * payResultsReachTheListener.
     */
    final List<String> results = new ArrayList<>();
    final AsynNetUtils.ITvPayResultListener listener = new AsynNetUtils.ITvPayResultListener() {
        public void onPaySuccess() { results.add("success"); }
        public void onPayFail(int code, String msg) { results.add("fail " + code + " " + msg); }
        public void onUserCancel() { results.add("cancel"); }
    };
    final Activity host = Robolectric.setupActivity(Activity.class);

    @After
    public void tearDown() {
        // setResultStatus is static, so restoring 6001 after every test keeps a status set by one
        // test from reaching the next.
        PayTask.setResultStatus("6001");
    }

    void pay(String money, String orderid) {
        QuavoRix.CNTVPay(host, listener, "M01", "key-one", "key-two", "F01", "ORG", orderid, money,
                "金币 60", "60 gems", "20240101", null, "https://shop.example/notify", null);
    }

    /**
     * Places a valid order of 150 with id O-1; the started Intent must target SelectActivity and
     * is then used to build it.
     */
    SelectActivity select() {
        pay("150", "O-1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
    }

    String pressAndAwaitPrompt(SelectActivity page, String id) throws InterruptedException {
        page.findViewById(ResourceLoad.getResourcesId(page, id)).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Up to 600 rounds of 50 ms; idle() runs the main-thread work the request posts, and that
        // work closes the loading dialog.
        for (int i = 0; i < 600 && loading.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim();
    }

    @Test
    public void orderIsStoredAndSelectScreenOpens() {
        SelectActivity page = select();
        // The amount is stored zero-padded to twelve digits: 150 becomes 000000000150.
        assertEquals("000000000150", PayData.getMoney());
        // A null reqreserved is stored as an empty string.
        assertEquals("", PayData.getReqreserved());
        assertEquals("1.01.09M", QuavoRix.getVersion());
        // The UnionPay button starts hidden.
        assertEquals(View.GONE, page.findViewById(ResourceLoad.getResourcesId(page, "yst_cppay")).getVisibility());
        page.findViewById(ResourceLoad.getResourcesId(page, "yst_back")).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void badOrdersOnlyToast() {
        // Clears the id first, so the last assertion shows that no rejected call stored one.
        PayData.setOrderid(null);
        pay("12a", "O-2");
        assertEquals("金额有误", ShadowToast.getTextOfLatestToast());
        // Thirteen digits exceed the twelve-digit amount and get the same toast as 12a.
        pay("1234567890123", "O-2");
        assertEquals("金额有误", ShadowToast.getTextOfLatestToast());
        pay("150", null);
        assertEquals("请求支付参数有误", ShadowToast.getTextOfLatestToast());
        // An all-null call neither starts an Activity nor throws.
        QuavoRix.CNTVPay(null, listener, null, null, null, null, null, null, null, null, null, null, null, null, null);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(PayData.getOrderid());
    }

    @Test
    public void nativeAndJavaSignsAgreeAndAlipayPostEndsInPrompt() throws Exception {
        SelectActivity page = select();
        String body = SendParam.alipay("");
        // Recomputes HMAC-SHA512 of the empty-sign body in Java with key-one, the first key pay
        // passes, to compare it with Enc.javaenc.
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec("key-one".getBytes("UTF-8"), "HmacSHA512"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(body.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), Enc.javaenc(1, body, PayData.Path));
        // Signing the parsed body under sign must give exactly the text SendParam.alipay builds
        // with that signature filled in.
        assertEquals(SendParam.alipay(hex.toString()),
                HmacSignature.hmacSignAndBuildJSONObjectString("HmacSHA512", "key-one", new JSONObject(body), "sign"));
        // No server answers during the test, so the post ends in the network-error prompt.
        assertEquals("网络异常,请重新连接", pressAndAwaitPrompt(page, "yst_ltzfb"));
    }

    @Test
    public void wechatPostEndsInNetworkPrompt() throws Exception {
        assertEquals("网络异常,请重新连接", pressAndAwaitPrompt(select(), "yst_ltwx"));
    }

    @Test
    public void payResultsReachTheListener() throws Exception {
        SelectActivity page = select();
        for (String r : new String[]{"success", "fail", "cancel"}) {
            page.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", r));
        }
        // RESULT_CANCELED with no data finishes the screen.
        page.onActivityResult(10, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
        // Reflection reaches the private mHandler so that Alipay results can be delivered as
        // message 1 straight from the test.
        Field f = SelectActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        Handler handler = (Handler) f.get(page);
        // null leaves the current status unchanged; 9000 and 8000 are set in turn before their
        // payV2 results are handed over.
        for (String status : new String[]{null, "9000", "8000"}) {
            if (status != null) {
                PayTask.setResultStatus(status);
            }
            handler.handleMessage(Message.obtain(handler, 1, new PayTask(page).payV2("order", true)));
        }
        // Six entries for seven calls, so one call reports nothing; 9000 ends in success and 8000
        // in fail 8000.
        assertEquals("[success, fail 9999 支付失败, cancel, fail 9999 支付失败, success, fail 8000 支付等待]", results.toString());
    }
}
