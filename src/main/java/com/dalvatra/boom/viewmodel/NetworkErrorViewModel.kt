package com.dalvatra.boom.viewmodel

/**
 * State of the network error dialog: the dialog background of [BaseDialogViewModel].
 */
class NetworkErrorViewModel : BaseDialogViewModel()
