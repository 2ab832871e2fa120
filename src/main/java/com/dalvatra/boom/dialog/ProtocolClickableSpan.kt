/*
 * Clickable span that opens the phone info's protocol URL in a WebExternalLinkDialog when tapped,
 * and draws its text in userPolicyColor2 with no underline.
 */
package com.dalvatra.boom.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.model.ShanYanPhoneInfoRes

class ProtocolClickableSpan(private val phoneInfo: ShanYanPhoneInfoRes?) : ClickableSpan() {

    override fun onClick(widget: View) {
        DialogLauncher.showWebExternalLink(
            WebExternalLinkDialog.getStartArgument(
                phoneInfo?.protocolUrl
            )
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(Utils.getApp(), R.color.userPolicyColor2)
        ds.isUnderlineText = false
    }
}
