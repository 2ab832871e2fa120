package com.dalvatra.boom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.dalvatra.boom.BoomTestBase;
import com.dalvatra.boom.BoomUiManager;
import com.dalvatra.boom.dialog.BaseDialog;
import com.dalvatra.boom.login.OperationEventManager;

import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens as a player meets them: a plain activity on top, BoomUiManager's calls, dialogs found by their tag, views by
 * their id name; taps and typing, then the main looper idled until the SDK answers.
 */
public abstract class BoomUiTestBase extends BoomTestBase {

    @Before
    public void freshScreens() {
        // a fresh process: no dialog open, no screen listening; the game's activity on top
        BaseDialog.Companion.getDialogList().clear();
        OperationEventManager.INSTANCE.getListeners$sdk().clear();
        Utils.init(app);   // so utilcode sees this test's activity as the top one
        showActivity();
    }

    /** Starts BoomUiManager's init as a game calls it; the listener that gets its answer. */
    protected Result startInit() {
        Result r = new Result();
        BoomUiManager.getInstance().init(app, APP_ID, APP_KEY, "test", false, r);
        return r;
    }

    /** BoomUiManager's init as a game calls it; the player agrees to the privacy policy; asserts SUCCESS. */
    protected Result initUi() throws Exception {
        Result r = startInit();
        tap("PrivacyPolicyDialog", "bt_agree");
        waitFor(() -> r.done);
        assertEquals(r.message, 0, r.code);
        return r;
    }

    /** The open dialog of this tag, once its views are up (waits up to 10 s). */
    protected DialogFragment dialog(String tag) throws InterruptedException {
        waitFor(() -> shown(tag) != null);
        return shown(tag);
    }

    /** The dialog of this tag if it is open now, else null. */
    protected DialogFragment shown(String tag) {
        DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return d != null && d.isAdded() && !d.isRemoving() && d.getView() != null ? d : null;
    }

    /** Waits until the dialog of this tag has closed. */
    protected void closed(String tag) throws InterruptedException {
        waitFor(() -> shown(tag) == null);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(String tag, String idName) throws InterruptedException {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        V v = (V) dialog(tag).getView().findViewById(id);
        assertNotNull(tag + " has no " + idName, v);
        return v;
    }

    protected void tap(String tag, String idName) throws InterruptedException {
        view(tag, idName).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected void type(String tag, String idName, String text) throws InterruptedException {
        this.<EditText>view(tag, idName).setText(text);
        ShadowLooper.idleMainLooper();
    }

    protected String text(String tag, String idName) throws InterruptedException {
        return this.<TextView>view(tag, idName).getText().toString();
    }

    /** The words of the latest toast (the SDK's toasts carry their own layout). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : texts(t.getView());
    }

    /** All texts under a view, joined with '|'. */
    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = texts(((ViewGroup) v).getChildAt(i));
                if (!s.isEmpty()) sb.append(sb.length() > 0 ? "|" : "").append(s);
            }
        }
        return sb.toString();
    }

    /** Whether a popup window (the loading popup, the auto-login strip) is showing now. */
    protected boolean popupShowing() {
        android.widget.PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing();
    }
}
