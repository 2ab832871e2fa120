/*
 * Exercises the client-token lifecycle and the account calls of the networking package against a
 * local server under Robolectric. TokenManager fetches a token keyed to the device and times its
 * refresh from new_token_time, so tests move time with the main looper's idleFor and then poll
 * with waitFor. Requests go through AccountCallback, SessionApi and UserGameRequests; call and ok
 * send one and return its failure or its success. server.hits records every path, so a test can
 * show that nothing was sent. The error paths covered are a business error code, a reply without a
 * code, no network, and a 401 followed by a refresh or by a new client token.
 */
package com.bradaria.weak.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bradaria.weak.networking.api.AccountCallback;
import com.bradaria.weak.networking.api.SessionApi;
import com.bradaria.weak.networking.api.UserGameRequests;
import com.bradaria.weak.networking.auth.TokenManager;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.constants.ResourceStrings;
import com.bradaria.weak.networking.utils.DeviceIds;
import com.bradaria.weak.networking.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandInServer;

/** Client token, device and password login, profile update, and the error paths of the handlers (business error, no network, 401 → refresh). */
@RunWith(RobolectricTestRunner.class)
public class AccountAndTokenTest extends StandInTestBase {

    @Test
    public void clientTokenIsFetchedAtStartAndRefreshedWhenDue() throws Exception {
        TokenManager.checkToken();
        // checkToken returns before the token arrives; an empty string means there is none yet.
        waitFor(() -> !TokenManager.getAccessToken().isEmpty());
        String first = TokenManager.getAccessToken();
        // The first token is a client token: the server maps it to this device's id.
        assertEquals(DeviceIds.getDeviceId(App.getContext()), server.userOf(first));

        // expires_in 7199 s is kept as 80 %: the refresh is due after 5759.2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7199 * 800));
        waitFor(() -> !first.equals(TokenManager.getAccessToken()));
        String second = TokenManager.getAccessToken();
        // The refreshed token only has to be one the server knows.
        assertNotNull(server.userOf(second));

        // a start with the token stored and due in an hour refreshes it an hour later
        PreferenceHelper.getInstance().putLong("new_token_time", System.currentTimeMillis() - (7199 * 800 - 3600 * 1000));
        // Counted before the restart, so the test can show that the 59-minute window sends no
        // refresh.
        long refreshes = server.hits.stream().filter(h -> h.endsWith("/refresh/token")).count();
        TokenManager.checkToken();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        // Lets a request started off the main thread reach the server before the count is
        // compared.
        Thread.sleep(300);
        assertEquals(refreshes, server.hits.stream().filter(h -> h.endsWith("/refresh/token")).count());
        // Crossing the hour sends the refresh and replaces the token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        waitFor(() -> !second.equals(TokenManager.getAccessToken()));
    }

    @Test
    public void deviceLoginLogsInTheGuestOfThisDevice() throws Exception {
        // loginGuest returns the user name, which is guest_ followed by this device's id.
        assertEquals("guest_" + DeviceIds.getDeviceId(App.getContext()), loginGuest());
    }

    @Test
    public void passwordLoginStoresTokensAndWrongPasswordFailsWithMsg() throws Exception {
        // Registers the account on the server before the login.
        server.accounts.put("alice", "pw-alice");
        // A successful password login hands no object to the callback; what it leaves is the
        // stored token, which now maps to alice.
        assertNull(ok(cb -> AccountCallback.loginByPassword("alice", "pw-alice", cb)));
        assertEquals("alice", server.userOf(TokenManager.getAccessToken()));

        // A wrong password passes code 100034 and the server's message to the callback unchanged.
        Result r = call(cb -> AccountCallback.loginByPassword("alice", "nope", cb));
        assertEquals("100034", r.code);
        assertEquals("wrong username or password", r.msg);
    }

    @Test
    public void profileUpdateSendsOnlyGivenFields() throws Exception {
        String user = loginGuest();
        // The server keeps fields across updates: nickname and phone from this call remain when
        // the next call sends only a description, and mail, never sent, never appears.
        ok(cb -> AccountCallback.updateProfile(user, "Ace", null, "5550100", null, cb));
        JSONObject p = ok(cb -> AccountCallback.updateProfile(user, null, "likes puzzles", null, null, cb));
        assertEquals("Ace", p.getString("nickname"));
        assertEquals("5550100", p.getString("phone"));
        assertEquals("likes puzzles", p.getString("description"));
        assertFalse(p.has("mail"));
    }

    @Test
    public void businessErrorOfGetReachesCallbackWithCodeAndMsg() throws Exception {
        loginGuest();
        // "someday" is not a date, so the server's code 2003 and its message pass through the GET
        // handler.
        Result r = call(cb -> UserGameRequests.fetchGameStatus("someday", cb));
        assertEquals("2003", r.code);
        assertEquals("bad date someday", r.msg);
    }

    @Test
    public void replyWithoutCodeAnswersFailed() throws Exception {
        String user = loginGuest();
        // A route under its own prefix answers 200 with only obj, and baseUrl points there so the
        // next request reaches it.
        server.route("/nocode/iceauthz/oauth/modify/userinfo", req -> StandInServer.json(200, new JSONObject().put("obj", "")));
        GameConfig.baseUrl = server.url() + "/nocode";
        Result r = call(cb -> AccountCallback.updateProfile(user, "Ace", null, null, null, cb));
        // With no code in the reply, the handler fails with an empty code and the unknown-error
        // text.
        assertEquals("", r.code);
        assertEquals(ResourceStrings.unknownError, r.msg);
        // the token refresh that it starts fails here too, and asks for a client token: over before the next test
        waitFor(() -> server.hits.contains("POST /nocode/iceauthz/oauth/login/auth"));
    }

    @Test
    public void noNetworkFailsWithoutRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // setActiveNetworkInfo(null) makes the connectivity check report no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        int hits = server.hits.size();

        // A GET and a POST both stop before sending: each gets code -1001 with a non-empty network
        // message, and no new hit appears.
        Result get = call(AccountCallback::fetchConfig);
        Result post = call(cb -> AccountCallback.loginByDevice(null, cb));
        assertEquals("-1001", get.code);
        assertEquals("-1001", post.code);
        assertEquals(ResourceStrings.networkUnavailable, post.msg);
        assertFalse(post.msg.isEmpty());
        assertEquals(hits, server.hits.size());
    }

    @Test
    public void unauthorizedRefreshesTheTokenOrFetchesANewOne() throws Exception {
        String user = loginGuest();
        // A token the server does not know gives 401; the refresh that follows restores a token of
        // the same user, and the retry through ok succeeds.
        TokenManager.setAccessToken("stale");
        assertEquals("401", call(SessionApi::fetchGameToken).code);
        waitFor(() -> !"stale".equals(TokenManager.getAccessToken()));
        assertEquals(user, server.userOf(TokenManager.getAccessToken()));
        ok(SessionApi::fetchGameToken);

        // refresh token unknown as well: the failed refresh asks for a new client token
        TokenManager.setAccessToken("stale");
        // With the refresh token unknown as well, the refresh fails and the SDK falls back to a
        // client token, which maps to the device id and not to the user.
        TokenManager.setRefreshToken("unknown");
        assertEquals("401", call(cb -> UserGameRequests.fetchUserGameData(user, cb)).code);
        waitFor(() -> server.userOf(TokenManager.getAccessToken()) != null);
        assertEquals(DeviceIds.getDeviceId(App.getContext()), server.userOf(TokenManager.getAccessToken()));
        ok(cb -> UserGameRequests.fetchUserGameData(user, cb));
    }
}
