/*
 * Hides the soft keyboard through the verification-code field's window token, reached via the
 * listener's owner dialog.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.utils.InputMethodHelper

class HideKeyboardRunnable(private val owner: PhoneLoginEventListener) : Runnable {
    override fun run() {
        InputMethodHelper.getInstance().hideSoftInput(
            owner.owner.binding.piwVerificationCode.windowToken,
            0
        )
    }
}
