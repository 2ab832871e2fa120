/*
 * Holds LiveData for a login view: phone number, in-progress flag, error message and success flag,
 * with no logic.
 */
package com.dalvatra.boom.viewmodel

import androidx.lifecycle.MutableLiveData

class OneKeyLoginViewModel : BaseDialogViewModel() {
    var phoneNumber = MutableLiveData<String>()
    var loginInProgress = MutableLiveData<Boolean>()
    var errorMessage = MutableLiveData<String>()
    val loginSuccess = MutableLiveData<Boolean>()
}
