package com.bradaria.weak.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradaria.weak.networking.api.AccountCallback;
import com.bradaria.weak.networking.api.DataRequestCallback;
import com.bradaria.weak.networking.api.GameRequests;
import com.bradaria.weak.networking.api.GiftCodeCallback;
import com.bradaria.weak.networking.api.LoginApi;
import com.bradaria.weak.networking.api.SessionApi;
import com.bradaria.weak.networking.api.UserGameRequests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The game calls through the public facades, logged in as this device's guest. */
@RunWith(RobolectricTestRunner.class)
public class GameApiTest extends StandInTestBase {
    private String user;

    @Before
    public void login() throws Exception {
        user = loginGuest();
    }

    @Test
    public void serverTime() throws Exception {
        // The server time must lie within 60,000 ms of the local clock.
        assertEquals(System.currentTimeMillis(), ok(AccountCallback::fetchConfig).getLong("time"), 60_000);
    }

    @Test
    public void bulletinForcedOrAll() throws Exception {
        // true asks for the forced bulletins only, one of the two.
        assertEquals(1, ok(cb -> LoginApi.fetchLoginConfig(true, cb)).getJSONArray("list").length());
        assertEquals(2, ok(cb -> LoginApi.fetchLoginConfig(false, cb)).getJSONArray("list").length());
    }

    @Test
    public void signInConfig() throws Exception {
        JSONObject obj = ok(LoginApi::fetchServerList);
        assertEquals("1001", obj.getString("game_id"));
        assertEquals(7, obj.getJSONArray("days").length());
    }

    @Test
    public void almanacOfADate() throws Exception {
        JSONObject obj = ok(cb -> UserGameRequests.fetchGameStatus("2026-12-15", cb));
        // The weekday is worked out by the server from the given date.
        assertEquals("TUESDAY", obj.getString("weekday"));
    }

    @Test
    public void rewardMailList() throws Exception {
        JSONObject mail = ok(cb -> UserGameRequests.fetchUserGameData(user, cb)).getJSONArray("list").getJSONObject(0);
        assertEquals("welcome", mail.getString("reward_id"));
        assertFalse(mail.getBoolean("claimed"));
    }

    @Test
    public void rewardClaimedOnce() throws Exception {
        assertTrue(ok(cb -> UserGameRequests.claimReward(user, "welcome", cb)).getBoolean("claimed"));
        // A second claim of the same reward is refused with 2002.
        assertEquals("2002", call(cb -> UserGameRequests.claimReward(user, "welcome", cb)).code);
    }

    @Test
    public void changeFlagIsKept() throws Exception {
        assertTrue(ok(cb -> UserGameRequests.setChangeEnabled(true, user, cb)).getBoolean("ischange"));
        // The flag is kept on the server and comes back in the user's game data.
        assertTrue(ok(cb -> UserGameRequests.fetchUserGameData(user, cb)).getBoolean("ischange"));
    }

    @Test
    public void mallsOfTheGame() throws Exception {
        assertEquals("m1", ok(SessionApi::fetchGameToken).getJSONArray("list").getJSONObject(0).getString("mall_id"));
    }

    @Test
    public void goodsOfAMall() throws Exception {
        JSONArray goods = ok(cb -> SessionApi.fetchUserToken("m1", cb)).getJSONArray("list");
        assertEquals(2, goods.length());
        assertEquals("g1", goods.getJSONObject(0).getString("goods_id"));
    }

    @Test
    public void goodsProps() throws Exception {
        assertEquals(10, ok(cb -> SessionApi.refreshUserToken("g3", cb)).getJSONObject("props").getInt("gem"));
    }

    /** Scores of three players on a new board: a 50, b 120, c 80; returns the board's gtid. */
    private String board() throws Exception {
        // A random six-character suffix makes each board new, so scores from other tests or runs
        // are never on it.
        String gtid = "stage" + UUID.randomUUID().toString().substring(0, 6);
        ok(cb -> GameRequests.submitScore("a", gtid, 50f, cb));
        ok(cb -> GameRequests.submitScore("b", gtid, 120f, cb));
        ok(cb -> GameRequests.submitScore("c", gtid, 80f, cb));
        return gtid;
    }

    @Test
    public void submitScoreKeepsTheBest() throws Exception {
        String gtid = board();
        JSONObject obj = ok(cb -> GameRequests.submitScore("a", gtid, 30f, cb));
        // 30 is below a's 50, so the best stays 50; rank 3 because b (120) and c (80) are higher.
        assertEquals(50.0, obj.getDouble("best"), 0);
        assertEquals(3, obj.getInt("rank"));
        // A higher score replaces the best.
        assertEquals(200.0, ok(cb -> GameRequests.submitScore("a", gtid, 200f, cb)).getDouble("best"), 0);
    }

    @Test
    public void rankListFromStartToStop() throws Exception {
        String gtid = board();
        // Start 0 and stop 1 are both included, giving two entries from the top: b (120), then c
        // (80).
        JSONArray list = ok(cb -> GameRequests.fetchRankingForUser(gtid, 0, 1, "false", cb)).getJSONArray("list");
        assertEquals(2, list.length());
        assertEquals("b", list.getJSONObject(0).getString("uid"));
        assertEquals("c", list.getJSONObject(1).getString("uid"));
        // "true" turns the order around, lowest first, so entry 0 is a (50).
        list = ok(cb -> GameRequests.fetchRankingForUser(gtid, 0, 0, "true", cb)).getJSONArray("list");
        assertEquals("a", list.getJSONObject(0).getString("uid"));
    }

    @Test
    public void singleRank() throws Exception {
        String gtid = board();
        assertEquals(3, ok(cb -> GameRequests.fetchTaskStatus("a", gtid, "false", cb)).getInt("rank"));
        // A uid with no score on the board is refused with 3001.
        assertEquals("3001", call(cb -> GameRequests.fetchTaskStatus("z", gtid, "false", cb)).code);
    }

    @Test
    public void ranksAroundAUser() throws Exception {
        String gtid = board();
        // One above and one below c, which is second: b, c, a.
        JSONArray list = ok(cb -> GameRequests.fetchRanking(1, 1, "c", gtid, "false", cb)).getJSONArray("list");
        assertEquals(3, list.length());
        assertEquals("b", list.getJSONObject(0).getString("uid"));
        assertEquals("a", list.getJSONObject(2).getString("uid"));
    }

    @Test
    public void savedArchiveIsTheOneLoaded() throws Exception {
        // Before any save, loading fails with 4001.
        assertEquals("4001", call(cb -> DataRequestCallback.fetchUserInfo(user, cb)).code);
        // A non-ASCII letter and a nested array check that the packet comes back byte for byte.
        String save = "{\"level\":7,\"hero\":\"Zoë\",\"items\":[1,2,3]}";
        ok(cb -> DataRequestCallback.submitCompressedData(user, save, cb));
        assertEquals(save, ok(cb -> DataRequestCallback.fetchUserInfo(user, cb)).getString("data_packet"));
        // A second save replaces the first; it does not merge with it.
        ok(cb -> DataRequestCallback.submitCompressedData(user, "{\"level\":8}", cb));
        assertEquals("{\"level\":8}", ok(cb -> DataRequestCallback.fetchUserInfo(user, cb)).getString("data_packet"));
    }

    @Test
    public void giftCodeRedeemsOnce() throws Exception {
        String code = "CODE" + UUID.randomUUID().toString().substring(0, 6);
        routes.giftCodes.put(code, "gold*300");
        assertEquals("gold*300", ok(cb -> GiftCodeCallback.redeemGiftCode(user, code, cb)).getString("reward"));
        Result again = call(cb -> GiftCodeCallback.redeemGiftCode(user, code, cb));
        assertEquals("5002", again.code);
        assertEquals("gift code already used", again.msg);
    }
}
