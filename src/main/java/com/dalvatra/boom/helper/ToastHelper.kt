/*
 * Shows toasts through ToastUtils with custom layouts, centred on screen. showToast (long) and
 * showPlainToast (short) use a text-only layout, and showIndicatorToast uses a layout with a
 * status icon. Each call inflates a new binding from the application context and does nothing when
 * that context is null.
 */
package com.dalvatra.boom.helper

import android.view.Gravity
import android.view.LayoutInflater
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.ToastCustomDefaultBinding
import com.dalvatra.boom.databinding.ToastCutomIndicateBinding

fun showToast(content: String) {
    makeToast(content, true)
}

/**
 * 显示短时长的toast
 *
 * @param content toast内容
 */
fun showPlainToast(content: String) {
    makeToast(content, false)
}

/**
 * 使用自定义布局显示toast
 *
 * @param content toast内容
 */
private fun makeToast(content: String, isLongDuration: Boolean) {
    val context = Utils.getApp()
    if (context != null) {
        val customDefaultBinding =
            ToastCustomDefaultBinding.inflate(LayoutInflater.from(context))
        customDefaultBinding.messageText.text = content
        // CENTER gravity with zero offsets puts the toast in the middle of the screen, not at the
        // default position.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
            .setDurationIsLong(isLongDuration)
            .show(customDefaultBinding.root)
    }
}

/**
 * 显示带图标的Toast
 *
 * @param content 显示的文案
 * @param isCorrect 是否是正确状态
 * @param isLongDuration 是否长时显示，默认否
 */
fun showIndicatorToast(
    content: String,
    isCorrect: Boolean,
    isLongDuration: Boolean = false
) {
    val context = Utils.getApp()
    context?.let {
        val binding = ToastCutomIndicateBinding.inflate(LayoutInflater.from(context))
        binding.tvToastContent.text = content
        // isCorrect picks the success icon, otherwise the failure icon.
        binding.statusIcon.setImageResource(if (isCorrect) R.mipmap.boom_toast_success else R.mipmap.boom_toast_fail)
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
            .setDurationIsLong(isLongDuration)
            .show(binding.root)
    }
}

/**
 * The functions above under the name ToastHelper, for callers that reach them as its members.
 */
object ToastHelper {
    fun showToast(content: String) = com.dalvatra.boom.helper.showToast(content)
    /**
     * Unlike the top-level function, this accepts null and shows an empty toast for it.
     */
    fun showPlainToast(content: String?) = com.dalvatra.boom.helper.showPlainToast(content.orEmpty())
    fun showIndicatorToast(content: String, isCorrect: Boolean, isLongDuration: Boolean = false) =
        com.dalvatra.boom.helper.showIndicatorToast(content, isCorrect, isLongDuration)
}
