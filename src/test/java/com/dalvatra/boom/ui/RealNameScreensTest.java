/*
 * UI tests for binding a phone and passing the real-name check. Before each test the boom config
 * is set so guests must bind, and after each test both that setting and the OneKeyLoginManager
 * number setup are put back. A guest binds either by typing a number and an SMS code, or with the
 * number the SIM service offers. In both cases the flow moves on to the real-name dialog, and each
 * outcome reaches the caller as a Result code. The last test shows that closing the check sends
 * its own code.
 */
package com.dalvatra.boom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.dalvatra.boom.BoomUiManager;
import com.dalvatra.boom.enums.OperationEvent;
import com.dalvatra.boom.login.OperationEventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** U7: binding a phone (code or SIM number) and the real-name check, with a config where guests must bind first. */
public class RealNameScreensTest extends BoomUiTestBase {
    private static final String REAL_NAME = "RealNameAuthenticationDialog";

    @Before
    public void guestsMustBind() throws Exception {
        boom.config.put("guestIdentity", 0);
    }

    @After
    public void guestsMayPlay() throws Exception {
        boom.config.put("guestIdentity", 1);
        // Clears the SIM number that loginAsksAGuestToBindAndTheSimNumberDoesIt sets, so it cannot
        // leak into later tests.
        OneKeyLoginManager.standInServiceAvailable(null, null, null);
    }

    /** initUi and a guest login whose bind request the player turns down for now. */
    private void loginGuestWithoutBinding() throws Exception {
        initUi();
        Result login = new Result();
        BoomUiManager.getInstance().login(true, login);
        check("PhoneLoginDialog", "cb_agreement");
        tap("PhoneLoginDialog", "tv_guest_icon");
        // Declining to bind still completes the login with code 0.
        tap("GuestLoginPromptDialog", "btn_cancel");
        until(() -> login.done);
        assertEquals(login.message, 0, login.code);
    }

    @Test
    public void aGuestBindsByCodeThenPassesTheCheck() throws Exception {
        loginGuestWithoutBinding();
        Result r = new Result();
        BoomUiManager.getInstance().showRealNameAuthenticationDialog(r);
        type("PhoneNumberBindingDialog", "et_phone_number", "1370000333");
        // With ten digits the code button stays disabled; the eleven-digit number typed next
        // enables it.
        assertFalse(view("PhoneNumberBindingDialog", "btn_verification_code").isEnabled());
        type("PhoneNumberBindingDialog", "et_phone_number", "13700003333");
        tap("PhoneNumberBindingDialog", "btn_verification_code");
        dialog("VerificationCodeInputDialog");               // the code is sent once its page shows
        type("VerificationCodeInputDialog", "piw_verification_code", boom.smsCode("13700003333"));

        // No further tap is needed: once the code is typed, the binding dialog hands over to the
        // real-name dialog.
        type(REAL_NAME, "et_real_name", "L");
        type(REAL_NAME, "et_id_number", "11010519491231002X");
        assertFalse(view(REAL_NAME, "btn_authentication").isEnabled());     // a name has two characters at least
        type(REAL_NAME, "et_real_name", "Li");
        type(REAL_NAME, "et_id_number", "11010519491231002");
        assertFalse(view(REAL_NAME, "btn_authentication").isEnabled());     // an id number has 18
        type(REAL_NAME, "et_id_number", "11010519491231002X");
        assertTrue(view(REAL_NAME, "btn_authentication").isEnabled());
        tap(REAL_NAME, "btn_authentication");
        // The showRealNameAuthenticationDialog callback fires only once the check passes, and both
        // the real-name and binding dialogs close.
        until(() -> r.done);
        assertEquals(r.message, 0, r.code);
        closed(REAL_NAME);
        closed("PhoneNumberBindingDialog");

        Result again = new Result();
        BoomUiManager.getInstance().showRealNameAuthenticationDialog(again);
        until(() -> again.done);
        // Asking again after passing returns -3003 at once, with a toast instead of a dialog.
        assertEquals(-3003, again.code);
        assertEquals("This account has already passed the real-name check", toast());
        // an answered check leaves nothing waiting: a real-name page closed later reaches neither caller
        OperationEventManager.INSTANCE.recordOperationEvent(OperationEvent.CLOSE_REAL_NAME, null);
        // After 200 ms, neither earlier result has changed, so the late close event went to no
        // one.
        pass(200);
        assertEquals(0, r.code);
        assertEquals(-3003, again.code);
    }

    @Test
    public void loginAsksAGuestToBindAndTheSimNumberDoesIt() throws Exception {
        // The SIM service offers this number with token tok-5, and the fake server maps the same
        // token to the same number.
        OneKeyLoginManager.standInServiceAvailable("13500005555", "CMCC", "tok-5");
        boom.carrierNumber("tok-5", "13500005555");
        initUi();
        Result login = new Result();
        BoomUiManager.getInstance().login(true, login);
        check("PhoneLoginDialog", "cb_agreement");
        tap("PhoneLoginDialog", "tv_guest_icon");
        tap("GuestLoginPromptDialog", "btn_binding_phone_number");
        // The offered number is shown with its middle four digits masked.
        assertEquals("135****5555", text("OneKeyBindingDialog", "tv_phone_number"));
        tap("OneKeyBindingDialog", "btn_one_key_binding");
        until(() -> login.done);
        assertEquals(login.message, 0, login.code);
        closed("OneKeyBindingDialog");
        // The account is found by the openId in the login result, and its registerType is checked.
        assertEquals(0, boom.accounts.get(login.obj().getJSONObject("result").getString("openId")).registerType);
    }

    @Test
    public void closingTheCheckIsReported() throws Exception {
        // Overrides the @Before setting for this test only; @After sets it to 1 again anyway.
        boom.config.put("guestIdentity", 1);                  // guests play unbound: straight to the check
        loginUi();
        Result r = new Result();
        BoomUiManager.getInstance().showRealNameAuthenticationDialog(r);
        tap(REAL_NAME, "iv_close");
        until(() -> r.done);
        // Closing the real-name dialog with its close icon reports -3001.
        assertEquals(-3001, r.code);
        closed(REAL_NAME);
    }
}
