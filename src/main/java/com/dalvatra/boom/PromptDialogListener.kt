/*
 * Handles a CommonRes<String> response. It first clears the loading popup on the main thread. It
 * then shows the result text in a common prompt dialog when SpanHelper accepts the code, or a
 * toast of the message otherwise.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.dialog.CommonPromptDialog
import com.dalvatra.boom.helper.SpanHelper
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.utils.LoadingPopupHelper

class PromptDialogListener internal constructor() : CommonListener<CommonRes<String>> {
    override fun onResult(res: CommonRes<String>?, code: Int, message: String) {
        LoadingPopupHelper.cleanupOnMainThread()
        if (SpanHelper.isSuccessCode(code)) {
            // On success res must be non-null, because its result is read with !!.
            DialogLauncher.showCommonPromptDialog(
                CommonPromptDialog.createArgument(
                    4,
                    content = res!!.result,
                    promptCode = 2,
                ),
            )
        } else {
            ToastHelper.showToast(message)
        }
    }
}
