/*
 * Glide target that, when the bitmap arrives, adds it as level 0 of the drawable handed out by
 * HtmlImageGetter and sizes that drawable to the bitmap's pixels. It then re-sets the text view's
 * text so the image span is measured again.
 */
package com.dalvatra.boom.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Spannable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class HtmlImageTarget extends CustomTarget<Bitmap> {

    final HtmlImageGetter imageGetter;
    final LevelListDrawable drawable;

    HtmlImageTarget(HtmlImageGetter imageGetter, LevelListDrawable drawable) {
        this.imageGetter = imageGetter;
        this.drawable = drawable;
    }

    @Override
    public void onResourceReady(Bitmap bitmap,
            Transition<? super Bitmap> transition) {
        final BitmapDrawable bitmapDrawable = new BitmapDrawable(
                imageGetter.textView.getContext().getResources(), bitmap);
        // A LevelListDrawable starts at level 0, so the range 0..0 makes this bitmap the visible
        // one.
        bitmapDrawable.setLevel(0);
        drawable.addLevel(0, 0, bitmapDrawable);
        // Without these bounds the placeholder stays 0 by 0 and the image takes no space.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // re-set the text so the loaded image is laid out
        CharSequence html = imageGetter.textView.getText();
        if (html instanceof Spannable) {
            imageGetter.textView.setText(html, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
