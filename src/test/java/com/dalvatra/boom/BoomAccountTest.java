/*
 * Checks the account calls a game makes on BoomManager after a guest login: identity status and
 * verification, remaining play time, the play-time heartbeat, a phone change through the SDK's web
 * page dialog, and closing the account. Each request gets a Result listener and waits through call
 * or waitFor. The server-side state lives in the shared static boom, whose accounts and config the
 * tests read and change. Time-driven work such as the heartbeat moves forward as the main looper
 * is advanced with idleFor, and idle is used to show that no callback arrives within a window.
 * idCard builds resident ids with either a correct or a wrong check digit.
 */
package com.dalvatra.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.webkit.WebView;

import com.dalvatra.boom.dialog.WebExternalLinkDialog;
import com.dalvatra.boom.library.BoomRuntimeConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import standin.BoomRoutes;

/** The account calls a logged-in game makes through BoomManager: real name, play time, phone change, closing. */
public class BoomAccountTest extends BoomTestBase {

    /** A valid resident id of someone born on the given day (yyyyMMdd), check digit included. */
    static String idCard(String birth) {
        // Six fixed digits, the eight-digit birth date and three more give the 17 digits that the
        // check digit covers.
        String id = "110105" + birth + "123";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit is weighted by 2^(17−i) mod 11, giving the weights 7, 9, 10, 5, 8, 4, 2,
            // 1, 6, 3, 7, 9, 10, 5, 8, 4, 2.
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        // sum mod 11 picks the check character; for "19900307" the sum is 190, and 190 mod 11 = 3,
        // so the id ends in 9.
        return id + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void identityStatusFollowsIdentityVerify() throws Exception {
        loginGuest();
        Result status = call(BoomAccountTest::identityStatus);
        assertEquals(0, status.code);
        // Before any verification the status result is false.
        assertFalse(status.obj().getBoolean("result"));

        Result verify = call(l -> BoomManager.getInstance().identityVerify(idCard("19900307"), "Li Lei", l));
        assertEquals(verify.message, 0, verify.code);
        // The verify reply carries the name masked after its first character.
        assertEquals("L*****", verify.obj().getString("result"));

        status = call(BoomAccountTest::identityStatus);
        assertTrue(status.obj().getBoolean("result"));
        // verified once: the server refuses a second verification, and the listener hears its code
        assertEquals(30028, call(l -> BoomManager.getInstance().identityVerify(idCard("19900307"), "Li Lei", l)).code);
    }

    @Test
    public void identityVerifyRefusesEmptyInputLocallyAndAnInvalidIdAtTheServer() throws Exception {
        loginGuest();
        // Verify requests are counted before the call, to show that the empty id is refused inside
        // the SDK.
        long verifies = verifies();
        Result empty = call(l -> BoomManager.getInstance().identityVerify("", "Li Lei", l));
        // -4002 is both the listener's code and the code inside its JSON, and no verify request is
        // sent.
        assertEquals(-4002, empty.code);
        assertEquals(-4002, empty.obj().getInt("code"));
        assertEquals("nothing was sent", verifies, verifies());

        // The first 17 digits stay valid but the check digit becomes 0 instead of 9, so only the
        // server can reject it, with 30027.
        String wrongCheckDigit = idCard("19900307").substring(0, 17) + "0";
        Result invalid = call(l -> BoomManager.getInstance().identityVerify(wrongCheckDigit, "Li Lei", l));
        assertEquals(30027, invalid.code);
        assertEquals(30027, invalid.obj().getInt("code"));
    }

    @Test
    public void remainTimeOfAnUnverifiedPlayerIsTheServersReminderAndOfAnAdultZero() throws Exception {
        loginGuest();
        Result unverified = call(l -> BoomManager.getInstance().antiAddictionRemainTime(l));
        // An unverified guest gets code 40001 along with the server's reminder text and title, not
        // a plain number.
        assertEquals(40001, unverified.code);
        JSONObject env = unverified.obj();
        assertTrue(env.getString("message"), env.getString("message").contains("60 minutes"));
        assertEquals("Play time", env.getJSONObject("messageStyle").getString("messageTitle"));

        // Verifying a 1990 birth date makes the player an adult, and remain time then answers code
        // 0.
        call(l -> BoomManager.getInstance().identityVerify(idCard("19900307"), "Li Lei", l));
        Result adult = call(l -> BoomManager.getInstance().antiAddictionRemainTime(l));
        assertEquals(0, adult.code);
        assertTrue(adult.obj().getBoolean("result"));
    }

    @Test
    public void heartbeatReportsPlayTimeAndItsAccountErrorReachesTheGlobalListener() throws Exception {
        String token = loginGuest().getString("token");
        Result global = new Result();
        // The global listener receives events that no per-call listener takes, such as heartbeat
        // errors.
        BoomManager.getInstance().registerCommonEventListener(global);
        // Starts the periodic play-time report, which runs as the main looper is advanced.
        BoomManager.getInstance().antiAddictionStatistics();
        // The server's record for this token; each beat adds to its playedSeconds.
        BoomRoutes.Account account = boom.accountOf(token);

        // one interval (30 s) later the first beat reports 30 s of play; time is left, the game hears nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> account.playedSeconds == 30);
        // Idles for 200 ms to show that no event reaches the global listener while play time is
        // left.
        idle(200);
        assertFalse(global.done);

        // the day's time is used up: the next beat's account error goes to the global listener
        boom.config.put("antiAddictionGuestLimitMinute", 0);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            waitFor(() -> global.done);
        } finally {
            boom.config.put("antiAddictionGuestLimitMinute", 60);
        }
        // The second beat still counted its 30 s, bringing the total to 60, before the 40003
        // error.
        assertEquals(60, account.playedSeconds);
        assertEquals(40003, global.code);
        assertEquals(40003, global.obj().getInt("code"));
    }

    @Test
    public void phoneChangeNeedsABoundPhoneThenEndsWhenItsOwnPageReportsSuccess() throws Exception {
        loginGuest();
        // No phone is bound yet, so phoneChange fails at once with 30024.
        assertEquals(30024, call(l -> BoomManager.getInstance().phoneChange(l)).code);

        String phone = "13800138001";
        call(l -> BoomManager.getInstance().getVerificationCode(phone, l));
        // smsCode reads the code the server issued for this number, so the guest can be bound
        // without a real message.
        Result bound = call(l -> BoomManager.getInstance().guestPhoneBound(phone, boom.smsCode(phone), l));
        assertEquals(bound.message, 0, bound.code);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Result change = new Result();
        BoomManager.getInstance().phoneChange(change);
        // Either the page dialog opens or the call ends early; the assert below shows that it must
        // be the page.
        waitFor(() -> webPage(game) != null || change.done);
        assertFalse(change.json, change.done);
        WebView page = webPage(game).getBinding().webView;
        pageStarted(page);
        // The first URL loaded is the SDK's own page, kept so the test can navigate back to it
        // later.
        String own = shadowOf(page).getLastLoadedUrl();
        // an outside page that a link leads to can't use the SDK's bridge
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://outside.example/");
        pageStarted(page);
        // A success report and a close made while the outside page is loaded are ignored: the call
        // stays open and the login token is kept.
        webPage(game).phoneChangeSuccess("{}");
        webPage(game).closeWebPage();
        idle(200);
        assertFalse(change.done);
        assertFalse(BoomRuntimeConfig.Companion.require$sdk().getToken().isEmpty());
        // Back on its own page the bridge works again, so the report ends the call with 0 and the
        // dialog is removed.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, own);
        pageStarted(page);
        // the phone-change page's script reports that the number was changed
        webPage(game).phoneChangeSuccess("{}");
        waitFor(() -> change.done);
        assertEquals(0, change.code);
        assertNull(webPage(game));
    }

    @Test
    public void closeAccountAnswersTheServersTextAndEndsTheLogin() throws Exception {
        String openId = loginGuest().getString("openId");
        // closeAccount declares Exception, so the lambda rethrows it as an AssertionError.
        Result closed = call(l -> {
            try {
                BoomManager.getInstance().closeAccount(l);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0, closed.code);
        assertEquals("Account " + openId + " has been closed.", closed.obj().getString("result"));
        assertFalse(boom.accounts.containsKey(openId));
        // With the account gone its token no longer works, and identity status fails with 30001.
        assertEquals(30001, call(BoomAccountTest::identityStatus).code);
    }

    static long verifies() {
        // Counts logged requests on the verify path.
        return server.hits.stream().filter(h -> h.endsWith("/identity/verify")).count();
    }

    /** identityStatus, which declares Exception. */
    static void identityStatus(Result l) {
        try {
            BoomManager.getInstance().identityStatus(l);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The SDK's web page dialog shown on the activity, or null. */
    static WebExternalLinkDialog webPage(Activity activity) {
        // Only a dialog that is still added counts, so one that was dismissed reads as null.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof WebExternalLinkDialog && f.isAdded()) {
                return (WebExternalLinkDialog) f;
            }
        }
        return null;
    }

    /** Idles the main looper for a while, for callbacks that must not come. */
    static void idle(long millis) throws InterruptedException {
        // Twenty passes of 10 ms make up 200 ms, each running whatever is due on the main looper.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
