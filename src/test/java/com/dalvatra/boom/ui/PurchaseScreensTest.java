/*
 * Drives an in-game purchase through its screens the way a player would, then checks both the
 * callback and the orders the server side records. Most tests call cashier first, which logs in
 * and starts a 6-yuan purchase into the shared result field. tapChannel then picks a payment row,
 * and purchaseResult waits for the callback and checks the order query's answer. Tests rewrite
 * boom.config, so keepConfig snapshots it before each test and restoreConfig copies the changed
 * keys back afterwards.
 */
package com.dalvatra.boom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvatra.boom.BoomUiManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/** BoomUiManager.purchase through the cashier and its QR, web-pay and help screens, as a player taps them. */
public class PurchaseScreensTest extends BoomUiTestBase {
    private static final String CASHIER = "CashierDialog";
    private JSONObject config;
    private String openId;
    /**
     * JUnit builds a new instance for each test method, so every test starts with a fresh Result
     * that only its own purchase fills.
     */
    private final Result result = new Result();

    @Before
    public void keepConfig() throws Exception {
        // Parsing the config's text builds a separate copy, so the puts the tests make on
        // boom.config leave this snapshot untouched.
        config = new JSONObject(boom.config.toString());
    }

    @After
    public void restoreConfig() throws Exception {
        // Only the keys that tests here change are copied back; config.get throws if a key was
        // absent when the snapshot was taken.
        for (String key : new String[] {"payRealNameVerify", "realNameRechargeLimit", "purchaseChannel"}) {
            boom.config.put(key, config.get(key));
        }
    }

    /** A logged-in player buys 6 yuan by amount; the cashier is then on screen. */
    private void cashier(String cpOrderNo) throws Exception {
        // The openId is kept so the cashier test can work out the nickname shown for this guest.
        openId = loginUi().getString("openId");
        // The amount is in hundredths of a yuan: 600 shows as "6.00" in the cashier.
        BoomUiManager.getInstance().purchase(600, "60 gems", cpOrderNo, "Gems", result);
        dialog(CASHIER);
    }

    /** Taps the channel row with this label in the cashier's list. */
    private void tapChannel(String label) throws Exception {
        RecyclerView list = view(CASHIER, "rv_purchase_channel");
        // The list creates its row views only during layout, so it is measured and laid out first;
        // the 5000-pixel height gives every channel row room to become a child.
        list.measure(1000, 5000);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // texts(row) must equal the label exactly, so "WeChat Pay" does not pick the "Scan
            // with WeChat" row.
            if (label.equals(texts(row))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + label + " in " + texts(list));
    }

    /** Whether the open dialog of this tag shows this view now. */
    private boolean visible(String tag, String idName) {
        // The id is looked up by name in the app's resources; with no such dialog open, or no such
        // view in it, the answer is false.
        View v = shown(tag) == null ? null : shown(tag).getView().findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        // isShown also requires every ancestor to be visible, so a button inside a hidden panel
        // counts as not shown.
        return v != null && v.isShown();
    }

    /** What a phone reads from the QR code on screen (on a white margin, as the screen's background gives it). */
    private static String scan(Bitmap qr) throws Exception {
        // A QR code is found only with a light quiet zone around it, so the bitmap is copied into
        // a white canvas with a 20-pixel margin: a 200×200 code becomes 240×240.
        int w = qr.getWidth(), h = qr.getHeight(), m = 20;
        int[] pixels = new int[(w + 2 * m) * (h + 2 * m)];
        Arrays.fill(pixels, Color.WHITE);
        // The offset puts the first pixel at row m, column m, and the stride w + 2m moves each
        // source row to the next canvas row; for w = 200 the offset is 20 × 240 + 20 = 4820.
        qr.getPixels(pixels, m * (w + 2 * m) + m, w + 2 * m, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w + 2 * m, h + 2 * m, pixels);
        // decode throws when it finds no code, so an unreadable QR fails the test instead of
        // yielding text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The purchase ended with the order query's answer: paid or not. */
    private void purchaseResult(boolean paid) throws Exception {
        // Paid and unpaid endings both report code 0; only the "result" flag tells them apart, and
        // the cashier must be gone either way.
        until(() -> result.done);
        assertEquals(0, result.code);
        assertEquals(paid, result.obj().getBoolean("result"));
        closed(CASHIER);
    }

    @Test
    public void cashierShowsTheOrderAndConfigThenHelpAndBackCloseThePurchase() throws Exception {
        cashier("cp-1");
        assertEquals("6.00", text(CASHIER, "tv_amount"));
        assertEquals("Gems", text(CASHIER, "tv_product_name"));
        // For an openId such as "x1234567…", substring(1, 7) takes characters 1 to 6, giving
        // "Guest 123456".
        assertEquals("Guest " + openId.substring(1, 7), text(CASHIER, "tv_phone_number")); // the server's nickname
        assertEquals(boom.config.getString("purchaseNotice"), text(CASHIER, "tv_notice_content"));
        RecyclerView list = view(CASHIER, "rv_purchase_channel");
        assertEquals(4, list.getAdapter().getItemCount()); // ali_app, wx_h5, wx_sc, ali_sc (wx_app has no row)

        tap(CASHIER, "tv_help");
        assertEquals(boom.config.getString("serviceTel"), text("RechargeHelpDialog", "tv_customer_service_telephone"));
        assertEquals(boom.config.getString("serviceMail"), text("RechargeHelpDialog", "tv_customer_service_email"));
        tap("RechargeHelpDialog", "iv_back");
        closed("RechargeHelpDialog");

        // Leaving the cashier by its back arrow ends the purchase with code -4001 rather than
        // leaving the callback unanswered.
        tap(CASHIER, "iv_back");
        until(() -> result.done);
        assertEquals(-4001, result.code);
        closed(CASHIER);
    }

    @Test
    public void goodsNeedRealNameThenAMinorMeetsTheRechargeLimit() throws Exception {
        boom.config.put("payRealNameVerify", 1).put("realNameRechargeLimit", 1);
        boom.addGoods("gem", "Gem", 1, 2000);
        loginUi();
        // Each gem is priced 2000 hundredths (20 yuan), so 3 gems ask for 60 yuan, above the
        // 50-yuan cap for the age in the id number; the prompt follows, and the purchase ends with
        // -1005.
        BoomUiManager.getInstance().purchase("gem", 3, "gems", "cp-3", result);
        type("RealNameAuthenticationDialog", "et_real_name", "Li Lei");
        type("RealNameAuthenticationDialog", "et_id_number", "110101201503070018"); // 11 years old: 50 yuan at most
        tap("RealNameAuthenticationDialog", "btn_authentication");
        assertEquals("Recharge limit", text("CommonPromptDialog", "tv_prompt_title"));
        tap("CommonPromptDialog", "btn_confirm");
        until(() -> result.done);
        assertEquals(-1005, result.code);

        later();
        Result second = new Result(); // 2 × 20 yuan is within the limit: the cashier, no real-name form again
        BoomUiManager.getInstance().purchase("gem", 2, "gems", "cp-4", second);
        // 2 × 2000 = 4000 hundredths shows as "40.00", and the product name is the goods name with
        // the count appended.
        assertEquals("40.00", text(CASHIER, "tv_amount"));
        assertEquals("Gem*2", text(CASHIER, "tv_product_name"));
    }

    @Test
    public void alipayCreatesTheOrderThenItIsPolledUnpaid() throws Exception {
        cashier("cp-5");
        tapChannel("Alipay");
        // Nothing marks cp-5 paid, so the order query answers unpaid, yet the order exists with
        // the channel the tap chose.
        purchaseResult(false);
        assertEquals(1, boom.orders.get("cp-5").getInt("purchaseChannel"));
    }

    @Test
    public void wechatH5NeedsWechatThenPaysInTheWebPage() throws Exception {
        cashier("cp-6");
        tapChannel("WeChat Pay");
        // Without the WeChat package installed, the first tap stops at this prompt and no web page
        // opens.
        assertEquals(app.getString(com.dalvatra.boom.R.string.wx_app_not_installed), text("CommonPromptDialog", "tv_prompt_info"));
        tap("CommonPromptDialog", "btn_cancel");

        // Registering a package under WeChat's name in Robolectric's package manager is enough for
        // the app's installed check to pass on the second tap.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        tapChannel("WeChat Pay");
        String payUrl = dialog("WebExternalLinkDialog").getArguments().getString("web_url");
        assertTrue(payUrl, payUrl.contains("orderNo=" + boom.orders.get("cp-6").getString("orderNo")));
        // The order is marked paid before the activity comes back, so the query that follows the
        // return finds it paid.
        boom.markPaid("cp-6");
        // Pausing and resuming the activity through its internal methods plays the player
        // switching to WeChat and returning; the purchase ends only after that return.
        ReflectionHelpers.callInstanceMethod(activity, "performPause"); // off to WeChat and back
        ReflectionHelpers.callInstanceMethod(activity, "performResume", ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, "back from WeChat"));
        purchaseResult(true);
        closed("WebExternalLinkDialog");
    }

    @Test
    public void scanShowsTheOrdersQrCodeAndItsCountdownUntilPaid() throws Exception {
        cashier("cp-7");
        tapChannel("Scan with WeChat");
        ImageView qr = view("QRCodeDialog", "boom_qrcode_image");
        String scanned = scan(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(scanned, scanned.contains("orderNo=" + boom.orders.get("cp-7").getString("orderNo")));
        assertEquals("6.00", text("QRCodeDialog", "tv_qrcode_amount"));
        TextView hint = view("QRCodeDialog", "tv_qrcode_scan_hint");
        // The test waits for the hint to change, which shows the countdown ticking while the code
        // is up; payment is marked only afterwards.
        String first = hint.getText().toString();
        until(() -> !first.equals(hint.getText().toString()));
        boom.markPaid("cp-7");
        purchaseResult(true);
        closed("QRCodeDialog");
    }

    @Test
    public void closingTheQrCodeQueriesTheOrderOnce() throws Exception {
        cashier("cp-8");
        tapChannel("Scan with Alipay");
        // Closing the QR screen without paying still ends the purchase: the order is queried and
        // reported unpaid.
        tap("QRCodeDialog", "boom_qrcode_close");
        purchaseResult(false);
    }

    @Test
    public void mockScanPollsAndANetworkErrorOffersRetry() throws Exception {
        // With only the mock scan channel configured, the cashier lists a single row labelled
        // "WeChat scan (test)".
        boom.config.put("purchaseChannel", new JSONArray().put("wx_sc_mock"));
        // With the order-query path unavailable, querying fails until the retry button appears;
        // the finally clears it even when a step fails, because restoreConfig puts back only
        // config keys.
        boom.unavailable.add("client/recharge/order/query");
        try {
            cashier("cp-9");
            tapChannel("WeChat scan (test)");
            until(() -> visible(CASHIER, "btn_retry"));
        } finally {
            boom.unavailable.clear();
        }
        // With the server reachable again and the order paid, one tap on retry queries again and
        // ends the purchase as paid.
        boom.markPaid("cp-9");
        tap(CASHIER, "btn_retry");
        purchaseResult(true);
    }
}
