package com.dalvatra.boom.dialog

import android.text.Editable
import android.text.TextWatcher

/**
 * Called to receive [TextWatcher] callback methods in [RealNameAuthenticationDialog] when
 * the text of id number is changed.
 */
class IdNumberInputWatcher internal constructor(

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
        s?.let {
            // Valid at 18 or more characters. Only the length is checked here.
            dialog.idValid = it.length >= 18
            dialog.refreshSubmitButton()
        }
    }
}
