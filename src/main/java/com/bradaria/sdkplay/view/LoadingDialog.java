/*
 * Keeps at most one loading dialog in static fields. show closes any earlier dialog and builds a
 * new one in code, setText updates its text, getView exposes its root and close dismisses it.
 * Every method that touches the fields is synchronized on the class, so the three fields always
 * change together.
 */
package com.bradaria.sdkplay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one waiting dialog of the SDK: a spinner with a text. A new show replaces the dialog shown
 * before; its view can take a tap (the auto-login uses that to offer a switch of account).
 */
public class LoadingDialog {
    private static Dialog sDialog;
    private static TextView sText;
    private static View sView;

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static synchronized void show(Context context, String text) {
        close();
        LinearLayout layout = new LinearLayout(context);
        // Converts 16 density-independent pixels to screen pixels: at a density of 2.0 the padding
        // is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        sText = new TextView(context);
        sText.setPadding(pad, 0, 0, 0);
        sText.setText(text);
        layout.addView(sText);
        sView = layout;
        sDialog = new Dialog(context);
        sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sDialog.setContentView(layout);
        // Not cancelable, so back presses and outside taps leave it up; only close or another show
        // removes it.
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static synchronized void setText(String text) {
        if (sText != null) {
            sText.setText(text);
        }
    }

    /**
     * The content of the dialog on screen, or null when none is shown.
     */
    public static synchronized View getView() {
        return sView;
    }

    public static synchronized void close() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (RuntimeException e) {
                // its window is already gone with its activity
            }
        }
        // The fields are reset even when dismiss threw, so getView and setText see no dialog
        // afterwards.
        sDialog = null;
        sText = null;
        sView = null;
    }
}
