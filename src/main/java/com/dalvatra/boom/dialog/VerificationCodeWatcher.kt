/*
 * Watches the verification code field. Once the text length equals the configured code length, it
 * hides the keyboard and reports the code. On every change, whatever the length, it also reports
 * code entry.
 */
package com.dalvatra.boom.dialog

import android.text.Editable
import android.text.TextWatcher
import com.blankj.utilcode.util.KeyboardUtils

class VerificationCodeWatcher(private val owner: VerificationCodeInputDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null && s.length == owner.systemConfig.codeLength) {
            KeyboardUtils.hideSoftInput(owner.binding.piwVerificationCode)
            owner.reportVerificationCode()
        }
        owner.reportEnterCode()
    }

    override fun afterTextChanged(editable: Editable?) {}
}
