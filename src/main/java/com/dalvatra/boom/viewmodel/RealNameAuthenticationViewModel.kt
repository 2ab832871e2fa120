package com.dalvatra.boom.viewmodel

/**
 * State of the real-name dialog: the dialog background of [BaseDialogViewModel].
 */
class RealNameAuthenticationViewModel : BaseDialogViewModel()
