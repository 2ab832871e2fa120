/*
 * Makes one privacy-policy entry in spanned text clickable. A tap opens the entry's linkUrl in the
 * external-link web dialog through DialogLauncher, and the text is drawn in userPolicyColor2.
 */
package com.dalvatra.boom.helper

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.dialog.WebExternalLinkDialog
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.model.PrivacyPolicyRes

/**
 * 描述一段文字的单独span
 *
 * @param model 隐私政策条目，点击后打开其链接
 */
class PrivacyPolicySpan(
    private val model: PrivacyPolicyRes.PrivacyPolicyParseModel
) : ClickableSpan() {

    override fun onClick(widget: View) {
        //打开webView路径
        DialogLauncher.showWebExternalLink(
            WebExternalLinkDialog.getStartArgument(
                model.linkUrl
            )
        )
    }

    /**
     * ClickableSpan normally uses the link colour and an underline; this override replaces both,
     * so the entry is marked by colour alone.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color =
            ContextCompat.getColor(Utils.getApp(), R.color.userPolicyColor2)
        ds.isUnderlineText = false
    }
}
