/*
 * Tests loginWithUI end to end: the game activity starts LoginActivity, and the test fills fields
 * and taps views by name. Results arrive in the Calls recorder as strings such as "succeed
 * player01", "failed 100034" or "canceled back". Subscreens are reached with next and dialogs
 * through Robolectric shadows. Timed behaviour, such as the code countdown and the auto-login
 * delay, is driven by advancing the main looper clock. The WeChat and QQ paths use FakeWechat and
 * the Tencent login-answer hook.
 */
package com.bradaria.sdkplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.open.IceLoginPayHelper;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.bradaria.sdkplay.wxapi.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** loginWithUI: the login screen and the screens and dialogs it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ScreenTestBase {
    private final Calls calls = new Calls();

    private LoginActivity openLogin() throws Exception {
        IceLoginPayHelper.loginWithUI(game, calls);
        // With no saved account, loginWithUI starts LoginActivity instead of logging in; next
        // builds the screen the game was asked to start.
        return next(game);
    }

    private void waitForSuccess() throws InterruptedException {
        // Waits for success specifically, because a failure or cancel string also makes result
        // non-null.
        waitFor(() -> calls.result != null && calls.result.startsWith("succeed"));
    }

    @Test
    public void accountLoginChecksTheFieldsThenLogsIn() throws Exception {
        server.accounts.put("player01", "secret99");
        LoginActivity login = openLogin();
        tap(login, "login");
        assertEquals(string("bradaria_null_name_password"), ShadowToast.getTextOfLatestToast());
        // A seven-digit, all-numeric name fails the local name check, so its toast is asserted
        // right after the tap with no server reply to wait for.
        type(login, "login_name", "1234567");
        type(login, "login_password", "secret99");
        tap(login, "login");
        assertEquals("请输入包含字母的用户名或者手机号", ShadowToast.getTextOfLatestToast());

        type(login, "login_name", "player01");
        type(login, "login_password", "wrong-pass");
        tap(login, "login");
        // The wrong password does reach the server, so the test waits for the failed callback; the
        // screen stays open for the retry below.
        waitFor(() -> calls.result != null);
        assertEquals("failed 100034", calls.result);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, "login_password", "secret99");
        tap(login, "login");
        waitForSuccess();
        assertEquals("succeed player01", calls.result);
        assertTrue(login.isFinishing());
    }

    @Test
    public void touristLogin() throws Exception {
        tap(openLogin(), "tourist_login");
        waitForSuccess();
        assertEquals("tourist", calls.user.getUserType());
    }

    @Test
    public void registerWithSmsCodeThenLogin() throws Exception {
        LoginActivity login = openLogin();
        tap(login, "phone_register");
        PhoneRegisterActivity register = next(login);
        type(register, "uet_phone_account", "13800138000");
        tap(register, "tv_verification_code_timer");
        waitFor(() -> routes.codes.containsKey("13800138000"));
        // The countdown shows 60 once the code request has returned; advancing the main looper
        // clock by 3 s must lower it.
        waitFor(() -> text(register, "tv_verification_code_timer").equals("60"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Integer.parseInt(text(register, "tv_verification_code_timer")) < 60);

        // The agreement link opens a dialog, which is dismissed before typing goes on.
        tap(register, "agreement");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        type(register, "uet_phone_password", routes.codes.get("13800138000"));
        type(register, "uet_phone_password_ensure", "secret99");
        tap(register, "agreement_checkbox"); // ticked at start: untick
        // With the box unticked, registering is refused locally with the agreement toast.
        tap(register, "btn_phone_register");
        assertEquals("注册前先同意《用户注册许可使用协议》", ShadowToast.getTextOfLatestToast());
        tap(register, "agreement_checkbox");
        assertTrue(((CheckBox) view(register, "agreement_checkbox")).isChecked());
        tap(register, "btn_phone_register");
        waitForSuccess();
        assertEquals("succeed 13800138000", calls.result);
        // The server stores the ensure-field password, while the SMS code goes into
        // uet_phone_password.
        assertEquals("secret99", server.accounts.get("13800138000"));
    }

    @Test
    public void forgotPasswordResetsWithSmsCodeThenLogsIn() throws Exception {
        routes.codes.put("13900139000", "123456");
        // With a null callback, the only sign the account exists is on the server, so the wait
        // polls the accounts map.
        ApiRequest.phoneRegister("13900139000", "old-secret", "123456", null);
        waitFor(() -> server.accounts.containsKey("13900139000"));
        LoginActivity login = openLogin();
        tap(login, "forgetPassword");
        ResetPasswordActivity reset = next(login);
        type(reset, "uet_phone_account", "13900139000");
        tap(reset, "tv_verification_code_timer");
        waitFor(() -> routes.codes.containsKey("13900139000"));
        type(reset, "uet_phone_password", routes.codes.get("13900139000"));
        type(reset, "uet_phone_password_ensure", "new-secret");
        tap(reset, "btn_reset_password");
        waitForSuccess();
        assertEquals("succeed 13900139000", calls.result);
        // The reset replaced old-secret on the server.
        assertEquals("new-secret", server.accounts.get("13900139000"));
    }

    @Test
    public void savedAccountsListDeletesARowAndLogsInWithAnother() throws Exception {
        server.accounts.put("player02", "secret02");
        LoginActivity login = openLogin(); // with saved accounts, loginWithUI would log in the last one at once
        // The users are saved after the screen has opened, so loginWithUI does not log one in at
        // once; the list dialog reads them when iv_account_checkout is tapped.
        PasswordUtils.addOneUser("player01", "secret01");
        PasswordUtils.addOneUser("player02", "secret02");
        tap(login, "iv_account_checkout");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the ListView as its first child.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("player02", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(id("tv_account_name"))).getText().toString()); // newest first
        // Row 1 is player01, the older entry; its delete icon removes it from both the adapter and
        // the saved users.
        list.getAdapter().getView(1, null, list).findViewById(id("iv_account_delete")).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, PasswordUtils.queryUsers().size());

        // Clicking row 0 logs in player02 with its saved password secret02, which the server
        // knows.
        list.performItemClick(null, 0, 0);
        waitForSuccess();
        assertEquals("succeed player02", calls.result);
    }

    @Test
    public void closeAndBackReportCancel() throws Exception {
        LoginActivity login = openLogin();
        tap(login, "close");
        // Close and back report different codes, canceled and back.
        assertEquals("canceled canceled", calls.result);
        assertTrue(login.isFinishing());
        openLogin().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("canceled back", calls.result);
    }

    @Test
    public void autoLoginOfASavedAccountOffersTheSwitchDialog() throws Exception {
        server.accounts.put("player01", "secret99");
        PasswordUtils.saveLoginUser("player01", "secret99");
        IceLoginPayHelper.loginWithUI(game, calls);
        // The LoadingDialog view holds its notice text as child 1; while the saved user's
        // auto-login is pending, the notice shows HINT_CLICK_CHECKOUT.
        TextView notice = (TextView) ((ViewGroup) LoadingDialog.getView()).getChildAt(1);
        waitFor(() -> SDKStringConfig.HINT_CLICK_CHECKOUT.equals(notice.getText().toString()));
        // Once 2 s of looper time have passed, the delayed login has reported success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("succeed player01", calls.result);

        // Reset, so the final assertion catches any late success.
        calls.result = null;
        IceLoginPayHelper.loginWithUI(game, calls);
        waitFor(() -> LoadingDialog.getView() != null && ((TextView) ((ViewGroup) LoadingDialog.getView()).getChildAt(1))
                .getText().toString().equals(SDKStringConfig.HINT_CLICK_CHECKOUT));
        // Tapping the notice during the delay opens a switch dialog; its negative button opens
        // LoginActivity and clears the saved login name.
        tap(LoadingDialog.getView());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PasswordUtils.getLoginUserName());
        // Moving 3 s, past the 2 s delay seen above, shows that the pending auto-login was
        // dropped: no result arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, calls.result);
    }

    @Test
    public void wechatLoginNeedsWechatThenItsAuthCodeLogsIn() throws Exception {
        LoginActivity login = openLogin();
        tap(login, "btn_wechat_login");
        // Before App.api is replaced, WeChat counts as not installed and only a toast appears.
        assertEquals(string("bradaria_prompt_no_wechat_app"), ShadowToast.getTextOfLatestToast());

        // WeChat, once the user agrees, hands the game's WXEntryActivity an auth code
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        routes.wechatCodes.put("wx-code-1", "wx-open-1");
        // The code exchange also goes to the test server, which maps wx-code-1 to the openid
        // wx-open-1.
        IceConfig.wechatApiUrl = server.url();
        App.api = FakeWechat.answering(resp);
        // The fake answers handleIntent with resp, so creating the entry activity delivers the
        // auth code and login goes on with it.
        Robolectric.buildActivity(BaseWXEntryActivity.class, new Intent()).setup();
        waitForSuccess();
        // The user id reported is the openid the server mapped from the code.
        assertEquals("succeed wx-open-1", calls.result);
    }

    @Test
    public void qqLoginCancelsWithoutQqAndLogsInWithItsAnswer() throws Exception {
        LoginActivity login = openLogin();
        tap(login, "btn_qq_login");
        // With no login answer set, the QQ login ends in the cancel toast.
        assertEquals(SDKStringConfig.PROMPT_LOGIN_CANCEL, ShadowToast.getTextOfLatestToast());
        Tencent.setLoginAnswer(new JSONObject().put("openid", "qq-open-1").put("access_token", "qq-token")
                .put("expires_in", "7776000"));
        try {
            tap(login, "btn_qq_login");
            waitForSuccess();
        } finally {
            Tencent.setLoginAnswer(null);
        }
        assertEquals("succeed qq-open-1", calls.result);
    }
}
