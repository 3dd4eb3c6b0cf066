/*
 * Checks that JXHYSDKImpl.jxhy_pay passes the outcome to the host's JXHYCallback. The same order
 * data is paid twice, first with JshyStartPay left unpaid and then after
 * JshyStartPay.setPaid(true). Results are collected in call order, so the expected list is payFail
 * and then paySuccess.
 */
package dy.compatibility.ImplSdk;

import static org.junit.Assert.*;

import android.app.Activity;

import bfb.weixin.pay.JshyStartPay;

import dy.compatibility.callback.JXHYCallback;
import dy.compatibility.joggle.IJXHYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JXHYSDKImplTest {
    @Test
    public void sdkResultReachesTheHostCallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        JXHYCallback callback = new JXHYCallback() {
            public void paySuccess() { results.add("paySuccess"); }
            public void payFail() { results.add("payFail"); }
        };
        IJXHYSDK sdk = new JXHYSDKImpl();
        sdk.jxhy_pay(host, "app1", "gem", "dev", "http://shop.example/n", "p1", "o-1", "", "600", "k", "c1", callback);
        // This flips the outcome for every later jxhy_pay call, so it must sit between the two
        // calls.
        JshyStartPay.setPaid(true);
        sdk.jxhy_pay(host, "app1", "gem", "dev", "http://shop.example/n", "p1", "o-2", "", "600", "k", "c1", callback);
        assertEquals(Arrays.asList("payFail", "paySuccess"), results);
    }
}
