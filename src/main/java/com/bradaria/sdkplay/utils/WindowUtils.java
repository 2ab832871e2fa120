/*
 * Adds one full-width overlay banner at the top of the screen through WindowManager, inflated from
 * the layout named "bradaria_notice_bind", and removes it again. All state is static and shared by
 * every caller. isShown stops a second add. hidePopupWindow uses the manager and view set by
 * showPopupWindow, so a show must come first.
 */
package com.bradaria.sdkplay.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class WindowUtils {

    private static final String LOG_TAG = "WindowUtils";
    private static View mView;

    private static WindowManager mWindowManager;
    private static Context mContext;
    public static Boolean isShown = false;

    public static void showPopupWindow(final Context context) {
        // A second show while the banner is up is ignored.
        if (isShown) {
            return;
        }
        // Get application context.
        mContext = context.getApplicationContext();
        // Get the window manager.
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Set up the Floating Window Manager view layout parameters.
        mView = setUpView(context);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // API 26 and later need the application-overlay type, and older versions use the
        // system-alert type. Either one needs the overlay permission already granted before
        // addView.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The banner does not take focus, so key input still goes to the window behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // Add the Floating Window Manager view to screen.
        mWindowManager.addView(mView, params);
        isShown = true;
    }

    private static View setUpView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout id is looked up by name at runtime through CommonUtils.
        int layout = CommonUtils.getResourceByLayout(context, "bradaria_notice_bind");
        // It is inflated with no parent because its size and position come from the params passed
        // to addView.
        return inflater.inflate(layout, null);
    }

    public static void hidePopupWindow() {
        if (isShown && mView != null) {
            mWindowManager.removeView(mView);
            // The flag is reset so that the next showPopupWindow adds the banner again.
            isShown = false;
        }
    }

}
