/*
 * Extracts the links from an HTML privacy policy, pairing each anchor's visible text with its URL.
 * The list is built lazily from privacyPolicy on first access, so that field must be filled before
 * parseList is read.
 */
package com.dalvatra.boom.model

import android.os.Build
import android.text.Html
import android.text.style.URLSpan

class PrivacyPolicyRes : BaseModel() {
    var privacyPolicy = ""
    var privacyPolicyVersion = ""
    /**
     * Computed once on the first read. Later assignments to privacyPolicy are not re-parsed.
     */
    val parseList: List<PrivacyPolicyParseModel> by lazy { parseModel() }

    private fun parseModel(): List<PrivacyPolicyParseModel> {
        // API 24 and up use the overload that takes flags; older devices only have the deprecated
        // one-argument form.
        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(privacyPolicy, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(privacyPolicy)
        }
        val list = mutableListOf<PrivacyPolicyParseModel>()
        val urlSpans: Array<URLSpan>? =
            spanned.getSpans(0, spanned.length, URLSpan::class.java)
        // Policy text without any anchors gives an empty list.
        if (urlSpans.isNullOrEmpty()) return list
        for (urlSpan in urlSpans) {
            val start = spanned.getSpanStart(urlSpan)
            val end = spanned.getSpanEnd(urlSpan)
            // This is the anchor's shown text, e.g. <a href="u">Terms</a> gives "Terms".
            val content = spanned.subSequence(start, end).toString()

            val linkUrl = urlSpan.url
            list.add(
                PrivacyPolicyParseModel(
                    content = content,
                    linkUrl = linkUrl
                )
            )
        }
        return list
    }

    data class PrivacyPolicyParseModel(
        val content: String,
        val linkUrl: String
    ) : BaseModel()
}
