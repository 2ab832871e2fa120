/*
 * Pads a RecyclerView so that its first and last items can scroll to the vertical centre. It
 * measures once, just before drawing.
 */
package com.dalvatra.boom.dialog

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class RecyclerCenterPreDrawListener(private val recyclerView: RecyclerView) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val recyclerHeight = recyclerView.height
        val firstView = recyclerView.getChildAt(0)
        if (firstView != null) {
            // Example: a height of 300 with a 60-pixel child gives padding of 150 - 30 = 120 at
            // the top and bottom.
            val offsetHeight = recyclerHeight / 2.0F - firstView.height / 2.0F
            recyclerView.clipToPadding = false
            recyclerView.setPadding(recyclerView.paddingLeft, offsetHeight.toInt(), recyclerView.paddingRight, offsetHeight.toInt())
            // The listener removes itself once padding is applied. If no child exists yet, it
            // stays and retries on the next pre-draw.
            recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
        }
        return true
    }
}
