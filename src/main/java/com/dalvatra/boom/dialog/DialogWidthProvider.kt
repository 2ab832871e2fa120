package com.dalvatra.boom.dialog

import com.blankj.utilcode.util.SizeUtils

/**
 * The dialog width in pixels.
 */
internal object DialogWidthProvider : () -> Int {
    val instance get() = this

    override fun invoke(): Int {
        // A fixed 320 dp, converted to pixels for the current screen density.
        return SizeUtils.dp2px(320f)
    }
}
