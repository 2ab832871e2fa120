package com.dalvatra.boom.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalvatra.boom.library.BoomRuntimeConfig

class VerificationCodeInputModel : BaseDialogViewModel() {
    val codeLength2 = MutableLiveData<Int>()

    init {
        // Read once at creation, so later system config changes do not update it.
        codeLength2.value = BoomRuntimeConfig.require().systemConfig2.codeLength
    }
}
