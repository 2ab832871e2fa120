/*
 * One-shot pre-draw hook that copies the box's measured size into its layout fields, builds its
 * bounds rectangle and runs updateLayout just before the first draw.
 */
package com.dalvatra.boom.widget;

import android.graphics.RectF;
import android.view.ViewTreeObserver;

class PasswordBoxPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final CustomPasswordInputBox box;

    PasswordBoxPreDrawListener(CustomPasswordInputBox box) {
        this.box = box;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so it runs only once and later size changes do not recompute the cells.
        box.getViewTreeObserver().removeOnPreDrawListener(this);
        box.viewWidth = box.getWidth();
        box.viewHeight = box.getHeight();
        box.bounds = new RectF(0, 0, box.viewWidth, box.viewHeight);
        box.updateLayout();
        // Returning true lets the pending draw go ahead with the new layout.
        return true;
    }
}
