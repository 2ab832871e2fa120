/*
 * An edit text that draws its content as a row of editLength cells instead of normal text. Each
 * cell shows a bitmap chosen by whether it is empty, filled, or the most recently filled one, and
 * each typed character is drawn centered in its cell. Styled attributes set the cell count, text
 * colour, minimum gap and the three cell drawables, which are turned into bitmaps once in the
 * constructor. Layout is deferred: a one-shot pre-draw listener stores the measured size and
 * bounds and calls updateLayout, which computes cell width and gap and scales the bitmaps.
 * onTextChanged keeps inputCount equal to the text length, and the length and gap setters rerun
 * updateLayout.
 */
package com.dalvatra.boom.widget;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.dalvatra.boom.R;

public class CustomPasswordInputBox extends ForceInvalidateEditText {

    /**
     * Package-private so PasswordBoxPreDrawListener can write the measured size here.
     */
    int viewWidth;
    int viewHeight;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Null until the first pre-draw; updateLayout does nothing while it is null.
     */
    RectF bounds;

    /**
     * Cell i starts at x = (boxWidth + gapWidth) * i.
     */
    private float boxWidth;
    private float gapWidth;

    private int inputCount;

    private int editLength = 6;
    private int editColor = Color.BLACK;
    /**
     * Default of 5dp, which the minGapWidth attribute can override.
     */
    private float minGapWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
            getResources().getDisplayMetrics());
    private final boolean showEditBoxWindow;

    private Bitmap boxBitmap;

    private Bitmap inputtedBoxBitmap;

    private Bitmap checkedBoxBitmap;

    public CustomPasswordInputBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final Theme theme = context.getTheme();

        TypedArray typedArray = theme.obtainStyledAttributes(attrs,
                R.styleable.CustomPasswordInputBox, 0, 0);

        // Each attribute falls back to the field's current value when it is absent from the
        // layout.
        editLength = typedArray.getInt(R.styleable.CustomPasswordInputBox_editLength, editLength);
        editColor = typedArray.getColor(R.styleable.CustomPasswordInputBox_editTextColor, editColor);
        showEditBoxWindow = typedArray
                .getBoolean(R.styleable.CustomPasswordInputBox_showEditBoxWindow, true);
        minGapWidth = typedArray.getDimension(R.styleable.CustomPasswordInputBox_minGapWidth, minGapWidth);

        final Drawable boxWindowDrawable = typedArray
                .getDrawable(R.styleable.CustomPasswordInputBox_editBoxWindow);
        final Drawable boxWindowInputtedDrawable = typedArray
                .getDrawable(R.styleable.CustomPasswordInputBox_editBoxWindowInputted);
        final Drawable boxWindowCheckedDrawable = typedArray
                .getDrawable(R.styleable.CustomPasswordInputBox_editBoxWindowChecked);

        if (boxWindowDrawable != null) {
            boxBitmap = ImageUtils.drawable2Bitmap(boxWindowDrawable);
        }

        if (boxWindowInputtedDrawable != null) {
            inputtedBoxBitmap = ImageUtils.drawable2Bitmap(boxWindowInputtedDrawable);
        }

        if (boxWindowCheckedDrawable != null) {
            checkedBoxBitmap = ImageUtils.drawable2Bitmap(boxWindowCheckedDrawable);
        }

        // Recycled only after every attribute and drawable has been read.
        typedArray.recycle();

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(this.editColor);
        // Digits use the edit text's own text size, set in bold.
        textPaint.setTextSize(getTextSize());
        textPaint.setFakeBoldText(true);

        // Width and height are 0 until laid out, so cell sizes are computed just before the first
        // draw.
        registerPreDrawListener();

    }

    private void registerPreDrawListener() {

        getViewTreeObserver().addOnPreDrawListener(new PasswordBoxPreDrawListener(this));
    }

    // fits the box bitmaps to the view height and the computed box width
    private void scaleBitmaps() {
        float boxYScale = 1.0f;
        // The height scale always brings the bitmap to the view height, up or down; e.g. a
        // 50px-tall bitmap in a 100px view gets boxYScale 2.0.
        if (boxBitmap.getHeight() > viewHeight) {
            boxYScale = (float) viewHeight / (float) boxBitmap.getHeight();
        } else if ((boxBitmap.getHeight() < viewHeight)) {
            boxYScale = (float) viewHeight / (float) boxBitmap.getHeight();
        }

        float boxXScale = 1.0f;
        // Width is only ever shrunk: an 80px bitmap with boxWidth 75 gets boxXScale 0.9375, while
        // a narrower bitmap keeps scale 1.0.
        if (boxBitmap.getWidth() > boxWidth) {
            boxXScale = boxWidth / boxBitmap.getWidth();
        }

        if (boxXScale != 1.0f || boxYScale != 1.0f) {
            // All three bitmaps get the same factors so the cell states line up exactly.
            boxBitmap = ImageUtils.scale(boxBitmap, boxXScale, boxYScale);
            checkedBoxBitmap = ImageUtils.scale(checkedBoxBitmap, boxXScale, boxYScale);
            inputtedBoxBitmap = ImageUtils.scale(inputtedBoxBitmap, boxXScale, boxYScale);
        }
    }

    @ColorInt
    public int getEditColor() {
        return editColor;
    }

    public int getEditLength() {
        return editLength;
    }

    public float getMinGapWidth() {
        return minGapWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the edit text's usual text rendering is replaced entirely
        // by the cells and centered characters.
        drawBoxes(canvas);
        drawText(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.inputCount = text.toString().length();
        invalidate();
    }

    public void setEditColor(@ColorInt int editColor) {
        this.editColor = editColor;
        textPaint.setColor(editColor);
        invalidate();
    }

    public void setEditLength(int editLength) {
        this.editLength = editLength;
        updateLayout();
        invalidate();
    }

    public void setMinGapWidth(float minGapWidth) {
        this.minGapWidth = minGapWidth;
        updateLayout();
        invalidate();
    }

    final void updateLayout() {

        if (bounds == null) {
            return;
        }

        if (boxBitmap != null) {
            boxWidth = boxBitmap.getWidth();
            // With viewWidth 600, editLength 6 and an 80px bitmap, the spacing is (600 - 480) / 5
            // = 24.
            float initSpacing = (viewWidth - editLength * boxWidth) / (editLength - 1);
            gapWidth = initSpacing;
            // If that spacing is under the minimum, say 30, the gap becomes 30 and boxWidth
            // becomes (600 - 150) / 6 = 75.
            if (initSpacing < minGapWidth) {
                gapWidth = minGapWidth;
                boxWidth = (viewWidth - (editLength - 1) * gapWidth) / editLength;
            }
            // Scaling replaces boxBitmap itself, so a later updateLayout call starts from the
            // already scaled width.
            scaleBitmaps();
        } else {
            // Without a base bitmap the gap is fixed at the minimum and the cells share the rest
            // of the width.
            gapWidth = minGapWidth;
            boxWidth = (viewWidth - (editLength - 1) * gapWidth) / editLength;
        }
    }

    private void drawCheckedBox(Canvas canvas) {
        if (!showEditBoxWindow || checkedBoxBitmap == null) {
            return;
        }
        if (inputCount > 0) {
            float startX = (boxWidth + gapWidth) * (inputCount - 1);
            canvas.drawBitmap(checkedBoxBitmap, startX, 0, bitmapPaint);
        }
    }

    private void drawBoxes(Canvas canvas) {

        // With box windows turned off, no cell bitmaps are drawn and only the characters appear.
        if (!showEditBoxWindow) {
            return;
        }

        Bitmap targetBoxBitmapToDraw;
        float startX;
        for (int i = 0; i < editLength; i++) {
            // Filled cells use the inputted bitmap, except the last filled one, which uses the
            // checked bitmap and falls back to inputted if it is absent.
            if (i < inputCount) {
                targetBoxBitmapToDraw = (i == inputCount - 1) ? checkedBoxBitmap
                        : inputtedBoxBitmap;
                if (targetBoxBitmapToDraw == null) {
                    targetBoxBitmapToDraw = inputtedBoxBitmap;
                }
            } else {
                targetBoxBitmapToDraw = boxBitmap;
            }

            startX = (boxWidth + gapWidth) * i;

            // Any cell still without a bitmap falls back to the empty-box bitmap, and is skipped
            // if that is missing too.
            if (targetBoxBitmapToDraw == null) {
                targetBoxBitmapToDraw = boxBitmap;
            }
            if (targetBoxBitmapToDraw == null) {
                continue;
            }

            // Bitmaps are drawn from the top edge, so their heights are expected to match the view
            // after scaling.
            canvas.drawBitmap(targetBoxBitmapToDraw, startX, 0, bitmapPaint);
        }
    }

    private void drawText(Canvas canvas) {

        if (getText() == null || TextUtils.isEmpty(getText())) {
            return;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers the font's top-to-bottom box vertically in bounds: with bounds 0..100, top -40
        // and bottom 10, the baseline is (100 - 10 + 40) / 2 = 65, so the glyph spans 25..75.
        float baselineY =
                (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;

        for (int i = 0; i < inputCount; i++) {
            String single = getText().toString().substring(i, i + 1);
            float fontWidth = textPaint.measureText(single);
            // cx is the horizontal center of cell i; shifting left by half the measured width
            // centers the character in it.
            float cx = (boxWidth + gapWidth) * i + boxWidth / 2;
            // The actual character is drawn, not a mask symbol.
            canvas.drawText(String.valueOf(getText().charAt(i)), cx - fontWidth / 2,
                    baselineY, textPaint);
        }
    }

}
