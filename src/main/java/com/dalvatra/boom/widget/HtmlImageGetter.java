/*
 * Supplies drawables for image tags in HTML: it returns an empty LevelListDrawable at once and
 * starts a Glide bitmap load, whose HtmlImageTarget fills that drawable in later.
 */
package com.dalvatra.boom.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;

import com.bumptech.glide.Glide;
import com.dalvatra.boom.login.ImageOptions;

class HtmlImageGetter implements Html.ImageGetter {

    final FullUrlTextView textView;

    HtmlImageGetter(FullUrlTextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String url) {
        // The same drawable instance is handed to the target, so filling it later changes what the
        // text already holds.
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(textView.getContext())
                .asBitmap()
                .load(url)
                .apply(ImageOptions.defaultRequestOptions())
                .into(new HtmlImageTarget(this, drawable));
        // Returned empty with zero bounds, so the text first lays out with no room for the image.
        return drawable;
    }
}
