/*
 * Holds LiveData for a help view's title, content and button text.
 */
package com.dalvatra.boom.viewmodel

import androidx.lifecycle.MutableLiveData

class RechargeHelpViewModel : BaseDialogViewModel() {

    val title = MutableLiveData<String>()

    val content = MutableLiveData<String>()

    val buttonText = MutableLiveData<String>()

}
