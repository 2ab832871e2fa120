/*
 * Binds a CommonPromptViewModel to the prompt dialog. Its background ObservableField drives the
 * root background, and three MutableLiveData<Boolean> flags show or hide the confirm button, the
 * cancel button and the progress bar. Each of the four sources has its own observer slot, 0 to 3.
 * A change in slot n sets bit 1<<n, so executeBindings redoes only that view. Setting a new view
 * model marks 0x10, which every branch includes, so all four sources are read again and registered
 * again. Fonts, text colours and corners come from SkinBindingAdapters once per full refresh.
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
 * Bits: 0x1 viewModel.background, 0x2 mPrimaryVisible, 0x4 mSecondaryVisible, 0x8 mLoadingVisible,
 * 0x10 viewModel, 0x20 full refresh. An unset flag hides its view.
 */
public class DialogCommonPromptBindingImpl extends DialogCommonPromptBinding {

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

    public DialogCommonPromptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 slots: 0 is the root, 1 the title, 2 the info text, 3 confirm, 4 cancel and
        // 5 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogCommonPromptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 observer slots: 0 is the background, 1 primary visibility, 2 secondary
        // visibility and 3 loading visibility.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // tvPromptInfo is missing from these resets because it was found by id, not by tag.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.pbLoading.setTag(null);
        this.tvPromptTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 alone is enough because every mask in executeBindings includes it.
            mDirtyFlags = 0x20L;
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
            setViewModel((com.dalvatra.boom.viewmodel.CommonPromptViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.dalvatra.boom.viewmodel.CommonPromptViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 triggers every branch, so all four registrations held on the old view model are
            // moved to the new one.
            mDirtyFlags |= 0x10L;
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
        // Slot n maps to bit 1<<n; for example, slot 3, the loading LiveData, sets 0x8.
        switch (localFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 3:
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable background = null;
        // 0x31 means a background change, a new view model or a full refresh.
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.ObservableField<android.graphics.drawable.Drawable> field = viewModel != null ? viewModel.background : null;
            // follows the current view model's field; null detaches the old one
            updateRegistration(0, field);
            background = field != null ? field.get() : null;
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, background);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // LiveData is observed only after a LifecycleOwner has been set on the binding.
            // Without one, the value is still read on every pass, but its changes do not start a
            // pass.
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> live = viewModel != null ? viewModel.getMPrimaryVisible() : null;
            updateLiveDataRegistration(1, live);
            // Example: a value of true gives VISIBLE, while false or null, unboxed to false, gives
            // GONE.
            this.btnConfirm.setVisibility((safeUnbox(live != null ? live.getValue() : null)) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> live = viewModel != null ? viewModel.getMSecondaryVisible() : null;
            updateLiveDataRegistration(2, live);
            // The cancel button follows mSecondaryVisible by the same rule, in slot 2 with bit
            // 0x4.
            this.btnCancel.setVisibility((safeUnbox(live != null ? live.getValue() : null)) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> live = viewModel != null ? viewModel.getMLoadingVisible() : null;
            updateLiveDataRegistration(3, live);
            // The progress bar uses slot 3 and bit 0x8 in the same way.
            this.pbLoading.setVisibility((safeUnbox(live != null ? live.getValue() : null)) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Skin styling is constant and runs only on a full refresh. The confirm and cancel
            // calls differ only in the text colour flag and the last corner flag.
            SkinBindingAdapters.setCustomMainFont(this.tvPromptTitle, com.dalvatra.boom.enums.BoomFontType.TITLE);
            SkinBindingAdapters.setCustomMainFont(this.btnConfirm, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.btnConfirm, true);
            SkinBindingAdapters.setCustomCorner(this.btnConfirm, true, false, true);
            SkinBindingAdapters.setCustomMainFont(this.btnCancel, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.btnCancel, false);
            SkinBindingAdapters.setCustomCorner(this.btnCancel, true, false, false);
        }
    }

    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
}
