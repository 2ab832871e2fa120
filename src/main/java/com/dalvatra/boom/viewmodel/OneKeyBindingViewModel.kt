/*
 * Holds LiveData for a binding view: a message text plus success and enabled flags.
 */
package com.dalvatra.boom.viewmodel

import androidx.lifecycle.MutableLiveData

class OneKeyBindingViewModel : BaseDialogViewModel() {

    var message = MutableLiveData<String>()

    var bindingSuccess = MutableLiveData<Boolean>()

    var bindingEnabled = MutableLiveData<Boolean>()

}
