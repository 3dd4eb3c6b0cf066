/*
 * Drives AiBeiSDKImpl through its whole flow on one Robolectric activity. aibei_init is read back
 * from the IAppPay log, getParams signs an order with a freshly made RSA private key, and
 * aibei_pay must report through AiBeiCallback. The pay checks depend on their order:
 * IAppPay.setResult changes what every later aibei_pay call sees, so the unpaid case has to run
 * before it.
 */
package dy.compatibility.ImplSdk;

import static org.junit.Assert.*;

import android.app.Activity;

import com.iapppay.sdk.main.IAppPay;

import dy.compatibility.callback.AiBeiCallback;
import dy.compatibility.joggle.IAiBeiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AiBeiSDKImplTest {
    /**
     * Base64 of the key's standard encoding (PKCS#8 for the private key, X.509 for the public
     * one), which is the text form the test hands to getParams and aibei_pay.
     */
    private static String b64(Key key) {
        return Base64.getEncoder().encodeToString(key.getEncoded());
    }

    @Test
    public void initMapsOrientationAndOnlyAPaidResultIsSignChecked() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IAiBeiSDK sdk = new AiBeiSDKImpl();
        // There are five calls but only three expected log lines, so "9" and null must log no init
        // at all.
        for (String ori : new String[]{"0", "1", "2", "9", null}) {
            sdk.aibei_init(host, ori, "app1");
        }
        List<String> inits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IAppPay")) {
            inits.add(item.msg);
        }
        // The order of the lines gives the mapping: "0" to screen type 1, "1" to 0, and "2" to 6.
        assertEquals(Arrays.asList("init screenType=1 appId=app1", "init screenType=0 appId=app1",
                "init screenType=6 appId=app1"), inits);

        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair platform = gen.generateKeyPair();
        String signed = sdk.getParams("app1", "u1", 1, 6f, "o-1", "gem", "", b64(platform.getPrivate()));
        assertTrue(signed, signed.startsWith("transdata=") && signed.contains("&sign="));
        // Text that is not Base64 key data must yield an empty string rather than an exception.
        assertEquals("", sdk.getParams("app1", "u1", 1, 6f, "o-1", "gem", "", "no key"));

        List<String> results = new ArrayList<>();
        AiBeiCallback callback = (code, sign, info) -> results.add(code + " " + info);
        sdk.aibei_pay(host, signed, b64(platform.getPublic()), callback);
        IAppPay.setResult(0, signed);
        sdk.aibei_pay(host, signed, b64(platform.getPublic()), callback);
        // A public key from a new pair fails the signature check on the same paid result, giving
        // code 3 with info "paid".
        sdk.aibei_pay(host, signed, b64(gen.generateKeyPair().getPublic()), callback);
        // A null callback must be tolerated and must add nothing to results.
        sdk.aibei_pay(host, signed, b64(platform.getPublic()), null);
        assertEquals(Arrays.asList("3 unpaid", "0 paid", "3 paid"), results);
    }
}
