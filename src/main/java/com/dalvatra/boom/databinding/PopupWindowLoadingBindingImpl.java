/*
 * Concrete binding for the loading popup. On the first binding pass, and after any full
 * invalidation, it sets the animation view's background to the anim_loading drawable. Its only
 * state is one dirty mask. invalidateAll sets bit 0x2 and requests a rebind, and executeBindings
 * takes and clears the mask under lock. The view model is stored when set but nothing reads it, so
 * setting it schedules no pass.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvatra.boom.BR;
import com.dalvatra.boom.R;

public class PopupWindowLoadingBindingImpl extends PopupWindowLoadingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: the root (index 0) and the animation view (index 1) are the two views whose
        // tags the constructor clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public PopupWindowLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the animation view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PopupWindowLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalvatra.boom.widget.MyFrameAnimationView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.animationView.setTag(null);
        setRootTag(root);
                invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding uses.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((androidx.lifecycle.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable androidx.lifecycle.ViewModel ViewModel) {
        // No dirty bit or rebind follows, since no expression depends on the model.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero registered observable fields there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds a resource id only inside the 0x2 branch.
        int viewModelAnimRes = 0;

        if ((dirtyFlags & 0x2L) != 0) {
                // A fixed resource; the model is not consulted.
                viewModelAnimRes = R.drawable.anim_loading;
                // Runs only when bit 0x2 was set, as after invalidateAll. A later pass with a
                // clear mask leaves the background as it is.
                SkinBindingAdapters.setBackgroundRes(this.animationView, viewModelAnimRes);
        }
    }
}
