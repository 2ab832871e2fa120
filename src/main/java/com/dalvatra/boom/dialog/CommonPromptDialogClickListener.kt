/*
 * Handles the confirm click on the common prompt dialog. When the dialog carries a jump URL it
 * opens that URL in the external-link web dialog. Otherwise it records a confirm event tagged with
 * the dialog's prompt code. Either way the prompt is then dismissed.
 */
package com.dalvatra.boom.dialog

import android.text.TextUtils
import android.view.View
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.login.OperationEventManager

/**
 * Desc    : 公共弹窗点击监听器
 */
internal class CommonPromptDialogClickListener(private val dialog: CommonPromptDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null or empty jump URL falls through to the event branch.
        if (!TextUtils.isEmpty(dialog.jumpUrl)) {
            DialogLauncher.showWebExternalLink(
                WebExternalLinkDialog.getStartArgument(dialog.jumpUrl)
            )
            dialog.dismiss()
        }else {
            // Listeners registered with the event manager, such as the phone-change listener,
            // receive this event together with its prompt code.
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM,
                mutableMapOf(
                    "promptCode" to dialog.promptCode
                )
            )
            dialog.dismiss()
        }
    }
}
