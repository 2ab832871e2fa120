/*
 * Runs BoomUiManager.init through its screens. It covers agreeing to the privacy policy, refusing
 * and being asked again, and a failing init request answered by a retry on the network error
 * dialog. Each test starts init with startInit, then taps the dialogs and reads the code from the
 * listener.
 */
package com.dalvatra.boom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** U1: BoomUiManager.init with the privacy policy dialog, its give-up prompt and the network error dialog. */
public class InitScreensTest extends BoomUiTestBase {

    @Test
    public void policyShowsAndAgreeingInits() throws Exception {
        Result r = startInit();
        // The policy text is also the assertion message, so a failure shows what the dialog held.
        assertTrue(text("PrivacyPolicyDialog", "tv_info"), text("PrivacyPolicyDialog", "tv_info").contains("Privacy Policy (version 1)"));
        tap("PrivacyPolicyDialog", "bt_agree");
        waitFor(() -> r.done);
        assertEquals(r.message, 0, r.code);
        closed("PrivacyPolicyDialog");
    }

    @Test
    public void disagreeAsksToGiveUp() throws Exception {
        Result r = startInit();
        tap("PrivacyPolicyDialog", "btn_disagree");
        assertTrue(text("CommonPromptDialog", "tv_prompt_info"), text("CommonPromptDialog", "tv_prompt_info").contains("Give up"));
        tap("CommonPromptDialog", "btn_confirm");             // "Cancel": back to the policy
        tap("PrivacyPolicyDialog", "btn_disagree");
        tap("CommonPromptDialog", "btn_cancel");              // "OK": give up
        waitFor(() -> r.done);
        // Giving up ends init with -502, and no policy dialog is left open.
        assertEquals(-502, r.code);
        assertFalse(r.done && shown("PrivacyPolicyDialog") != null);
    }

    @Test
    public void networkErrorRetriesInit() throws Exception {
        // Marking the init path unavailable makes the request fail, so the network error dialog
        // comes up instead of a result.
        boom.unavailable.add("client/init/android");
        Result r = startInit();
        tap("PrivacyPolicyDialog", "bt_agree");
        dialog("NetworkErrorDialog");
        assertFalse(r.done);
        // Clearing it before the retry lets the second request succeed.
        boom.unavailable.clear();
        tap("NetworkErrorDialog", "btn_retry");
        waitFor(() -> r.done);
        assertEquals(r.message, 0, r.code);
        closed("NetworkErrorDialog");
    }
}
