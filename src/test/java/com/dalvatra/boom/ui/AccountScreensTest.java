/*
 * Robolectric tests that drive the BoomUiManager singleton through account flows: closing the
 * account, changing the phone number through a web page, logging out, asking for identity status,
 * and a heartbeat that forces a logout. Each test logs in through the base class helpers and then
 * calls one manager method. It finds dialogs by class name and view id, taps or types into them,
 * and waits on Result callbacks with until. The boom config is shared by every test, so a test
 * that changes it puts the value back in a finally block.
 */
package com.dalvatra.boom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.PopupWindow;

import com.dalvatra.boom.BoomUiManager;
import com.dalvatra.boom.R;
import com.dalvatra.boom.dialog.WebExternalLinkDialog;
import com.dalvatra.boom.widget.MyFrameAnimationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** U3 closeAccount, U4 phoneChange, U5 channel and logout, U6 identityStatus, U11 the forced logout. */
public class AccountScreensTest extends BoomUiTestBase {

    @Test
    public void closingTheAccountShowsTheServersText() throws Exception {
        // The openId from the login result is the only varying part of the prompt text checked
        // next.
        String openId = loginUi().getString("openId");
        BoomUiManager.getInstance().closeAccount();
        // The whole prompt text is compared, so any change to the server's wording fails this
        // test.
        assertEquals("Account " + openId + " has been closed.", text("CommonPromptDialog", "tv_prompt_info"));
        tap("CommonPromptDialog", "btn_confirm");
        closed("CommonPromptDialog");
        // Confirming the prompt must leave no popup showing.
        assertFalse(popupShowing());
    }

    @Test
    public void phoneChangeOpensThePageAndLogsOutWithAPrompt() throws Exception {
        // This test logs in by phone and SMS code, not through loginUi, and waits on login.done
        // before the change starts.
        initUi();
        Result login = new Result();
        BoomUiManager.getInstance().login(true, login);
        type("PhoneLoginDialog", "et_phone", "13600004444");
        check("PhoneLoginDialog", "cb_agreement");
        tap("PhoneLoginDialog", "btn_login");
        dialog("VerificationCodeInputDialog");               // the code is sent once its page shows
        type("VerificationCodeInputDialog", "piw_verification_code", boom.smsCode("13600004444"));
        until(() -> login.done);

        Result r = new Result();
        BoomUiManager.getInstance().phoneChange(r);
        WebView page = view("WebExternalLinkDialog", "web_view");
        // The loaded URL is also the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("phoneChange1.html?len=4"));
        // The page is reported as started before its script call is simulated.
        pageStarted(page);
        // the page, once the player has changed the number, calls the SDK's "boom" interface
        ((WebExternalLinkDialog) shadowOf(page).getJavascriptInterface("boom")).phoneChangeSuccess("{}");
        // The success prompt is posted to the main looper and shows only after it runs.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.changePhoneNumberSuccessPleaseReLogin), text("CommonPromptDialog", "tv_prompt_info"));
        tap("CommonPromptDialog", "btn_confirm");
        // The phoneChange callback completes only after the prompt is confirmed, with code 0.
        until(() -> r.done);
        assertEquals(0, r.code);
        closed("WebExternalLinkDialog");
        later();
        BoomUiManager.getInstance().login(true, new Result());
        // A fresh login opens the phone login dialog instead of signing in again, which shows the
        // stored login was dropped.
        dialog("PhoneLoginDialog");                          // logged out: no token to reuse
    }

    @Test
    public void logoutForgetsTheLoginAndTheChannelIsTheGames() throws Exception {
        loginUi();
        // The channel comes from the game's setup, "test" here, and not from the server.
        assertEquals("test", BoomUiManager.getInstance().getChannel());
        BoomUiManager.getInstance().logout();
        later();
        BoomUiManager.getInstance().login(true, new Result());
        dialog("PhoneLoginDialog");
    }

    @Test
    public void identityStatusShowsTheLoadingPopupWhileAsking() throws Exception {
        loginUi();
        Result r = new Result();
        BoomUiManager.getInstance().identityStatus(r);
        ShadowLooper.idleMainLooper();
        // The popup is taken right after idling, while the status request is still pending.
        PopupWindow loading = shadowOf(app).getLatestPopupWindow();
        MyFrameAnimationView animation = loading.getContentView().findViewById(R.id.my_frame_animation_view);
        assertNotNull(animation);
        until(() -> r.done);
        assertEquals(0, r.code);
        assertFalse(r.obj().getBoolean("result"));
        // The popup is dismissed only after the callback fires, so the test waits for it to close.
        until(() -> !loading.isShowing());
        assertNotNull(animation.getDrawable());               // a frame of the animation showed
    }

    @Test
    public void anAccountErrorInTheHeartbeatLogsOutAfterThePrompt() throws Exception {
        // A guest limit of zero minutes means the first heartbeat finds no play time left.
        boom.config.put("antiAddictionGuestLimitMinute", 0);
        try {
            loginUi();
            Result events = new Result();
            BoomUiManager.getInstance().registerCommonEventListener(events);
            // Advancing 31 seconds reaches the first heartbeat.
            pass(31_000);                                       // the first heartbeat: no play time left
            assertTrue(text("CommonPromptDialog", "tv_prompt_info").startsWith("No play time left today"));
            // The event listener is not called while the prompt is still up.
            assertFalse(events.done);
            tap("CommonPromptDialog", "btn_confirm");
            until(() -> events.done);
            // The forced logout reaches the common event listener as code -2002.
            assertEquals(-2002, events.code);
            closed("CommonPromptDialog");
        } finally {
            // Restored here because later tests share the same config.
            boom.config.put("antiAddictionGuestLimitMinute", 60);
        }
    }
}
