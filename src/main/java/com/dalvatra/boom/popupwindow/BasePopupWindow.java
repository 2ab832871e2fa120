/*
 * Base for popup windows whose content comes from a layout resource given by getLayoutId. Every
 * constructor calls init, which runs the beforeInit hook, creates a handler that calls back into
 * this window, and inflates the layout through data binding or a plain inflate. It then makes the
 * window full-size, focusable and dismissable by an outside touch before calling the subclass's
 * initViews. beforeShow is called directly from the four-argument showAsDropDown and from
 * showAtLocation.
 */
package com.dalvatra.boom.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.lib.util.BaseHandler;
import com.dalvatra.lib.util.callbacks.HandlerCallback;

public abstract class BasePopupWindow<VB extends ViewDataBinding> extends PopupWindow
        implements View.OnClickListener, HandlerCallback {

    /**
     * Root of the inflated layout: the binding's root when data binding applies, otherwise the
     * plainly inflated view.
     */
    protected View rootView;
    protected Context context;
    protected VB binding;
    protected BaseHandler handler;

    public BasePopupWindow(Context context) {
        super(context);
        // The default style resource is passed into init, where it becomes the animation style.
        init(context, null, R.style.CustomDialog);
    }

    public BasePopupWindow(Context context, int animStyle) {
        super(context);
        init(context, null, animStyle);
    }

    public BasePopupWindow(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr is passed on as the animation style as well, not only as the framework
        // style attribute.
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs,
            int defStyleAttr) {
        // beforeInit runs before context, handler and binding are assigned, so an override must
        // not use them.
        beforeInit();
        this.context = context;
        // The window passes itself as the HandlerCallback, so messages posted to this handler come
        // back to this instance.
        this.handler = new BaseHandler(this);
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        // layouts without data binding fall back to a plain inflate
        if (binding == null) {
            rootView = View.inflate(context, getLayoutId(), null);
        } else {
            rootView = binding.getRoot();
        }
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // Whatever value the constructor received is used here as the window animation style.
        setAnimationStyle(defStyleAttr);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // initViews runs last, so subclasses can rely on rootView, binding and handler being set.
        initViews();
    }

    protected void beforeInit() {

    }

    protected void beforeShow() {

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        beforeShow();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        beforeShow();
        super.showAtLocation(parent, gravity, x, y);
    }

    protected abstract void initViews();

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract int getLayoutId();

    @Override
    public void onClick(View v) {
    }

    public BaseHandler getHandler() {
        return handler;
    }

}
