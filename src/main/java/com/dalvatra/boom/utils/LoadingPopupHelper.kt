/*
 * Builds loading popups from the application context: a text one from dialog_loading and a
 * frame-animation one from popup_window_loading. The animated popup is kept in currentPopup and
 * reused by showLoadingAt, and every show is deferred through view.post. cleanupOnMainThread
 * dismisses it on the main thread and moves it into clearedPopup, so a show of it still waiting in
 * a view's queue does nothing.
 */
package com.dalvatra.boom.utils

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.widget.MyFrameAnimationView
import com.dalvatra.lib.log.ILogger

/**
 * PopupWindow操作帮助类
 */
object LoadingPopupHelper {
    val instance get() = this
    /**
     * 创建一个PopupWindow
     */
    fun createPopup(context: Context, @LayoutRes layoutId: Int): PopupWindow {
        return PopupWindow(View.inflate(context, layoutId, null),
                           WindowManager.LayoutParams.WRAP_CONTENT,
                           WindowManager.LayoutParams.WRAP_CONTENT,
                           true).apply {
            isTouchable = true
            isFocusable = true
            // Gives the popup a non-null background, which PopupWindow relies on for outside-touch
            // handling on older platform versions.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            // Returning true for ACTION_OUTSIDE consumes taps outside the popup before
            // PopupWindow's own handling, so they do not dismiss it; every other event returns
            // false and is handled normally.
            setTouchInterceptor { _, event ->
                event.action == MotionEvent.ACTION_OUTSIDE
            }
        }
    }


    /**
     * PopupWindow 在指定view上的某个位置显示
     */
    fun showAtLocation(popupWindow: PopupWindow?, view: View?, gravity: Int, x: Int, y: Int) {
        try {
            // The show runs only when the view's queue reaches it, so a popup that
            // cleanupOnMainThread cleared in the meantime stays hidden; a null view or popup shows
            // nothing.
            view?.post { if (popupWindow !== clearedPopup) popupWindow?.showAtLocation(view, gravity, x, y) }
        } catch (e: Exception) {
            ILogger.getLogger("BOOM").error(Log.getStackTraceString(e))
        }
    }

    /**
     * 关闭popupWindow
     */
    fun dismissPopup(popupWindow: PopupWindow?) {
        popupWindow?.apply {
            dismiss()
        }
    }

    /**
     * 延迟关闭PopupWindow
     */
    fun dismissDelayed(view: View?, popupWindow: PopupWindow?, delayMills: Long) {
        // The delay runs on the view's handler, so a null view means this call never dismisses the
        // popup.
        view?.postDelayed({
            dismissPopup(popupWindow)
        }, delayMills)
    }

    /**
     * 创建加载弹窗
     */
    fun showLoading(loadingContent: String = Utils.getApp().getString(R.string.loading) ?: ""): PopupWindow {
        return createPopup(Utils.getApp(), R.layout.dialog_loading).apply {
            contentView.findViewById<TextView>(R.id.tv_loading_content)?.apply {
                text = loadingContent
            }
        }
    }

    /**
     * Holds the animated popup from showLoadingAnimation until cleanupOnMainThread clears it.
     */
    private var currentPopup: PopupWindow? = null

    /**
     * The popup most recently closed by cleanupOnMainThread; a pending show of it is skipped.
     */
    private var clearedPopup: PopupWindow? = null

    /**
     * 创建帧动画加载弹窗并记为当前弹窗
     */
    fun showLoadingAnimation(): PopupWindow {
        return createPopup(Utils.getApp(), R.layout.popup_window_loading).apply {
            contentView.findViewById<MyFrameAnimationView>(R.id.my_frame_animation_view)?.apply {
                playFromResource(R.drawable.anim_loading)
            }
            currentPopup = this
        }
    }

    /**
     * 在指定view中央显示加载动画
     */
    fun showLoadingAt(view: View = ActivityUtils.getTopActivity().window.decorView) {
        // The first call builds and records the popup; later calls restart the animation on that
        // popup instead of building another.
        if (currentPopup == null) {
            showLoadingAnimation()
        } else {
            currentPopup!!.contentView.findViewById<MyFrameAnimationView>(R.id.my_frame_animation_view)
                    ?.playFromResource(R.drawable.anim_loading)
        }

        showAtLocation(currentPopup, view, Gravity.CENTER, 0, 0)
    }

    fun cleanupOnMainThread() {
        ThreadUtils.getMainHandler().post {
            currentPopup?.dismiss()
            clearedPopup = currentPopup
            currentPopup = null
        }
    }
}
