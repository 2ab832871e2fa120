/*
 * Runnable that opens the soft keyboard for the binding dialog's phone field, then moves focus
 * onto that field.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.utils.InputMethodHelper

internal class FocusEditTextTask(private val dialog: PhoneNumberBindingDialog) : Runnable {

    override fun run() {
        InputMethodHelper.getInstance()
            .showSoftInput(dialog.binding.etPhoneNumber)
        dialog.binding.etPhoneNumber.requestFocus()
    }
}
