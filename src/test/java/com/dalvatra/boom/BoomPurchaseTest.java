/*
 * Drives BoomManager's purchase calls as a logged-in guest would and checks the codes, JSON
 * envelopes and stored orders that come back. Each test first runs loginGuest(), then places
 * orders through buy() or a purchase by goods id. It shapes or inspects the server side through
 * boom.orders, boom.markPaid, boom.config and boom.unavailable. Calls that answer once go through
 * call(), which idles the main looper until the listener fires. The pay flows use waitPolling(),
 * which also moves the looper's clock so the SDK's repeated order queries can run. Order numbers
 * from cpOrderNo() stay unique for the whole JVM, because the server's order map outlives each
 * test.
 */
package com.dalvatra.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.blankj.utilcode.util.DebouncingUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The purchase calls of a logged-in game through BoomManager: goods, orders by channel, paying, order queries. */
public class BoomPurchaseTest extends BoomTestBase {
    /**
     * Channel values passed to purchase. In the tests below, ALI_APP returns an orderString
     * credential, ALI_SC a codeUrl on the server, and WX_H5 an mwebUrl and redirectUrl.
     */
    static final int ALI_APP = 1, WX_APP = 2, WX_H5 = 4, WX_SC = 5, ALI_SC = 6;
    /**
     * Shared by every test in the JVM; only cpOrderNo increments it, and nothing resets it.
     */
    private static int orders;

    /** The game's next order number. */
    static String cpOrderNo() {
        // Joins nanoTime to the pre-incremented counter, so two calls give different numbers even
        // within one nanosecond, e.g. "cp123456789-1" then "cp123456790-2".
        return "cp" + System.nanoTime() + "-" + ++orders;
    }

    /** A purchase by amount as the game calls it (a second purchase within a second is dropped, so that window is
     *  closed first, as if the player had waited). */
    static Result buy(int amount, String cpOrderNo, int channel) throws Exception {
        ((Map<?, ?>) field(DebouncingUtils.class, "KEY_MILLIS_MAP").get(null)).clear();
        // The item name and label are fixed, so only amount, order number and channel differ
        // between the tests that use buy.
        return call(l -> BoomManager.getInstance().purchase(amount, "100 gems", cpOrderNo, "Gems", channel, l));
    }

    @Test
    public void checkGoodsIdAnswersTheProductAndRefusesAnEmptyId() throws Exception {
        // The goods check is made after a guest login, like every purchase call here.
        loginGuest();
        // Price 600 is registered here and must come back as result.priceFen for the known id.
        boom.addGoods("gems100", "100 gems", 1, 600);
        Result known = call(l -> BoomManager.getInstance().checkGoodsId("gems100", l));
        assertEquals(0, known.code);
        assertEquals(600, known.obj().getJSONObject("result").getInt("priceFen"));
        // An id with no registered goods reaches the listener as code 50001.
        assertEquals(50001, call(l -> BoomManager.getInstance().checkGoodsId("nothing", l)).code);
        Result empty = call(l -> BoomManager.getInstance().checkGoodsId("", l));
        // The empty id gives -4002 as the listener code, and the same code also sits inside the
        // JSON handed over, so the game gets a whole envelope.
        assertEquals(-4002, empty.code);
        assertEquals(-4002, empty.obj().getInt("code"));
    }

    @Test
    public void purchaseOfGoodsCreatesAnOrderPricedByTheServer() throws Exception {
        JSONObject login = loginGuest();
        // gems100 is type 1 at 600 and pass is type 0 at 3000. For type 1 the count is honoured: 3
        // × 600 = 1800, as asserted below.
        boom.addGoods("gems100", "100 gems", 1, 600).addGoods("pass", "Season pass", 0, 3000);
        String cp = cpOrderNo();
        // No amount is passed with a goods id; the order's amount is the server's price times the
        // count.
        Result r = call(l -> BoomManager.getInstance().purchase("gems100", 3, "100 gems", cp, "", ALI_SC, l));
        assertEquals(r.message, 0, r.code);
        JSONObject result = r.obj().getJSONObject("result");
        assertEquals(1800, result.getJSONObject("order").getInt("amount"));
        // The order is tied to the openId that loginGuest returned.
        assertEquals(login.getString("openId"), result.getJSONObject("order").getString("openId"));
        // For ALI_SC the credential carries a codeUrl served from the same server the config
        // names.
        assertTrue(result.getJSONObject("credential").getString("codeUrl").startsWith(server.url()));
        // The order is stored under the game's order number, with orderStatus 0 right after
        // creation.
        assertEquals(0, boom.orders.get(cp).getInt("orderStatus"));

        // goods of type 0 are bought one at a time, whatever count the game asks for
        ((Map<?, ?>) field(DebouncingUtils.class, "KEY_MILLIS_MAP").get(null)).clear();
        // A new order number, because cp already names an order.
        String cp2 = cpOrderNo();
        Result one = call(l -> BoomManager.getInstance().purchase("pass", 2, "pass", cp2, "", WX_SC, l));
        assertEquals(one.message, 0, one.code);
        // A count of 2 for the 3000 pass still gives 3000, not 6000.
        assertEquals(3000, one.obj().getJSONObject("result").getJSONObject("order").getInt("amount"));
    }

    @Test
    public void purchaseByAmountChecksChannelAndAmountBeforeAnOrderIsCreated() throws Exception {
        loginGuest();
        String cp = cpOrderNo();
        Result ali = buy(100, cp, ALI_APP);
        assertEquals(ali.message, 0, ali.code);
        // ALI_APP returns an orderString in which amount 100 appears as total_amount=1.00, so the
        // amount argument is in hundredths.
        assertTrue(ali.obj().getJSONObject("result").getJSONObject("credential").getString("orderString")
                .contains("total_amount=1.00"));

        // Each refused call uses a new order number, so none of them can be confused with cp's
        // order.
        assertEquals(-4006, buy(100, cpOrderNo(), WX_APP).code);
        assertEquals(-4003, buy(100, cpOrderNo(), WX_H5).code);
        // Amount zero is refused with -4004, and that code is repeated inside the JSON.
        Result zero = buy(0, cpOrderNo(), ALI_APP);
        assertEquals(-4004, zero.code);
        assertEquals(-4004, zero.obj().getInt("code"));
        // The difference counts the entries stored under cp, so it is 1 when the ALI_APP order was
        // created.
        assertEquals("only the first order reached the server", 1, boom.orders.size() - ordersBefore(cp));
    }

    /** Orders of earlier tests in this JVM (the stand-in keeps them). */
    private int ordersBefore(String cp) {
        // Counts every stored key other than cp, whichever test or call created it.
        int n = 0;
        for (String k : boom.orders.keySet()) {
            n += k.equals(cp) ? 0 : 1;
        }
        return n;
    }

    @Test
    public void rechargeCheckStopsAnUnverifiedPlayerWithTheServersTextOrWhenItFails() throws Exception {
        loginGuest();
        // Turns on the server's real-name recharge limit for this one purchase. The finally sets
        // it back to 0, because later tests in the JVM share the same config and must be able to
        // buy.
        boom.config.put("realNameRechargeLimit", 1);
        Result r;
        String cp = cpOrderNo();
        try {
            r = buy(100, cp, ALI_APP);
        } finally {
            boom.config.put("realNameRechargeLimit", 0);
        }
        // The recharge check's refusal reaches the game as 1006, with the server's message and
        // result text passed on unchanged.
        assertEquals(1006, r.code);
        assertEquals("Verify your real name", r.obj().getString("message"));
        assertEquals("Unverified players cannot recharge", r.obj().getString("result"));
        // No order exists under cp, so the check runs before the order is created.
        assertFalse(boom.orders.containsKey(cp));

        // no answer from the check: the order is not made either
        boom.unavailable.add("client/recharge/check");
        // cp can be reused because the first attempt stored nothing. The finally empties the
        // unavailable list so that no later test loses the route.
        try {
            // When the check gets no answer the call ends in -1005 instead of going on to create
            // the order.
            assertEquals(-1005, buy(100, cp, ALI_APP).code);
        } finally {
            boom.unavailable.clear();
        }
        assertFalse(boom.orders.containsKey(cp));
    }

    @Test
    public void rechargeOrderQueryIsUnpaidUntilTheOrderIsPaidAndAnErrorWithoutAnAnswer() throws Exception {
        loginGuest();
        String cp = cpOrderNo();
        // The queries below read this ALI_SC order of 600.
        assertEquals(0, buy(600, cp, ALI_SC).code);
        Result unpaid = call(l -> BoomManager.getInstance().rechargeOrderQuery(cp, l));
        assertEquals(0, unpaid.code);
        // The call succeeds with code 0 while result stays false, because the order is unpaid.
        assertFalse(unpaid.obj().getBoolean("result"));

        boom.markPaid(cp);
        Result paid = call(l -> BoomManager.getInstance().rechargeOrderQuery(cp, l));
        assertEquals(0, paid.code);
        assertTrue(paid.obj().getBoolean("result"));

        // An order number the server does not know gives 50006.
        assertEquals(50006, call(l -> BoomManager.getInstance().rechargeOrderQuery("nothing", l)).code);
        boom.unavailable.add("client/recharge/order/query");
        try {
            // With the query route unavailable, the listener gets -1002.
            assertEquals(-1002, call(l -> BoomManager.getInstance().rechargeOrderQuery(cp, l)).code);
        } finally {
            boom.unavailable.clear();
        }
        // An empty order number is refused with -4002, like the empty goods id.
        assertEquals(-4002, call(l -> BoomManager.getInstance().rechargeOrderQuery("", l)).code);
    }

    @Test
    public void anOrderQueryCancelsTheOneStillRunning() throws Exception {
        loginGuest();
        String first = cpOrderNo(), second = cpOrderNo();
        // Both orders exist, but only the second one is paid, so the two queries would answer
        // differently.
        buy(100, first, ALI_SC);
        buy(100, second, ALI_SC);
        boom.markPaid(second);
        Result firstQuery = new Result();
        // Takes the query hit count before the first query, so the loop can wait until that query
        // has reached the server.
        int queries = queries();
        BoomManager.getInstance().rechargeOrderQuery(first, firstQuery);
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, ending as soon as a new
        // query hit is recorded.
        for (int i = 0; i < 1000 && queries() == queries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the first query is on its way when the game asks about the second order
        Result secondQuery = call(l -> BoomManager.getInstance().rechargeOrderQuery(second, l));
        // The second query answers paid.
        assertTrue(secondQuery.obj().getBoolean("result"));
        // Gives any late answer to the first query time to arrive before the test asserts that
        // firstQuery was never filled.
        BoomAccountTest.idle(300);
        assertFalse("the first query's answer came after it was cancelled", firstQuery.done);
    }

    @Test
    public void wxH5PayOpensThePaymentPageAndQueriesTheOrderWhenThePlayerComesBack() throws Exception {
        // A package named com.tencent.mm is added to the shadow package manager before the
        // purchase, so the SDK finds it installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        loginGuest();
        String cp = cpOrderNo();
        // A WX_H5 order, whose credential supplies the mwebUrl and redirectUrl that wxH5Pay needs.
        Result order = buy(600, cp, WX_H5);
        assertEquals(order.message, 0, order.code);
        JSONObject credential = order.obj().getJSONObject("result").getJSONObject("credential");

        // A separate activity that the test can move through its lifecycle; the payment page is
        // looked for on it.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        Result pay = new Result();
        BoomManager.getInstance().wxH5Pay(cp, credential.getString("mwebUrl"), credential.getString("redirectUrl"), pay);
        // Waits until the payment web page shows on that activity.
        waitFor(() -> BoomAccountTest.webPage(game.get()) != null);
        // the page hands over to WeChat, the player pays there and comes back to the game
        boom.markPaid(cp);
        // The order is marked paid before the return. Then pause, stop, restart, start and resume
        // mimic leaving the game and coming back, which sets off the order query whose answer pay
        // receives.
        game.pause().stop().restart().start().resume();
        // waitPolling is used here, not waitFor, because the answer comes from polling that needs
        // the looper clock to move.
        waitPolling(() -> pay.done);
        assertEquals(0, pay.code);
        // result is true because markPaid ran before the player came back.
        assertTrue(pay.obj().getBoolean("result"));
    }

    @Test
    public void aliPayRunsTheAlipaySdkThenQueriesTheOrder() throws Exception {
        loginGuest();
        String cp = cpOrderNo();
        // An ALI_APP order whose orderString is handed to aliPay unchanged.
        Result order = buy(100, cp, ALI_APP);
        String orderString = order.obj().getJSONObject("result").getJSONObject("credential").getString("orderString");

        // Takes the query hit count first, so the count at the end covers only this payment's
        // queries.
        int queries = queries();
        Result pay = new Result();
        BoomManager.getInstance().aliPay(cp, orderString, pay);
        // Alipay's SDK answers (no Alipay app here), then the order is polled
        waitFor(() -> queries() > queries);
        // Once the first query is seen, the clock is advanced until pay is answered.
        waitPolling(() -> pay.done);
        assertEquals(0, pay.code);
        // The order was never marked paid, so result is still false when polling ends.
        assertFalse("not paid", pay.obj().getBoolean("result"));
        // Exactly three query hits are made during this payment.
        assertEquals("three queries, a second apart", 3, queries() - queries);
    }

    /** Waits with the clock running (the SDK polls an order once a second). */
    static void waitPolling(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each moving the main looper's clock 100 ms and sleeping 10 ms of real
        // time, which is about 50 s of looper time. A poll once a second therefore gets about ten
        // looper rounds between queries.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails the test if done is still false after the last round.
        assertTrue("no reply in time", done.getAsBoolean());
    }

    private static int queries() {
        int n = 0;
        // Counts every recorded hit whose text contains recharge/order/query across the whole JVM,
        // so callers compare a before and an after value.
        for (String h : server.hits) {
            n += h.contains("recharge/order/query") ? 1 : 0;
        }
        return n;
    }
}
