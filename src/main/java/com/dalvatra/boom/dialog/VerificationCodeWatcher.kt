package com.dalvatra.boom.dialog

import android.text.Editable
import android.text.TextWatcher
import com.blankj.utilcode.util.KeyboardUtils

class VerificationCodeWatcher(private val owner: VerificationCodeInputDialog) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // Submits as soon as the input reaches the configured code length. The enter-code report
        // below still fires on every change.
        if (charSequence != null && charSequence.length == owner.systemConfig.codeLength) {
            KeyboardUtils.hideSoftInput(owner.binding.piwVerificationCode)
            owner.reportVerificationCode()
        }
        owner.reportEnterCode()
    }

    override fun afterTextChanged(editable: Editable?) {}
}
