/*
 * Wraps one platform Toast behind IToast; instances come only from makeText, and show and cancel
 * act on the same wrapped toast, so cancel takes down exactly the toast this object showed.
 */
package com.bradaria.sdkplay.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast used when the app may draw over other apps (UiUtil checks SYSTEM_ALERT_WINDOW first).
 */
public class ToastCompat implements IToast {
    private final Toast toast;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static IToast makeText(Context context, String text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
