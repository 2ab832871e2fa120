package com.dalvatra.boom.viewmodel

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

/**
 * State of the phone login dialog: which of close, back and guest login show, and the body
 * background (the rounded background of [BaseDialogViewModel]).
 */
class PhoneLoginViewModel : BaseDialogViewModel() {

    val closeHidden = MutableLiveData<Boolean>()

    val backVisible = MutableLiveData<Boolean>()

    val guestVisible = MutableLiveData<Boolean>()

    @JvmField
    val icon: ObservableField<Drawable> = background
}
