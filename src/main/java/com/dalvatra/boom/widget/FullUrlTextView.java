/*
 * Text view for HTML content. setText(String) parses the HTML, using an HtmlImageGetter so that
 * images load into the text asynchronously. It then replaces each link span with one that opens
 * the app's external link dialog, and turns on link movement so that taps reach those spans.
 */
package com.dalvatra.boom.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalvatra.boom.dialog.WebExternalLinkDialog;
import com.dalvatra.boom.library.DialogLauncher;

public class FullUrlTextView extends AppCompatTextView {

    private Html.ImageGetter imageGetter;

    public FullUrlTextView(Context context) {
        super(context);
        initImageGetter();
    }

    public FullUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImageGetter();
    }

    private void initImageGetter(){
        imageGetter = new HtmlImageGetter(this);
    }

    /**
     * An overload taking String, so only callers that pass a String get HTML parsing and link
     * replacement; CharSequence calls go to the normal setText.
     */
    public void setText(String sourceText) {
        Spanned text;
        // On API 24 and up the legacy mode is passed explicitly, matching the two-argument call
        // used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(sourceText, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            text = Html.fromHtml(sourceText, imageGetter, null);
        }
        replaceUrlSpans(this, text);
    }

    // swaps every URLSpan for one that opens the external link dialog
    private void replaceUrlSpans(TextView textView, CharSequence text) {
        // When the text is not Spannable, nothing is set and the view keeps its previous text.
        if (text instanceof Spannable) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            for (int i = 0, length = urlSpans == null ? 0 : urlSpans.length; i < length; i++) {
                URLSpan urlSpan = urlSpans[i];
                // Start and end are read before removal, because a removed span no longer reports
                // a position.
                int start = ssb.getSpanStart(urlSpan);
                int end = ssb.getSpanEnd(urlSpan);
                ExternalLinkSpan span = new ExternalLinkSpan(textView, urlSpan.getURL());
                ssb.removeSpan(urlSpan);
                ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Set as SPANNABLE so HtmlImageTarget can later find a Spannable and re-set it once an
            // image arrives.
            textView.setText(ssb, TextView.BufferType.SPANNABLE);
        }
    }

    private static class ExternalLinkSpan extends URLSpan {
        private View view;

        public ExternalLinkSpan(View view, String url) {
            super(url);
            this.view = view;
        }

        @Override
        public void onClick(View widget) {
            // The click ignores the default URL handling and passes only this span's URL to the
            // dialog launcher.
            DialogLauncher.INSTANCE.showWebExternalLink(
                    WebExternalLinkDialog.Companion.getStartArgument(getURL(), "", -1, 4));
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link colour from URLSpan but removes the underline.
            ds.setUnderlineText(false);
        }
    }
}
