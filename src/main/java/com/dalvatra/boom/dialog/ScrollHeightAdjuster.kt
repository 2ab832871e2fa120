/*
 * Caps the privacy scroll view's height at 35% of the content layout's measured height. For
 * example, a measured height of 1001 px gives 350.35, which rounds to 350.
 */
package com.dalvatra.boom.dialog

import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt

internal class ScrollHeightAdjuster(private val owner: PrivacyScrollLayoutListener) : Runnable {

    override fun run() {
        val scrollLayoutParams = owner.dialog.binding.scrollView.layoutParams as ConstraintLayout.LayoutParams
        val layout = owner.dialog.binding.clPrivacyDialogContent
        val scrollMaxHeight = (layout.measuredHeight * 0.35f).roundToInt()
        // The params are reassigned only when the cap changes. Reassigning them requests another
        // layout, which would fire the global layout listener and post this task again without
        // end.
        if (scrollLayoutParams.matchConstraintMaxHeight != scrollMaxHeight) {
            scrollLayoutParams.matchConstraintMaxHeight = scrollMaxHeight
            owner.dialog.binding.scrollView.layoutParams = scrollLayoutParams
        }
    }
}
