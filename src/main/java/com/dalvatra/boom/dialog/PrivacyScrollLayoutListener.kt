/*
 * On every global layout pass, posts a ScrollHeightAdjuster so the scroll height is recalculated
 * after layout completes.
 */
package com.dalvatra.boom.dialog

import android.view.ViewTreeObserver

internal class PrivacyScrollLayoutListener(val dialog: PrivacyPolicyDialog) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        dialog.binding.scrollView.post(ScrollHeightAdjuster(this))
    }
}
