/*
 * Checks that alipay, after alipay_init on a Robolectric activity, returns exactly the result text
 * "resultStatus={6001};memo={};result={}" for a plain order string.
 */
package dy.compatibility.ImplSdk;

import static org.junit.Assert.*;

import android.app.Activity;

import dy.compatibility.joggle.IAlipaySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlipaySDKImplTest {
    @Test
    public void alipayReturnsThePayTaskResultText() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IAlipaySDK sdk = new AlipaySDKImpl();
        sdk.alipay_init(host);
        assertEquals("resultStatus={6001};memo={};result={}", sdk.alipay(host, "out_trade_no=o-1&total_fee=6"));
    }
}
