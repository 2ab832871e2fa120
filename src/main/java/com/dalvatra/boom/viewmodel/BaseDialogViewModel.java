/*
 * Observable state for a data-bound dialog: title, message, confirm text, title and overall
 * visibility, cancel behaviour and a background drawable. Every constructor starts the dialog
 * visible and cancelable both by back and by touching outside. Only the no-argument constructor
 * builds the white background rounded to the skin config's corner radius; the Context-taking
 * constructors ignore the context. Confirm and cancel clicks both go through sendMessage with
 * CLICK_ACTION_ID, and the other callbacks are empty hooks for subclasses.
 */
package com.dalvatra.boom.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dalvatra.boom.library.BoomSkinConfig;
import com.dalvatra.lib.util.BaseHandler;

public class BaseDialogViewModel extends BaseViewModel {

    /**
     * Message id sent by both onConfirmClick and onCancelClick.
     */
    public static final int CLICK_ACTION_ID = 100001;

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> message = new ObservableField<>();
    public final ObservableField<String> confirmText = new ObservableField<>();
    public final ObservableBoolean showTitle = new ObservableBoolean();

    public final ObservableBoolean cancelable = new ObservableBoolean();
    public final ObservableBoolean canceledOnTouchOutside = new ObservableBoolean();
    public final ObservableBoolean visible = new ObservableBoolean();
    /**
     * Not final, so a subclass may replace the whole field rather than only its value.
     */
    public ObservableField<Drawable> background = new ObservableField<>();

    public BaseDialogViewModel(Context context) {
        this();
    }

    /**
     * Goes through the handler constructor, which leaves background without a value.
     */
    public BaseDialogViewModel(Context context, BaseHandler handler) {
        this(handler);
    }

    public BaseDialogViewModel() {
        super();
        visible.set(true);
        cancelable.set(true);
        canceledOnTouchOutside.set(true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(
                BoomSkinConfig.Companion.getInstance().getDialogCornerRadius());
        background.set(gradientDrawable);
    }

    public BaseDialogViewModel(BaseHandler handler) {
        super(handler);
        visible.set(true);
        cancelable.set(true);
        canceledOnTouchOutside.set(true);
    }

    public void onConfirmClick(View view) {
        // The empty array means the message carries no arguments.
        sendMessage(CLICK_ACTION_ID, new Object[0]);
    }

    public void onCancelClick(View view) {
        // Cancel reports the same CLICK_ACTION_ID as confirm, so a receiver cannot tell the two
        // apart by id.
        onConfirmClick(view);
    }

    public void onDismissClick(View view) {

    }

    public void onDismiss() {

    }

    public void onCountdown(long tick) {

    }
}
