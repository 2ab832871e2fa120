/*
 * Tests payWithUI. openPay logs a user in, asks the SDK for the pay screen for one product, and
 * builds PayActivity from the Intent the game activity was asked to start. The PayCallback turns
 * every callback into a string in events, so each test compares the whole sequence, e.g. an order
 * creation followed by a success with the same order id. The WeChat and QQ wallet paths first show
 * their not-installed toast, then run against fakes.
 */
package com.bradaria.sdkplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.open.IceLoginPayHelper;
import com.bradaria.sdkplay.open.callback.PayCallback;
import com.bradaria.sdkplay.open.info.PayInfo;
import com.bradaria.sdkplay.wxapi.BaseWXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** payWithUI: the pay screen creates the order at the stand-in, hands it to the chosen SDK and reports its result. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends ScreenTestBase {
    /**
     * Copy-on-write, because callbacks may add entries while the test reads its size or calls
     * toString.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final PayCallback pay = new PayCallback() {
        public void orderCreated(String outTradeNo) {
            events.add("created " + outTradeNo);
        }

        public void succeed(String code, String outTradeNo) {
            events.add("succeed " + code + " " + outTradeNo);
        }

        public void failed(String code, String msg) {
            events.add("failed " + code);
        }

        public void canceled(String code, String msg) {
            events.add("canceled " + code);
        }
    };

    private ActivityController<PayActivity> openPay(String price) throws Exception {
        login("payer01");
        PayInfo info = new PayInfo();
        info.setProduct_id("gems60");
        info.setProductName("60 gems");
        info.setProductPrice(price);
        info.setCp_order_id("cp-1");
        info.setNotify_url("https://game.example/notify");
        IceLoginPayHelper.payWithUI(game, info, pay);
        // payWithUI only records a request to start the screen; Robolectric does not launch it, so
        // the test builds it from that Intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    private String orderId() throws InterruptedException {
        waitFor(() -> !events.isEmpty());
        // The first event must be the order creation; its text after "created " is the order id
        // the server returned.
        return events.get(0).substring("created ".length());
    }

    @Test
    public void showsProductAndPriceAndCloseOrBackCancels() throws Exception {
        PayActivity screen = openPay("12.345").get();
        assertEquals("60 gems", text(screen, "itemName"));
        // The price is shown with two decimals: 12.345 appears as ¥12.34.
        assertEquals("¥12.34", text(screen, "pay_cost"));
        tap(screen, "close");
        assertTrue(screen.isFinishing());
        openPay("6").get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Close reports canceled and back reports back, matching the login screen's codes.
        assertEquals("[canceled canceled, canceled back]", events.toString());
    }

    @Test
    public void alipayCreatesTheOrderAndReportsAlipaysResult() throws Exception {
        PayActivity screen = openPay("6").get();
        tap(screen, "alipayBtn");
        String id = orderId();
        // The expected sequence is the created event twice with the same id, then failed.
        waitFor(() -> events.size() == 3);
        assertEquals("[created " + id + ", created " + id + ", failed failed]", events.toString());
    }

    @Test
    public void wechatPayNeedsWechatThenItsEntryScreenReportsThePayment() throws Exception {
        PayActivity screen = openPay("6").get();
        tap(screen, "wechatBtn");
        assertEquals(string("bradaria_prompt_no_wechat_app"), ShadowToast.getTextOfLatestToast());

        App.api = FakeWechat.answering(new PayResp()); // WeChat pays and answers errCode 0
        tap(screen, "wechatBtn");
        String id = orderId();
        // The request sent to WeChat carries the server's prepay id, which begins with prepay.
        assertEquals("prepay", ((PayReq) FakeWechat.sent.get(0)).prepayId.substring(0, 6));
        Robolectric.buildActivity(BaseWXPayEntryActivity.class, new Intent()).setup();
        // 600 ms of looper time lets the delayed success report and the finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("[created " + id + ", succeed succeed " + id + "]", events.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void qqWalletNeedsQqThenItsResultComesBackThroughItsScheme() throws Exception {
        ActivityController<PayActivity> controller = openPay("6");
        tap(controller.get(), "qpayBtn");
        assertEquals(string("bradaria_prompt_no_qq_app"), ShadowToast.getTextOfLatestToast());
        OpenApiFactory.setQQInstalled(true);
        try {
            tap(controller.get(), "qpayBtn");
            String id = orderId();
            // Before setPaid, delivering the wallet scheme Intent reports failure -1; after it,
            // the same Intent reports success 0 for the second order.
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qwallet1100000000://pay"))); // unpaid
            OpenApiFactory.setPaid(true);
            tap(controller.get(), "qpayBtn");
            waitFor(() -> events.size() == 3);
            // Index 2 is the second order's created event, because each tap creates a new order
            // id.
            String id2 = events.get(2).substring("created ".length());
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qwallet1100000000://pay")));
            assertEquals("[created " + id + ", failed -1, created " + id2 + ", succeed 0 " + id2 + "]", events.toString());
        } finally {
            // Reset in finally, because OpenApiFactory's flags are static and would carry into
            // other tests.
            OpenApiFactory.setQQInstalled(false);
            OpenApiFactory.setPaid(false);
        }
    }
}
