/*
 * Drives one pay round from a host Activity under Robolectric and prints each outcome instead of
 * asserting it. Invalid orders come first, and only the toast they leave is read. A valid order's
 * started Intent then builds SelectActivity, whose pay buttons are clicked while the main looper
 * is pumped until a prompt appears. UnionPay results are then fed into fresh screens through
 * onActivityResult.
 */
package com.quavorix.cntvpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quavorix.Enc;
import com.quavorix.cntvpay.base.PayData;
import com.quavorix.cntvpay.base.QuavoRix;
import com.quavorix.cntvpay.base.ResourceLoad;
import com.quavorix.cntvpay.base.SendParam;
import com.quavorix.cntvpay.utils.AsynNetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Example: a host app's Activity pays through the CNTV pay library. */
@RunWith(RobolectricTestRunner.class)
public class CNTVPayExample {
    /**
     * Receives the outcome of each order; printing lets the run show which of the three paths
     * ended it.
     */
    final AsynNetUtils.ITvPayResultListener listener = new AsynNetUtils.ITvPayResultListener() {
        public void onPaySuccess() { System.out.println("listener: onPaySuccess"); }
        public void onPayFail(int code, String msg) { System.out.println("listener: onPayFail " + code + " " + msg); }
        public void onUserCancel() { System.out.println("listener: onUserCancel"); }
    };
    /**
     * Created once per test instance; every pay call uses it as the launching context.
     */
    final Activity host = Robolectric.setupActivity(Activity.class);

    @Test
    public void run() throws InterruptedException {
        System.out.println("CNTV pay library " + QuavoRix.getVersion());
        // A non-numeric amount is rejected before any screen opens, so only a toast is left.
        pay("12a", "A-0001");
        System.out.println("money 12a: toast " + ShadowToast.getTextOfLatestToast());
        // A null order id is refused with a different toast.
        pay("600", null);
        System.out.println("null order id: toast " + ShadowToast.getTextOfLatestToast());

        pay("600", "A-0001");
        // The valid order starts an Activity from host; the shadow hands back that Intent instead
        // of really launching it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        System.out.println("good order: opens " + intent.getComponent().getShortClassName());
        SelectActivity page = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
        System.out.println("UnionPay shown: " + (view(page, "yst_cppay").getVisibility() == View.VISIBLE));
        // substring(0, 16) prints only the first 16 hex characters of the signature over the
        // Alipay body built with an empty sign.
        System.out.println("Alipay sign from libjavaenc: " + Enc.javaenc(1, SendParam.alipay(""), PayData.Path).substring(0, 16) + "...");
        press(page, "yst_ltzfb", "Alipay (its pay task runs only after a server answer)");
        press(page, "yst_ltwx", "WeChat (HMAC sign; WebActivity follows a server answer)");
        press(page, "yst_cppay", "UnionPay (hidden, pressed from code)");
        view(page, "yst_back").performClick();
        System.out.println("back pressed: screen finishing " + page.isFinishing());

        // Request code 10 with a pay_result extra is how a UnionPay result is handed back to
        // SelectActivity.
        for (String result : new String[]{"success", "fail", "cancel"}) {
            System.out.println("UnionPay control returns pay_result=" + result);
            SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
            select.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
        }
    }

    void pay(String money, String orderid) {
        QuavoRix.CNTVPay(host, listener, "100001", "merchant-key-one", "merchant-key-two", "F01", "ORG01", orderid, money,
                "60 gems", "60 gems for player-1", "20240101120000", null, "https://shop.example/notify", null);
    }

    static View view(Activity page, String id) {
        return page.findViewById(ResourceLoad.getResourcesId(page, id));
    }

    /**
     * Clicks a pay button, waits for the loading dialog it opened to close, then prints the alert
     * shown afterwards.
     */
    static void press(Activity page, String id, String name) throws InterruptedException {
        view(page, id).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        System.out.println(name + " pressed: loading dialog showing " + loading.isShowing());
        // At most 600 rounds of 50 ms, about 30 s. Sleeping lets the background post finish, and
        // idle() runs the callbacks it posted to the main thread, which close the dialog.
        for (int i = 0; i < 600 && loading.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("  post answered, prompt: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
    }
}
