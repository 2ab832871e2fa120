/*
 * Keeps the binding dialog's controls in step with the phone field as the user types: the clear
 * button shows for any text, and focus is reapplied after every change, deletions included.
 */
package com.dalvatra.boom.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PhoneNumberTextWatcher internal constructor(private val dialog: PhoneNumberBindingDialog) :
    TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.binding.btnDelete
            .visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
        // Enabled only from 11 characters: a 10-character entry leaves it off, and the 11th turns
        // it on.
        dialog.binding.btnVerificationCode
            .isEnabled = s != null && s.isNotEmpty() && s.length > 10
        dialog.focusEditText()
    }
}
