/*
 * Binds the recharge help layout variant that includes a title divider. It matches
 * RechargeHelpBindingImpl except that view_divider_title occupies slot 3, shifting every later
 * slot by one, and is passed on as dividerView. Only invalidateAll drives executeBindings, which
 * chooses the root background drawable by screen orientation. The view model is stored but feeds
 * no view.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.BindingVariables;
import com.dalvatra.boom.R;

public class RechargeHelpWithDividerBindingImpl extends RechargeHelpDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 12, with the divider at 3; slot 0 is the root layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_help_title, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.view_divider_title, 3);
        sViewsWithIds.put(R.id.cl_customer_service_telephone, 4);
        sViewsWithIds.put(R.id.iv_customer_service_telephone, 5);
        sViewsWithIds.put(R.id.tv_customer_service_telephone_description, 6);
        sViewsWithIds.put(R.id.tv_customer_service_telephone, 7);
        sViewsWithIds.put(R.id.cl_customer_service_email, 8);
        sViewsWithIds.put(R.id.iv_customer_service_email, 9);
        sViewsWithIds.put(R.id.tv_customer_service_email_description, 10);
        sViewsWithIds.put(R.id.tv_customer_service_email, 11);
        sViewsWithIds.put(R.id.tv_version_name, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RechargeHelpWithDividerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 13 covers slots 0 to 12; one more than the layout without a divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RechargeHelpWithDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Shifted slots: telephoneLayout is 4 and emailLayout is 8 here. The last argument is the
        // divider from slot 3, so dividerView is non-null for this variant. The 0 means no
        // observable fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[3]
            );
        // The root is found as slot 0; clearing its tag frees it once mapping is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings applies the background.
        invalidateAll();
    }

    /**
     * Bit 0x2 is the only bit executeBindings tests before doing work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.dalvatra.boom.viewmodel.RechargeHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assignment only: no dirty bit is set and no rebind is requested, since no binding reads the
     * model.
     */
    @Override
    public void setViewModel(@Nullable com.dalvatra.boom.viewmodel.RechargeHelpViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * Always false, since with a local field count of 0 nothing is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Example: after invalidateAll on a portrait screen the snapshot is 0x2, so the root gets
     * shape_dialog_background_help. Rotating without another invalidateAll leaves that drawable in
     * place.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Records the orientation branch in the local copy only, per the flag mapping.
        if ((dirtyFlags & 0x2L) != 0) {
            if (com.blankj.utilcode.util.ScreenUtils.isLandscape()) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // isLandscape is read again here; landscape selects the _landscape drawable, resolved
            // through the root view's resources.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, getDrawableFromResource(this.mboundView0, com.blankj.utilcode.util.ScreenUtils.isLandscape() ? R.drawable.shape_dialog_background_help_landscape : R.drawable.shape_dialog_background_help));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): bindings that depend on no variable
        flag 2 (0x4L): ScreenUtils.isLandscape() is false
        flag 3 (0x8L): ScreenUtils.isLandscape() is true
    flag mapping end*/
}
