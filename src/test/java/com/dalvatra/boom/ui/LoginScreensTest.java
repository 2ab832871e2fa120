/*
 * Logs players in through BoomUiManager's screens. The cases are phone number with SMS code, a
 * guest whose token is reused, closing the page, a page with no close button that goes with its
 * activity, and one-key login with the SIM's number. Each test inits through the policy dialog,
 * then types, checks and taps on the login dialogs, reading loginType and openId from the
 * listener. The one-key test swaps the server's login styles and the one-key service inside try
 * and restores both in finally.
 */
package com.dalvatra.boom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.dalvatra.boom.BoomManager;
import com.dalvatra.boom.BoomUiManager;
import com.dalvatra.boom.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** U2: BoomUiManager.login / localLogin through the phone, code, one-key and guest screens, and the auto-login strip. */
public class LoginScreensTest extends BoomUiTestBase {
    private static final String PHONE_LOGIN = "PhoneLoginDialog";
    private static final String CODE_INPUT = "VerificationCodeInputDialog";

    @Test
    public void phoneAndCodeLogIn() throws Exception {
        initUi();
        Result r = new Result();
        BoomUiManager.getInstance().login(true, r);
        type(PHONE_LOGIN, "et_phone", "13800001111");
        // Typing shows the delete button; tapping it empties the field and hides the button again.
        assertEquals(View.VISIBLE, view(PHONE_LOGIN, "btn_delete").getVisibility());
        tap(PHONE_LOGIN, "btn_delete");
        assertEquals("", text(PHONE_LOGIN, "et_phone"));
        assertEquals(View.GONE, view(PHONE_LOGIN, "btn_delete").getVisibility());
        type(PHONE_LOGIN, "et_phone", "13800001111");
        tap(PHONE_LOGIN, "btn_login");                       // terms not agreed yet
        assertEquals("请先阅读并同意用户协议", toast());
        assertNull(shown(CODE_INPUT));
        check(PHONE_LOGIN, "cb_agreement");
        tap(PHONE_LOGIN, "btn_login");
        assertTrue(text(CODE_INPUT, "tv_phone_number_format").contains("13800001111"));
        String code = boom.smsCode("13800001111");
        // Types a code that cannot be right: 1111 if the server's code is 0000, otherwise 0000.
        type(CODE_INPUT, "piw_verification_code", code.equals("0000") ? "1111" : "0000");
        until(() -> "Wrong verification code".equals(toast()));
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.status_icon));   // the indicate toast
        until(() -> text0(CODE_INPUT).isEmpty());            // cleared for another try
        type(CODE_INPUT, "piw_verification_code", code);
        waitFor(() -> popupText().contains("138****1111"));  // the strip has the player's info before its clock runs
        // until moves the looper clock on, which lets the strip's delayed greeting replace the
        // plain info.
        until(() -> popupText().startsWith("Welcome back, 138****1111"));
        until(() -> r.done);
        assertEquals(r.message, 0, r.code);
        // Phone and code give loginType 0.
        assertEquals(0, r.obj().getJSONObject("result").getInt("loginType"));
        closed(CODE_INPUT);
        closed(PHONE_LOGIN);
    }

    @Test
    public void guestLogsInThenTheTokenIsReused() throws Exception {
        JSONObject guest = loginUi();
        assertEquals(2, guest.getInt("loginType"));
        later();
        Result r = new Result();
        BoomUiManager.getInstance().login(true, r);         // cached token: no dialog
        until(() -> r.done);
        assertNull(shown(PHONE_LOGIN));
        // Reusing the cached token gives loginType 3 with the same openId as the guest login.
        assertEquals(3, r.obj().getJSONObject("result").getInt("loginType"));
        assertEquals(guest.getString("openId"), r.obj().getJSONObject("result").getString("openId"));
        later();
        // localLogin answers with loginType 2, the type of the earlier guest login.
        Result local = call(l -> BoomUiManager.getInstance().localLogin(l));
        assertEquals(2, local.obj().getJSONObject("result").getInt("loginType"));
    }

    @Test
    public void closingTheLoginPageIsReported() throws Exception {
        initUi();
        Result r = new Result();
        BoomUiManager.getInstance().login(true, r);
        tap(PHONE_LOGIN, "iv_close");
        until(() -> r.done);
        // Closing the page reaches the listener as -2001.
        assertEquals(-2001, r.code);
        closed(PHONE_LOGIN);
    }

    @Test
    public void aLoginPageTheGameKeepsOpenHasNoCloseAndGoesWithItsActivity() throws Exception {
        initUi();
        // With false, the page has no close button.
        BoomUiManager.getInstance().login(false, new Result());
        assertEquals(View.GONE, view(PHONE_LOGIN, "iv_close").getVisibility());
        closeActivity();                                     // the game's activity goes, its login page with it
        // Cleared before showActivity opens the next activity.
        activity = null;
        showActivity();
        later();
        Result r = new Result();
        BoomManager.getInstance().guestLogin(r);             // the page that went hears nothing of it
        until(() -> r.done);
        assertEquals(r.message, 0, r.code);
    }

    @Test
    public void oneKeyLogsInWithTheSimNumber() throws Exception {
        // Saves the config's login styles so finally can put them back. The one-key service gets a
        // number, carrier and token, and the test server maps that token to the same number.
        JSONArray styles = boom.config.getJSONArray("loginStyle");
        boom.config.put("loginStyle", new JSONArray().put("chuanglan").put("phone").put("guest"));
        OneKeyLoginManager.standInServiceAvailable("13900002222", "CMCC", "tok-1");
        boom.carrierNumber("tok-1", "13900002222");
        try {
            initUi();
            Result r = new Result();
            BoomUiManager.getInstance().login(true, r);
            // The one-key page shows the number masked in the middle.
            assertEquals("139****2222", text("OneKeyLoginDialog", "tv_phone_number"));
            tap("OneKeyLoginDialog", "tv_other_login_type");
            // Reached from the one-key page, the phone page has a back button that returns to it.
            assertEquals(View.VISIBLE, view(PHONE_LOGIN, "iv_back").getVisibility());
            tap(PHONE_LOGIN, "iv_back");
            check("OneKeyLoginDialog", "cb_agreement");
            tap("OneKeyLoginDialog", "btn_one_key_login");
            until(() -> r.done);
            assertEquals(r.message, 0, r.code);
            // One-key login gives loginType 1.
            assertEquals(1, r.obj().getJSONObject("result").getInt("loginType"));
            closed("OneKeyLoginDialog");
        } finally {
            boom.config.put("loginStyle", styles);
            // Passing nulls undoes the service setting for later tests.
            OneKeyLoginManager.standInServiceAvailable(null, null, null);
        }
    }

    /**
     * Wraps the interrupt so the read can sit inside a BooleanSupplier lambda, which cannot throw
     * checked exceptions.
     */
    private String text0(String tag) {
        try {
            return text(tag, "piw_verification_code");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
