/*
 * Parses a JSON reply into a CommonRes whose result type is the type argument a subclass gives
 * this class. On success it shows the reply's message when the code is not the success code. The
 * init block reads that argument from the subclass's generic superclass, and parse passes it to
 * GsonUtils. Subclasses override onSuccess and usually call super.onSuccess for the message
 * display before passing the result on.
 */
package com.dalvatra.boom.net

import com.blankj.utilcode.util.GsonUtils
import com.dalvatra.boom.Constants
import com.dalvatra.boom.dialog.CommonPromptDialog
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.lib.net.response.BaseResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class CommonResponse<T> : BaseResponse<CommonRes<T>>() {
    /**
     * Set in init; for a subclass declared as X<T> : CommonResponse<Boolean?> this is the Boolean
     * class.
     */
    val type: Type

    private fun showMessage(res: CommonRes<T>?) {
        // Nothing is shown when UI is disabled, when res is null, when the code is the success
        // code, or when messageStyle is null.
        if (!Constants.isShowUIEnabled) {
            return
        }
        if (res != null && res.code != BusinessCode.SUCCESS_CODE.code) {
            if (res.messageStyle != null) {
                // Types 0 and 1 show toasts, 2 shows nothing, and any other value opens a prompt
                // dialog that also gets the type; for example, code 30023 with type 1 calls
                // showIndicatorToast(message, false, false).
                when (res.messageStyle.messageType) {
                    0 -> if (isIndicatorToastCode(res.code)) {
                        ToastHelper.showIndicatorToast(res.message, false, true)
                    } else {
                        ToastHelper.showToast(res.message)
                    }
                    1 -> if (isIndicatorToastCode(res.code)) {
                        ToastHelper.showIndicatorToast(res.message, false, false)
                    } else {
                        ToastHelper.showPlainToast(res.message)
                    }
                    2 -> {
                    }
                    else -> DialogLauncher.showCommonPromptDialog(
                        CommonPromptDialog.createArgument(
                            type = res.messageStyle.messageType,
                            title = res.messageStyle.messageTitle,
                            content = res.message,
                            promptCode = res.code,
                            positive = res.messageStyle.buttonName,
                            jumpUrl = res.messageStyle.page
                        )
                    )
                }
            }
        }
    }

    override fun onSuccess(res: CommonRes<T>) {
        showMessage(res)
    }

    override fun parse(json: String): CommonRes<T> {
        return GsonUtils.fromJson(
            json,
            GsonUtils.getType(CommonRes::class.java, type)
        )
    }

    companion object {
        private val indicatorToastCodes = listOf(
            30011,
            30023,
            30027,
            30028,
        )

        val indicatorToastCode: List<Int>
            get() = indicatorToastCodes
    }

    private fun isIndicatorToastCode(code: Int) = indicatorToastCodes.contains(code)

    init {
        // Resolve the concrete result type declared by the subclass
        val superClass = javaClass.genericSuperclass
        // The runtime class must directly extend CommonResponse with a type argument; otherwise
        // the cast fails or the wrong type is read.
        type = (superClass as ParameterizedType).actualTypeArguments[0]
    }
}
