/*
 * Implements the verification code input dialog binding with the same dirty-bit scheme as the
 * real-name dialog. Bit 0x4 comes from invalidateAll, 0x2 from setViewModel, and 0x1 from a change
 * to the model's observable background. executeBindings snapshots and clears the bits under the
 * lock, then re-reads and applies the background to the inner ConstraintLayout whenever any bit is
 * set. It sets the title's main font only on a full invalidation.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.BindingVariables;
import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.BaseDialogViewModel;

public class VerificationCodeInputDialogBindingImpl extends VerificationCodeInputDialogBinding  {

    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 3 to 6. Slots 0 to 2 are not listed here; they are the views whose tags the
     * constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_phone_number_format, 4);
        sViewsWithIds.put(R.id.piw_verification_code, 5);
        sViewsWithIds.put(R.id.tv_resend_verification_code, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public VerificationCodeInputDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 7 covers slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VerificationCodeInputDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the observable-field slot used by updateRegistration(0, ...) for the
        // background field.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (com.dalvatra.boom.widget.CustomPasswordInputBox) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Clears mapping tags on slots 0 to 2 so those tags are free for other code.
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass applies the title font and an initial null background.
        invalidateAll();
    }

    /**
     * Assigns 0x4, which also passes the 0x7 test, so a full invalidation re-reads the background
     * as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BindingVariables.viewModel is recognised; other ids return false. A value of the wrong
     * type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.dalvatra.boom.viewmodel.VerificationCodeInputModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x2, notifies listeners of the viewModel property and schedules a
     * rebind.
     */
    @Override
    public void setViewModel(@Nullable com.dalvatra.boom.viewmodel.VerificationCodeInputModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Only local field 0, the background ObservableField, is observed; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBackground((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to the background property id, setting bit 0x1; the true result reports that
     * this binding is affected.
     */
    private boolean onChangeViewModelBackground(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBackground, int fieldId) {
        if (fieldId == BindingVariables.background) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a background change alone gives a snapshot of 0x1. It passes 0x7, so the drawable
     * is re-read and applied, but fails 0x4, so the title font is left as is.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so bits set during this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelBackgroundGet = null;
        // Read through BaseDialogViewModel, the type that declares background.
        BaseDialogViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.background
                    viewModelBackground = viewModel.background;
                }
                // Moves the listener to the current background field. Null drops any earlier
                // registration, so a replaced model stops triggering rebinds.
                updateRegistration(0, viewModelBackground);


                if (viewModelBackground != null) {
                    // read viewModel.background.get()
                    viewModelBackgroundGet = viewModelBackground.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applies the drawable read above, which is null when the model or its field is
            // absent.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelBackgroundGet);
        }
        // Title font depends on no variable, so it runs only after invalidateAll or at first bind.
        if ((dirtyFlags & 0x4L) != 0) {

            SkinBindingAdapters.setCustomMainFont(this.titleText, com.dalvatra.boom.enums.BoomFontType.TITLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.background
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): bindings that depend on no variable
    flag mapping end*/
}
