package com.dalvatra.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import standin.BoomRoutes;

/** The login and account calls of BoomManager through the stand-in server. */
public class BoomLoginTest extends BoomTestBase {
    private static final BoomManager SDK = BoomManager.getInstance();

    @After
    public void noOneKeyService() {
        // Turns the one-key service off again, so a number set by one test cannot reach the next.
        OneKeyLoginManager.standInServiceAvailable(null, null, null);
    }

    @Test
    public void loginCallsBeforeInitAnswerNotInitAndSendNothing() throws Exception {
        showActivity();
        int hits = server.hits.size();
        // Calls before init answer -5000.
        assertEquals(-5000, call(SDK::guestLogin).code);
        assertEquals(-5000, call(l -> SDK.phoneLogin("13800138000", "1234", l)).code);
        assertEquals(-5000, call(SDK::login).code);
        Result oneKey = call(SDK::oneKeyLogin);
        // One-key login reports the code only inside its JSON.
        assertEquals(-5000, oneKey.obj().getInt("code"));
        // Only the hits of this test are checked, and none reached a security route.
        assertFalse(server.hits.subList(hits, server.hits.size()).stream().anyMatch(h -> h.contains("/security/")));
    }

    @Test
    public void guestLoginRegistersThisDeviceOnceThenLogsItIn() throws Exception {
        JSONObject first = loginGuest();
        // The first guest login registers the device: register is true, loginType 2 and
        // registerType 1.
        assertTrue(first.getBoolean("register"));
        assertEquals(2, first.getInt("loginType"));
        BoomRoutes.Account guest = boom.accountOf(first.getString("token"));
        assertEquals(1, guest.registerType);

        Result again = call(SDK::guestLogin);
        assertEquals(0, again.obj().getInt("code"));
        JSONObject second = again.obj().getJSONObject("result");
        assertFalse(second.getBoolean("register"));
        // A second guest login only logs in the same account.
        assertEquals(first.getString("openId"), second.getString("openId"));
    }

    @Test
    public void phoneLoginWithTheCodeSentToThePhone() throws Exception {
        init();
        String phone = "13900139001";
        // An empty number is refused with -4002.
        assertEquals(-4002, call(l -> SDK.getVerificationCode("", l)).code);
        Result sent = call(l -> SDK.getVerificationCode(phone, l));
        assertEquals(0, sent.code);
        assertTrue(sent.obj().getBoolean("result"));

        // A wrong code is refused with 30011.
        assertEquals(30011, call(l -> SDK.phoneLogin(phone, "0000", l)).code);
        Result r = call(l -> SDK.phoneLogin(phone, boom.smsCode(phone), l));
        assertEquals(r.message, 0, r.code);
        JSONObject login = r.obj().getJSONObject("result");
        // loginType 0 marks a phone login.
        assertEquals(0, login.getInt("loginType"));
        assertEquals(phone, boom.accountOf(login.getString("token")).phone);
    }

    @Test
    public void loginWithTheCachedTokenAndWithoutOne() throws Exception {
        init();
        Result none = call(SDK::login);
        // With no cached token the login fails with -5001.
        assertEquals(-5001, none.code);
        assertEquals(-5001, none.obj().getInt("code"));

        String openId = call(SDK::guestLogin).obj().getJSONObject("result").getString("openId");
        Result r = call(SDK::login);
        assertEquals(r.message, 0, r.code);
        JSONObject login = r.obj().getJSONObject("result");
        // loginType 3 marks a login by the cached token of the guest login just before.
        assertEquals(3, login.getInt("loginType"));
        assertEquals(openId, login.getString("openId"));
    }

    @Test
    public void oneKeyLoginFailsWithoutTheServiceAndLogsInTheCarriersNumber() throws Exception {
        init();
        Result failed = call(SDK::oneKeyLogin);
        assertEquals(OneKeyLoginManager.CODE_FAILED, failed.code);
        // Without the service the listener gets CODE_FAILED and an empty JSON string.
        assertEquals("", failed.json);

        OneKeyLoginManager.standInServiceAvailable("13700137001", "CMCC", "ck-1");
        boom.carrierNumber("ck-1", "13700137001");
        Result r = call(SDK::oneKeyLogin);
        assertEquals(r.message, 0, r.code);
        JSONObject login = r.obj().getJSONObject("result");
        // loginType 1 marks a one-key login.
        assertEquals(1, login.getInt("loginType"));
        assertEquals("13700137001", boom.accountOf(login.getString("token")).phone);
    }

    @Test
    public void getPhoneInfoFailsWithoutTheServiceAndAnswersTheMaskedNumber() throws Exception {
        init();
        assertEquals(-1002, call(SDK::getPhoneInfo).code);

        OneKeyLoginManager.standInServiceAvailable("13700137002", "CUCC", "ck-2");
        Result r = call(SDK::getPhoneInfo);
        assertEquals(0, r.code);
        JSONObject info = r.obj().getJSONObject("result");
        // The number comes back masked: three digits, four stars, four digits.
        assertEquals("137****7002", info.getString("number"));
        assertEquals("CUCC", info.getString("telecom"));
    }

    @Test
    public void guestBindsAPhoneByItsSmsCode() throws Exception {
        String token = loginGuest().getString("token");
        String phone = "13600136001";
        call(l -> SDK.getVerificationCode(phone, l));
        Result bound = call(l -> SDK.guestPhoneBound(phone, boom.smsCode(phone), l));
        assertEquals(bound.message, 0, bound.code);
        assertEquals(phone, boom.accountOf(token).phone);
        // Binding a phone changes the account's registerType from 1 to 0.
        assertEquals(0, boom.accountOf(token).registerType);
    }

    @Test
    public void guestOneKeyBoundFailsWithoutTheServiceAndBindsTheCarriersNumber() throws Exception {
        String token = loginGuest().getString("token");
        assertEquals(OneKeyLoginManager.CODE_FAILED, call(SDK::guestOneKeyBound).code);

        OneKeyLoginManager.standInServiceAvailable("13600136002", "CTCC", "ck-3");
        boom.carrierNumber("ck-3", "13600136002");
        Result r = call(SDK::guestOneKeyBound);
        assertEquals(r.message, 0, r.code);
        assertEquals("13600136002", boom.accountOf(token).phone);
    }

    @Test
    public void userInfoOfThePlayerAndLogoutEndsTheCachedLogin() throws Exception {
        String openId = loginGuest().getString("openId");
        Result info = call(SDK::getUserInfo);
        assertEquals(0, info.code);
        JSONObject user = info.obj().getJSONObject("result");
        assertEquals(openId, user.getString("openId"));
        // A guest account has registerType 1.
        assertEquals(1, user.getInt("registerType"));

        SDK.logout();
        // Logout drops the cached token, so the token login fails with -5001.
        assertEquals(-5001, call(SDK::login).code);
        // User info now fails with 30001.
        assertEquals(30001, call(SDK::getUserInfo).code);
    }

    @Test
    public void eventsTheServerDidNotTakeAreKeptAndSentAtLogout() throws Exception {
        String openId = loginGuest().getString("openId");
        boom.unavailable.add("client/data");
        try {
            assertEquals(0, call(SDK::login).code);
            // the login call's event (INVOKE_LOGIN, 13) found the server down: kept on the phone
            waitFor(() -> app.getSharedPreferences("universalConfig", 0).contains("dataCollectionList"));
        } finally {
            // Cleared in finally so later tests find the route up again.
            boom.unavailable.clear();
        }
        // made while the player was logged in, so it carries the player's openId
        assertFalse(boom.events.stream().anyMatch(e -> e.optInt("eventId") == 13 && openId.equals(e.optString("openId"))));
        SDK.logout();
        // Logout sends the kept events.
        waitFor(() -> boom.events.stream().anyMatch(e -> e.optInt("eventId") == 13 && openId.equals(e.optString("openId"))));
    }
}
