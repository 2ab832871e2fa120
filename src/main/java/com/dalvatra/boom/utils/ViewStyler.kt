package com.dalvatra.boom.utils

import android.view.View

/**
 * Styles a dialog's root view: its children are clipped to the root's rounded outline, so the
 * skin's corner radius shows on the content too.
 */
object ViewStyler {
    fun applyStyle(view: View) {
        view.clipToOutline = true
    }
}
