/*
 * Tests the bind-phone, change-bound-phone and exit screens by starting each one directly with an
 * Intent from the game activity, filling its fields by view name and tapping its buttons. Results
 * come back through callbacks the test puts into static fields, ICESDKRequest.mBindCallback and
 * IceConfig.mExitCallback, as a game would. SMS codes are read from routes.codes once the server
 * has issued them, and the server's account records confirm each outcome.
 */
package com.bradaria.sdkplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.open.IceLoginPayHelper;
import com.bradaria.sdkplay.utils.PasswordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens a game opens itself with an Intent: bind a phone, change the bound phone, exit. */
@RunWith(RobolectricTestRunner.class)
public class BindScreensTest extends ScreenTestBase {
    /**
     * Records the bind result; the assertions below expect strings such as "succeed binder01".
     */
    private final Calls bind = new Calls();

    private <T extends Activity> T start(Class<T> screen) {
        // setup drives the activity through create, start and resume, so its views exist before
        // fields are typed or tapped.
        return Robolectric.buildActivity(screen, new Intent(game, screen)).setup().get();
    }

    @Test
    public void bindActivityBindsAPhoneWithItsSmsCode() throws Exception {
        login("binder01");
        ICESDKRequest.mBindCallback = bind; // as the game sets it
        BindActivity screen = start(BindActivity.class);
        type(screen, "uet_phone_account", "13700137000");
        type(screen, "uet_phone_password_ensure", "secret77");
        tap(screen, "btn_phone_binding");
        // Binding with no code entered only shows the empty-code toast, asserted at once with no
        // waiting.
        assertEquals(string("bradaria_prompt_verifycode_null"), ShadowToast.getTextOfLatestToast());
        tap(screen, "tv_verification_code_timer");
        // The code is sent asynchronously, and routes.codes gains the number only once the server
        // has handled the send, so reading it earlier would return null.
        waitFor(() -> routes.codes.containsKey("13700137000"));
        type(screen, "uet_phone_password", routes.codes.get("13700137000"));
        tap(screen, "btn_phone_binding");
        waitFor(() -> bind.result != null);
        assertEquals("succeed binder01", bind.result);
        // The password typed in the ensure field becomes the phone's login password, which the
        // login on the last line relies on.
        assertEquals("13700137000", server.user("binder01").getString("phone"));
        assertTrue(screen.isFinishing());
        ok(cb -> IceLoginPayHelper.login("13700137000", "secret77", cb)); // the phone logs in with the password typed
    }

    @Test
    public void modifyBindChecksTheOldPhoneThenBindsTheNewOne() throws Exception {
        // Seeding a known code lets phoneRegister create the account directly, without going
        // through the register screen.
        routes.codes.put("13600136000", "111111");
        ApiRequest.phoneRegister("13600136000", "secret66", "111111", null);
        waitFor(() -> server.accounts.containsKey("13600136000"));
        PasswordUtils.saveLoginUser("13600136000", "secret66");
        // Cleared so the wait below sees the value written by the saved-account login, not one
        // left over from an earlier test.
        IceConfig.oldPhone = "";
        IceLoginPayHelper.loginWithUI(game, new Calls()); // logs the saved account in
        waitFor(() -> IceConfig.oldPhone.equals("13600136000"));
        ICESDKRequest.mBindCallback = bind;

        ModifyBindActivity old = start(ModifyBindActivity.class);
        // The old phone is shown masked: the middle four digits of 13600136000 appear as
        // asterisks.
        assertEquals("136****6000", text(old, "oldphone"));
        tap(old, "tv_verification_code_timer");
        waitFor(() -> routes.codes.containsKey("13600136000"));
        type(old, "uet_phone_password", routes.codes.get("13600136000"));
        tap(old, "btn_next_step");
        // The check of the old phone's code is asynchronous; the ensure screen is started only
        // after the server answers.
        waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
        ModifyBindEnsureActivity ensure = next(old);
        type(ensure, "uet_phone_account", "13500135000");
        tap(ensure, "tv_verification_code_timer");
        waitFor(() -> routes.codes.containsKey("13500135000"));
        type(ensure, "uet_phone_password", routes.codes.get("13500135000"));
        tap(ensure, "btn_modify_ensure");
        waitFor(() -> bind.result != null);
        // The callback reports the old number, while IceConfig.oldPhone now holds the new one, and
        // the server moved password secret66 to the new number's account.
        assertEquals("succeed 13600136000", bind.result);
        assertEquals("13500135000", IceConfig.oldPhone);
        assertEquals("secret66", server.accounts.get("13500135000"));
    }

    @Test
    public void exitActivityReportsOnlyTheConfirmedExit() throws Exception {
        // An array, so the lambda can increment a counter it captures.
        int[] exits = {0};
        IceConfig.mExitCallback = () -> exits[0]++; // as the game sets it
        ExitActivity cancel = start(ExitActivity.class);
        tap(cancel, "btn_exit_cancel");
        assertTrue(cancel.isFinishing());
        ExitActivity exit = start(ExitActivity.class);
        tap(exit, "btn_exit_ensure");
        assertTrue(exit.isFinishing());
        // Cancel finishes its screen without calling the exit callback, so only the confirmed exit
        // is counted.
        assertEquals(1, exits[0]);
    }
}
