/*
 * Binds the guest login prompt's view model background to the dialog root and styles the title and
 * both buttons. The background ObservableField is watched in observer slot 0. Setting a new
 * drawable marks bit 0x1, and the next executeBindings reads it. A new view model marks 0x2, which
 * moves the registration to that model's field. Skin styling is constant and is applied only on a
 * full refresh, which the constructor starts through invalidateAll.
 */
package com.dalvatra.boom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.BR;
import com.dalvatra.boom.R;

/**
 * Bits: 0x1 viewModel.background, 0x2 viewModel, 0x4 full refresh.
 */
public class DialogGuestLoginPromptBindingImpl extends DialogGuestLoginPromptBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_prompt_info has no binding expression, so it is found by id at slot 2 and keeps its
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_prompt_info, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogGuestLoginPromptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: 0 is the root, 1 the title, 2 the info text, 3 the phone binding
        // button and 4 cancel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogGuestLoginPromptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observer slot, for viewModel.background.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnBindingPhoneNumber.setTag(null);
        this.btnCancel.setTag(null);
        this.tvPromptTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is in both masks, so the first pass sets the background and the styling.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((com.dalvatra.boom.viewmodel.BaseDialogViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.dalvatra.boom.viewmodel.BaseDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Only 0x2 is marked; swapping the registration waits for executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField and LiveData report a change of the whole value as BR._all
        if (fieldId != BR._all) {
            return false;
        }
        // Only slot 0 exists. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change made during the pass
            // marks the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable background = null;
        // Example: setViewModel(null) sets 0x2, so field is null, slot 0 is unregistered and the
        // root background is cleared.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableField<android.graphics.drawable.Drawable> field = viewModel != null ? viewModel.background : null;
            // follows the current view model's field; null detaches the old one
            updateRegistration(0, field);
            background = field != null ? field.get() : null;
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, background);
        }
        // This runs only after invalidateAll; a pass started by setViewModel or a background
        // change leaves the styling untouched.
        if ((dirtyFlags & 0x4L) != 0) {
            SkinBindingAdapters.setCustomMainFont(this.tvPromptTitle, com.dalvatra.boom.enums.BoomFontType.TITLE);
            SkinBindingAdapters.setCustomMainFont(this.btnBindingPhoneNumber, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.btnBindingPhoneNumber, true);
            SkinBindingAdapters.setCustomCorner(this.btnBindingPhoneNumber, true, false, true);
            SkinBindingAdapters.setCustomMainFont(this.btnCancel, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.btnCancel, false);
            SkinBindingAdapters.setCustomCorner(this.btnCancel, true, false, false);
        }
    }

    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
}
