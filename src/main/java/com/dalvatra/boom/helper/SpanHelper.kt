/*
 * Shared helpers for reading binding and view-model classes from a generic superclass, testing
 * response codes, adding a query parameter to a URL and toggling visibility. They also append the
 * configured privacy-policy links to a SpanUtils builder, with separators between them.
 */
package com.dalvatra.boom.helper

import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.callback.BoomCallbackMarker
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.library.BoomRuntimeConfig
import java.lang.reflect.ParameterizedType

fun <T : ViewDataBinding, R : ViewModel> Any.checkDataBinding(callback: (Boolean, Class<T>?, Class<R>?) -> Unit) {
    val genericSuperclass = javaClass.genericSuperclass
    // Only the immediate superclass is inspected, so a subclass of a subclass of a generic base
    // reports false, as do BoomCallbackMarker types.
    if (this is BoomCallbackMarker || genericSuperclass !is ParameterizedType) {
        callback(false, null, null)
        return
    }

    val actualTypeArguments = genericSuperclass.actualTypeArguments
    if (actualTypeArguments.size < 2) {
        callback(false, null, null)
        return
    }
    // Both arguments must be plain classes; a parameterized or type-variable argument makes these
    // casts throw ClassCastException.
    val viewDataBindingClazz = actualTypeArguments[0] as Class<T>
    val viewModelClazz = actualTypeArguments[1] as Class<R>
    callback(
        !(viewDataBindingClazz is ViewDataBinding || viewModelClazz is ViewModel),
        viewDataBindingClazz,
        viewModelClazz
    )
}

/**
 * 判断是否成功码
 */
fun isSuccessCode(code: Int): Boolean {
    return code == BusinessCode.SUCCESS_CODE.code
}

/**
 * The key and value are appended exactly as passed: "a" gives "a?k=v", "a?x=1" gives "a?x=1&k=v",
 * and a null url gives "".
 */
fun appendQueryParam(url: String?, key: String, value: String): String {
    return url?.let {
        "$it${if (it.contains("?")) "&$key=$value" else "?$key=$value"}"
    } ?: ""
}

fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 适配接口返回的隐私文案
 *
 */
fun SpanUtils.appendPrivacy() = apply {
    // Without a configured privacy policy the builder is returned unchanged.
    if (BoomRuntimeConfig.require().privacyPolicy == null) return@apply
    val privacyPolicyRes = BoomRuntimeConfig.require().privacyPolicy!!
    privacyPolicyRes.parseList.forEachIndexed { index, it ->
        append(it.content)
            .setForegroundColor(
                ContextCompat.getColor(
                    Utils.getApp(),
                    R.color.userPolicyColor2
                )
            )
            .setBold()
            .setClickSpan(
                PrivacyPolicySpan(
                    it
                )
            )
        //最后一个不显示分隔符
        if (index < BoomRuntimeConfig.require().privacyPolicy!!.parseList.size - 1) {
            // The separator string is added only between entries: three entries get separators
            // after the first and second, and one entry gets none.
            append(Utils.getApp().getString(R.string.don)).setForegroundColor(
                ContextCompat.getColor(
                    Utils.getApp(),
                    R.color.userPolicyColor
                )
            )
        }
    }
}


/**
 * The range is inclusive at both ends: 40000 and 40100 count, 40101 does not.
 */
fun isAccountErrorCode(code: Int) = 40000 <= code && code <= 40100

/**
 * isSuccessCode as a property of the code, for callers that import inSuccessCode.
 */
val Int.inSuccessCode: Boolean get() = isSuccessCode(this)

/**
 * The functions above under the name SpanHelper, for callers that reach them as its members.
 */
object SpanHelper {
    fun isSuccessCode(code: Int) = com.dalvatra.boom.helper.isSuccessCode(code)
    fun appendQueryParam(url: String?, key: String, value: String) = com.dalvatra.boom.helper.appendQueryParam(url, key, value)
    fun <T : ViewDataBinding, R : ViewModel> checkDataBinding(target: Any, callback: (Boolean, Class<T>?, Class<R>?) -> Unit) =
        target.checkDataBinding(callback)
}
