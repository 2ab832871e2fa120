package com.dalvatra.boom.dialog

import android.text.Editable
import android.text.TextWatcher

/**
 * Called to receive [TextWatcher] callback methods in [RealNameAuthenticationDialog] when
 * the text of name is changed.
 */
class NameInputWatcher internal constructor(

        /**
         * The dialog reference.
         */
        private val dialog: RealNameAuthenticationDialog

) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Do nothing.
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing.
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text leaves the current flag unchanged.
        s?.let {
            // A name is valid at two or more characters. Submit needs both fields valid.
            dialog.nameValid = it.length >= 2
            dialog.refreshSubmitButton()
        }
    }
}
