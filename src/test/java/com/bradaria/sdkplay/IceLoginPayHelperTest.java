/*
 * Drives the public calls of IceLoginPayHelper against a local server under Robolectric, and
 * checks what each call hands to its callback and what it leaves in the token and login state.
 * Each test starts from init() or login(...) and uses call, ok and waitFor to send a request and
 * poll until its callback fires. server.hits records each request path, so a test can count token
 * refreshes or show that nothing was sent. Token timing is steered by writing new_token_time into
 * the config and advancing the main looper with idleFor. The later tests cover the failure paths
 * the calls share: 401 and 100039 answers, calls before init or login, and no network.
 */
package com.bradaria.sdkplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.open.IceLoginPayHelper;
import com.bradaria.sdkplay.open.callback.AuthCallback;
import com.bradaria.sdkplay.open.callback.PayCallback;
import com.bradaria.sdkplay.open.callback.QueryOrderCallback;
import com.bradaria.sdkplay.open.info.PayInfo;
import com.bradaria.sdkplay.utils.ConfigUtils;
import com.bradaria.sdkplay.utils.DeviceUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;

/** The headless jobs of IceLoginPayHelper against the stand-in, then the error paths they share. */
@RunWith(RobolectricTestRunner.class)
public class IceLoginPayHelperTest extends SdkplayTestBase {

    /** onSucc(forced, age) as "forced/age", onFail as "code: msg". */
    private static final class Auth implements AuthCallback {
        /**
         * Volatile because the SDK may call back on a thread other than the test thread, which
         * polls this field through waitFor; null means no answer yet.
         */
        volatile String result;

        public void onSucc(boolean forced, int age) {
            result = forced + "/" + age;
        }

        public void onFail(String code, String msg) {
            result = code + ": " + msg;
        }

        /**
         * onAuth and onCancel leave result unset, so neither answer is ever taken for a reply.
         */
        public void onAuth(String realName, String idCard) {
        }

        public void onCancel(String code, String msg) {
        }
    }

    /**
     * Counts logged requests on the token refresh path, so a test can compare the count before and
     * after advancing time.
     */
    private static long refreshes() {
        return server.hits.stream().filter(h -> h.endsWith("/refresh/token")).count();
    }

    @Test
    public void initFetchesTheDeviceTokenAndRefreshesAStoredOneWhenDue() throws Exception {
        init();
        String first = TokenUtils.getToken();
        // The first token belongs to this device: the server maps it back to the device token,
        // which shows that init asks for a client token and not a user login.
        assertEquals(DeviceUtils.getDeviceToken(App.getAppContext()), server.userOf(first));
        assertTrue(IceConfig.mIsSDKInit);
        assertNotNull(App.api);

        // refreshed an hour before it is due (expires_in 7199 s is kept as 80 %): the refresh comes an hour later
        ConfigUtils.getConfig().setProperty("new_token_time", System.currentTimeMillis() - (7199 * 800 - 3600 * 1000));
        long refreshes = refreshes();
        // This init finds the stored token not yet due, so the refresh waits on the main looper
        // instead of being sent now.
        IceLoginPayHelper.init(RuntimeEnvironment.getApplication(), "2001", "play-secret", "wx-app", "wx-secret", "", "", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        // Gives any request started on another thread time to reach the server before counting; 59
        // minutes is still short of the hour, so the count must not have moved.
        Thread.sleep(300);
        assertEquals(refreshes, refreshes());
        // Two more minutes cross the one-hour mark, so the refresh runs and replaces the token,
        // and the new token still maps to the same user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        waitFor(() -> !first.equals(TokenUtils.getToken()));
        String second = TokenUtils.getToken();
        assertEquals(server.userOf(first), server.userOf(second));

        // Three hours (10,800 s) is past the 5,759.2 s lifetime, so this init refreshes at once
        // without any looper time passing.
        ConfigUtils.getConfig().setProperty("new_token_time", System.currentTimeMillis() - 3 * 3600 * 1000);
        IceLoginPayHelper.init(RuntimeEnvironment.getApplication(), "2001", "play-secret", "wx-app", "wx-secret", "", "", true);
        waitFor(() -> !second.equals(TokenUtils.getToken()));
        assertEquals(server.userOf(first), server.userOf(TokenUtils.getToken()));
    }

    @Test
    public void loginKeepsTokensAndUserIdAndWrongPasswordFailsWithServerMsg() throws Exception {
        // login(name) returns the logged-in user id; the token, the stored user id and the
        // logged-in flag must all agree with it.
        assertEquals("alice", login("alice"));
        assertEquals("alice", server.userOf(TokenUtils.getToken()));
        assertEquals("alice", PasswordUtils.getLoginUserId());
        assertTrue(ICESDKRequest.isLogined());

        // A wrong password passes the server's code 100034 and its message to the callback
        // unchanged.
        Result r = call(cb -> IceLoginPayHelper.login("alice", "nope", cb));
        assertEquals("100034", r.code);
        assertEquals("wrong username or password", r.msg);
    }

    @Test
    public void touristLoginByDeviceOrByTheGamesUniqueId() throws Exception {
        init();
        String device = DeviceUtils.getDeviceToken(App.getAppContext());
        // Without an id the tourist name comes from the device token; with the game's id
        // "player-7" the user becomes guest_player-7, and the stored token switches to that user.
        assertEquals("guest_" + device, ok(IceLoginPayHelper::uniqueTouristLogin).getString("userName"));
        assertEquals("guest_player-7", ok(cb -> IceLoginPayHelper.uniqueTouristLogin("player-7", cb)).getString("userId"));
        assertEquals("guest_player-7", server.userOf(TokenUtils.getToken()));
    }

    @Test
    public void realnameAuthOfAVerifiedUserAnswersWithoutAScreen() throws Exception {
        String adult = login("verified");
        // Registers real names on the server for the logged-in user, born in 1990, and for a
        // second user kid-1, born in 2015; the age assertions below are computed from these birth
        // years.
        routes.realname(adult, "110101199001011234");
        routes.realname("kid-1", "110101201501011234");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();

        Auth own = new Auth(), given = new Auth();
        // Both calls are answered from the server's record without an entry screen; the second
        // asks about a user other than the logged-in one.
        IceLoginPayHelper.realnameAuth(act, own);
        IceLoginPayHelper.realnameAuth(act, "kid-1", given);
        waitFor(() -> own.result != null && given.result != null);
        // Ages are compared as plain year differences: the 1990 user comes back with forced false,
        // the 2015 user with forced true.
        int year = LocalDate.now().getYear();
        assertEquals("false/" + (year - 1990), own.result);
        assertEquals("true/" + (year - 2015), given.result);
    }

    @Test
    public void holidayCheckAnswersForToday() throws Exception {
        init();
        JSONObject obj = ok(IceLoginPayHelper::holidayCheck);
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), obj.getString("date"));
        // DayOfWeek runs from Monday to Sunday, so compareTo(FRIDAY) >= 0 holds for Friday,
        // Saturday and Sunday, the three days the server reports as holidays.
        assertEquals(today.getDayOfWeek().compareTo(DayOfWeek.FRIDAY) >= 0, obj.getBoolean("holiday"));
    }

    /** An Alipay order of the logged-in user, as the pay screen creates it. */
    private static String order(String user) throws Exception {
        RequestParams params = new RequestParams();
        params.put("access_token", TokenUtils.getToken());
        params.put("client_id", IceConfig.client_id);
        params.put("user_id", user);
        params.put("prop_id", "gold100");
        // A one-element array lets the anonymous callback store the reply, because captured locals
        // must be effectively final; failures are ignored, so a failed order leaves reply[0] null
        // and the wait does not succeed.
        JSONObject[] reply = {null};
        ApiRequest.alipayPay(params, new HttpUtils.OnRequestCallback() {
            public void onStart() {
            }

            public void onSucc(JSONObject response) {
                reply[0] = response;
            }

            public void onFailed(String code, String msg) {
            }

            public void onNetworkDisconnect() {
            }
        });
        waitFor(() -> reply[0] != null);
        // outtradeno is the order number that queryPaid, markPaid and queryOrders take.
        return reply[0].getString("outtradeno");
    }

    @Test
    public void queryPaidTellsAnUnpaidOrderFromAPaidOne() throws Exception {
        String id = order(login("payer"));
        // The same order reads unpaid, then paid once the server marks it; an unknown id gets code
        // 300001.
        assertFalse(ok(cb -> IceLoginPayHelper.queryPaid(id, cb)).getBoolean("paid"));
        routes.markPaid(id);
        assertTrue(ok(cb -> IceLoginPayHelper.queryPaid(id, cb)).getBoolean("paid"));
        assertEquals("300001", call(cb -> IceLoginPayHelper.queryPaid("none", cb)).code);
    }

    @Test
    public void queryOrdersListsThePaidOrdersInBothForms() throws Exception {
        String user = login("buyer");
        String id = order(user);
        ArrayList<ArrayList<String>> ids = new ArrayList<>();
        QueryOrderCallback list = new QueryOrderCallback() {
            public void succeed(ArrayList<String> orderIds) {
                ids.add(orderIds);
            }

            public void failed(String code, String msg) {
            }
        };
        // The callback appends each list it is given, so ids.size() counts replies; the first list
        // is empty because the order is not paid yet.
        IceLoginPayHelper.queryOrders(list);
        waitFor(() -> ids.size() == 1);
        assertTrue(ids.get(0).isEmpty());

        routes.markPaid(id);
        IceLoginPayHelper.queryOrders(list);
        waitFor(() -> ids.size() == 2);
        assertEquals(id, ids.get(1).get(0));
        // The second form takes a user id and returns the server's raw JSON, whose orders array
        // holds the paid order.
        JSONObject raw = ok(cb -> IceLoginPayHelper.queryOrders(user, cb));
        assertEquals(id, raw.getJSONArray("orders").getJSONObject(0).getString("id"));
    }

    @Test
    public void modifyUserInfoSendsOnlyGivenFields() throws Exception {
        String user = login("nick");
        // Null arguments are left out of the request, so the profile gets nickname and mail but no
        // description.
        JSONObject p = ok(cb -> IceLoginPayHelper.modifyUserInfo(user, "Ace", null, null, "ace@example.com", cb));
        assertEquals("Ace", p.getString("nickname"));
        assertEquals("ace@example.com", p.getString("mail"));
        assertFalse(p.has("description"));
    }

    @Test
    public void serverTimeIsNow() throws Exception {
        init();
        long time = ok(IceLoginPayHelper::getServerTime).getLong("time");
        // The server's time must be within one minute of the local clock.
        assertTrue(Math.abs(System.currentTimeMillis() - time) < 60_000);
    }

    @Test
    public void http401AnswersFailedAndRefreshesTheToken() throws Exception {
        login("stale401");
        // A token the server does not know makes the request fail with 401; the SDK then
        // refreshes, and the new token maps back to the logged-in user.
        TokenUtils.setToken("stale");
        Result r = call(cb -> IceLoginPayHelper.modifyUserInfo("stale401", "x", null, null, null, cb));
        assertEquals("401", r.code);
        waitFor(() -> !"stale".equals(TokenUtils.getToken()));
        assertEquals("stale401", server.userOf(TokenUtils.getToken()));
    }

    @Test
    public void code100039AnswersFailedAndRefreshesTheToken() throws Exception {
        login("stale39");
        TokenUtils.setToken("stale");
        // Here the stale token is reported with code 100039 in the body, and the SDK refreshes
        // just as it does on a 401.
        assertEquals("100039", call(cb -> IceLoginPayHelper.queryPaid("any", cb)).code);
        waitFor(() -> !"stale".equals(TokenUtils.getToken()));
        assertEquals("stale39", server.userOf(TokenUtils.getToken()));
    }

    @Test
    public void callsBeforeInitFail() throws Exception {
        // With the init flag cleared the call fails at once: the result is checked without a wait,
        // so the callback runs before realnameAuth returns.
        IceConfig.mIsSDKInit = false;
        Auth auth = new Auth();
        IceLoginPayHelper.realnameAuth(Robolectric.buildActivity(Activity.class).setup().get(), auth);
        assertEquals("failed: " + SDKStringConfig.SDK_NOT_INIT, auth.result);
    }

    @Test
    public void callsThatNeedALoginFailWithoutOne() throws Exception {
        init();
        // After init but with no login, both calls fail synchronously with the not-logged-in
        // message, before any screen or request.
        ICESDKRequest.setLogined(false);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Auth auth = new Auth();
        IceLoginPayHelper.realnameAuth(act, auth);
        assertEquals("failed: " + SDKStringConfig.USER_NOT_LOGIN, auth.result);

        String[] pay = {null};
        IceLoginPayHelper.payWithUI(act, new PayInfo(), new PayCallback() {
            public void orderCreated(String outTradeNo) {
            }

            public void succeed(String code, String outTradeNo) {
            }

            public void failed(String code, String msg) {
                pay[0] = code + ": " + msg;
            }

            public void canceled(String code, String msg) {
            }
        });
        assertEquals("failed: " + SDKStringConfig.USER_NOT_LOGIN, pay[0]);
    }

    @Test
    public void noNetworkFailsWithoutARequest() throws Exception {
        init();
        ConnectivityManager cm = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the SDK must answer -1001 without sending anything; the hit count
        // taken before the call proves that no request left.
        shadowOf(cm).setActiveNetworkInfo(null);
        int hits = server.hits.size();
        Result r = call(cb -> IceLoginPayHelper.login("alice", "pw-alice", cb));
        assertEquals("-1001", r.code);
        assertEquals(SDKStringConfig.NETWORK_UNAVAILABLE, r.msg);
        assertEquals(hits, server.hits.size());
    }
}
