/*
 * Lays items out in a line and, through a LinearSnapHelper attached when the RecyclerView joins
 * the window, settles the item nearest the snap point after scrolling. Once scrolling goes idle,
 * the snapped view and its adapter position go to the listener, if one is set.
 */
package com.dalvatra.boom.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that snaps items into place and reports the snapped item once scrolling stops.
 */
class PickerLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    private val snapHelper: LinearSnapHelper
    private var itemSelectedListener: OnItemSelectedListener? = null

    fun setOnItemSelectedListener(itemSelectedListener: OnItemSelectedListener?) {
        this.itemSelectedListener = itemSelectedListener
    }


    /**
     * 将SnapHelper对象与我们的RecyclerView绑定。
     */
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // Attaching happens here because the helper needs the RecyclerView, which this manager
        // only receives on attach.
        snapHelper.attachToRecyclerView(view)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // findSnapView returns null when no children are laid out, and then nothing is
            // reported.
            val centerView: View? = snapHelper.findSnapView(this)
            if (centerView != null) {
                val position = getPosition(centerView)
                if (itemSelectedListener != null) {
                    itemSelectedListener!!.onItemSelected(centerView, position)
                }
            }
        }
    }

    /**
     * 选中回调
     */
    interface OnItemSelectedListener {
        fun onItemSelected(view: View, position: Int)
    }

    init {
        snapHelper = LinearSnapHelper()
    }
}
