/*
 * Supplies the screen-level helpers every UI test here uses: a per-test reset of static SDK state,
 * init and guest login through the real dialogs, and lookups of dialogs by fragment tag and views
 * by id name. Each input helper idles the main looper once so listeners run. until also advances
 * the looper clock, so delayed work fires while the test waits on a condition. Tests call initUi
 * or loginUi first, then drive screens with tap, check and type and read them with text, toast and
 * popupText. later must sit between calls the SDK debounces.
 */
package com.dalvatra.boom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.Utils;
import com.dalvatra.boom.BoomTestBase;
import com.dalvatra.boom.BoomUiManager;
import com.dalvatra.boom.dialog.BaseDialog;
import com.dalvatra.boom.login.OperationEventManager;
import com.dalvatra.boom.utils.LoadingPopupHelper;

import org.json.JSONObject;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens as a player meets them: a plain activity on top, BoomUiManager's calls, dialogs found by their tag, views by
 * their id name; taps and typing, then the main looper idled until the SDK answers.
 */
public abstract class BoomUiTestBase extends BoomTestBase {

    /**
     * Runs before each test. The dialog list, the listeners and the loading popup sit in static
     * fields that outlive a test in the same JVM, so they are emptied before the activity is
     * shown.
     */
    @Before
    public void freshScreens() throws Exception {
        // a fresh process: no dialog open, no screen listening; the game's activity on top
        BaseDialog.Companion.getDialogList().clear();
        OperationEventManager.INSTANCE.getListeners$sdk().clear();
        // Sets LoadingPopupHelper's currentPopup to null, so no popup from an earlier test is
        // taken as the current one.
        reset(LoadingPopupHelper.class, "currentPopup", null);
        Utils.init(app);   // so utilcode sees this test's activity as the top one
        showActivity();
    }

    /** Starts BoomUiManager's init as a game calls it; the listener that gets its answer. */
    protected Result startInit() {
        Result r = new Result();
        // The fourth argument, "test", is the channel getChannel later returns. The listener comes
        // back before init finishes, so callers wait on r.done.
        BoomUiManager.getInstance().init(app, APP_ID, APP_KEY, "test", false, r);
        return r;
    }

    /** BoomUiManager's init as a game calls it; the player agrees to the privacy policy; asserts SUCCESS. */
    protected Result initUi() throws Exception {
        Result r = startInit();
        // Agreeing on the policy dialog is what lets init go on to its result.
        tap("PrivacyPolicyDialog", "bt_agree");
        until(() -> r.done);
        // The listener's message is the failure text, so a failed init says why.
        assertEquals(r.message, 0, r.code);
        return r;
    }

    /**
     * Like waitFor, but the main looper's clock runs too (50 ms a step), so the screens' delayed work (the auto-login
     * strip's greeting, dismissDelay, countdowns, heartbeats) happens while the server answers.
     */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 50 ms of looper time and 10 ms of real sleep each. That is about
        // 50 s on the looper clock and at least 10 s of wall time, which also gives other threads
        // time to post their answers.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a timeout fails with the server's hit count and the
        // last toast's text as clues.
        assertTrue("not in time; server hits: " + server.hits + "; toast: " + toast(), done.getAsBoolean());
    }

    /** Some seconds later: the SDK's debounce of repeated init / login calls (wall clock) has run out. */
    protected static void later() throws Exception {
        ((Map<?, ?>) field(DebouncingUtils.class, "KEY_MILLIS_MAP").get(null)).clear();
    }

    /** Lets the given time pass on the main looper. */
    protected static void pass(long ms) {
        // Runs, in time order, every main-looper task that falls due within ms, and moves the
        // looper clock on by that much.
        shadowMainLooper().idleFor(Duration.ofMillis(ms));
    }

    /**
     * initUi, then BoomUiManager.login; the player agrees to the terms and plays as a guest on the phone login dialog;
     * asserts SUCCESS; the login result (token, openId, register, loginType).
     */
    protected JSONObject loginUi() throws Exception {
        initUi();
        Result r = new Result();
        BoomUiManager.getInstance().login(true, r);
        // The terms are agreed first, the same precondition the phone login button enforces in
        // LoginScreensTest.
        check("PhoneLoginDialog", "cb_agreement");
        tap("PhoneLoginDialog", "tv_guest_icon");
        until(() -> r.done);
        assertEquals(r.message, 0, r.code);
        // Returns the object inside the listener's payload, so callers read openId or loginType
        // directly.
        return r.obj().getJSONObject("result");
    }

    /** The open dialog of this tag, once its views are up. */
    protected DialogFragment dialog(String tag) throws InterruptedException {
        // Waits until the tag resolves, then looks it up again, since the condition only reports
        // that it exists.
        until(() -> shown(tag) != null);
        return shown(tag);
    }

    /** The dialog of this tag if it is open now, else null. */
    protected DialogFragment shown(String tag) {
        DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment still found by tag while it is being removed, or before its view exists,
        // counts as not open. This is what lets closed wait until dismissal has gone through.
        return d != null && d.isAdded() && !d.isRemoving() && d.getView() != null ? d : null;
    }

    /** Waits until the dialog of this tag has closed. */
    protected void closed(String tag) throws InterruptedException {
        until(() -> shown(tag) == null);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(String tag, String idName) throws InterruptedException {
        // An id name that is not among the app's resources gives 0, findViewById finds nothing,
        // and the assertion below names the tag and the id.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // The cast to V is unchecked: asking for the wrong view type fails only where the caller
        // uses the result.
        V v = (V) dialog(tag).getView().findViewById(id);
        assertNotNull(tag + " has no " + idName, v);
        return v;
    }

    protected void tap(String tag, String idName) throws InterruptedException {
        // Clicks as a player would, then drains the main looper once so the click's posted work
        // has run before the next step.
        view(tag, idName).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected void check(String tag, String idName) throws InterruptedException {
        // setChecked fires the box's change listener as a tap would. On a box already checked it
        // changes nothing and fires nothing.
        this.<CompoundButton>view(tag, idName).setChecked(true);
        ShadowLooper.idleMainLooper();
    }

    protected void type(String tag, String idName, String text) throws InterruptedException {
        // setText runs the field's text watchers, so inputs that react to typing, such as the
        // delete button or the code field, respond as to a player.
        this.<EditText>view(tag, idName).setText(text);
        ShadowLooper.idleMainLooper();
    }

    protected String text(String tag, String idName) throws InterruptedException {
        // Reads the text at once and does not wait for it to change.
        return this.<TextView>view(tag, idName).getText().toString();
    }

    /** The words of the latest toast (the SDK's toasts carry their own layout). */
    protected static String toast() {
        // Null when no toast has been shown, otherwise every visible text in the toast's own view.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : texts(t.getView());
    }

    /** All texts shown under a view, joined with '|'. */
    protected static String texts(View v) {
        // A view that is not visible contributes nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView, buttons and edit fields included, gives its own text and is not searched
        // further.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = texts(((ViewGroup) v).getChildAt(i));
                // Empty texts are skipped, so no empty slots appear between separators. For
                // example, visible texts "A", "" and "C" plus a hidden "B" give "A|C".
                if (!s.isEmpty()) sb.append(sb.length() > 0 ? "|" : "").append(s);
            }
        }
        return sb.toString();
    }

    /** The texts the latest popup window shows (the auto-login strip), "" when none shows. */
    protected String popupText() {
        android.widget.PopupWindow p = shadowOf(app).getLatestPopupWindow();
        // Only the latest popup window is read; an older one still on screen is not seen here.
        return p != null && p.isShowing() ? texts(p.getContentView()) : "";
    }

    /** Whether a popup window (the loading popup, the auto-login strip) is showing now. */
    protected boolean popupShowing() {
        android.widget.PopupWindow p = shadowOf(app).getLatestPopupWindow();
        // Like popupText, this looks only at the latest popup window.
        return p != null && p.isShowing();
    }
}
