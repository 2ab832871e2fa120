/*
 * Holds the verification code length, read once from BoomRuntimeConfig's systemConfig when the
 * view model is created.
 */
package com.dalvatra.boom.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalvatra.boom.library.BoomRuntimeConfig

class VerificationCodeInputModel : BaseDialogViewModel() {
    val verificationCodeLength = MutableLiveData<Int>()

    init {
        verificationCodeLength.value = BoomRuntimeConfig.require().systemConfig.codeLength
    }
}
