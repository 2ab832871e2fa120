/*
 * Binds the cashier dialog's view model to the root background and drives three included panel
 * bindings along with itself. The view model's background ObservableField is registered in
 * observer slot 0. A change there reaches onFieldChange, which sets bit 0x1 so that the next
 * executeBindings rereads the drawable. Every full refresh, pending check and lifecycle owner is
 * passed on to the panels in the same order. executeBindings runs the panels' own pending bindings
 * after the root has been written.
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
 * Bits: 0x1 viewModel.background, 0x2 viewModel, 0x4 full refresh. The three panels are included
 * bindings, refreshed with this one.
 */
public class DialogCashierBindingImpl extends DialogCashierBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the root, and its three includes take binding slots 10, 11 and 12 in the
        // order of the names and layout arrays; the size 13 covers slots 0 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
                new String[]{"layout_cashier_order_confirm", "layout_cashier_network_error", "layout_cashier_channel_closed"},
                new int[]{10, 11, 12},
                new int[]{R.layout.layout_cashier_order_confirm, R.layout.layout_cashier_network_error, R.layout.layout_cashier_channel_closed});
        // Views that have an id but no binding expression are found by id at slots 1 to 9, and so
        // none of them get a tag reset in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_help, 2);
        sViewsWithIds.put(R.id.tv_amount, 3);
        sViewsWithIds.put(R.id.tv_product_name, 4);
        sViewsWithIds.put(R.id.tv_phone_number, 5);
        sViewsWithIds.put(R.id.tv_notice_content, 6);
        sViewsWithIds.put(R.id.notice_group, 7);
        sViewsWithIds.put(R.id.purchase_channel_group, 8);
        sViewsWithIds.put(R.id.rv_purchase_channel, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogCashierBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 13 slots: 0 is the root, 1 to 9 are the views found by id, and 10 to 12 are
        // the panel bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DialogCashierBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observer slot, used for viewModel.background. The argument order differs
        // from the slot order: network error is slot 11 while order confirm is slot 10.
        super(bindingComponent, root, 1
            , (LayoutCashierNetworkErrorBinding) bindings[11]
            , (LayoutCashierOrderConfirmBinding) bindings[10]
            , (LayoutCashierChannelClosedBinding) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes each panel send its rebind requests to this binding, so that one pass covers the
        // whole dialog.
        setContainedBinding(this.includeOrderConfirm);
        setContainedBinding(this.includeNetworkError);
        setContainedBinding(this.includePurchaseChannelClosed);
        setRootTag(root);
        // This replaces the initial -1 in mDirtyFlags with 0x4 and also marks all three panels for
        // a full refresh.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is part of the 0x7 mask, so a full refresh rereads the background.
            mDirtyFlags = 0x4L;
        }
        includeOrderConfirm.invalidateAll();
        includeNetworkError.invalidateAll();
        includePurchaseChannelClosed.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The dialog counts as pending while any panel is, even when its own bits are clear.
        if (includeOrderConfirm.hasPendingBindings()) {
            return true;
        }
        if (includeNetworkError.hasPendingBindings()) {
            return true;
        }
        if (includePurchaseChannelClosed.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // A value of the wrong type throws ClassCastException; any other id returns false.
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
            // Only 0x2 is marked here. The registration on the old view model's background stays
            // until executeBindings replaces it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The panels get the same owner, so any LiveData they bind is observed under this dialog's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeOrderConfirm.setLifecycleOwner(lifecycleOwner);
        includeNetworkError.setLifecycleOwner(lifecycleOwner);
        includePurchaseChannelClosed.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField and LiveData report a change of the whole value as BR._all
        if (fieldId != BR._all) {
            return false;
        }
        // Slot 0 is viewModel.background. Returning true makes the base class request a rebind.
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
        // 0x7 covers all three bits. Example: background.set(d) fires slot 0, which sets 0x1, and
        // this branch then reads d. setViewModel(null) sets 0x2, so field is null, slot 0 is
        // unregistered and the background becomes null.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableField<android.graphics.drawable.Drawable> field = viewModel != null ? viewModel.background : null;
            // follows the current view model's field; null detaches the old one
            updateRegistration(0, field);
            background = field != null ? field.get() : null;
            // A null drawable leaves the root with no background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, background);
        }
        // The panels are brought up to date within this same pass, after the root.
        executeBindingsOn(includeOrderConfirm);
        executeBindingsOn(includeNetworkError);
        executeBindingsOn(includePurchaseChannelClosed);
    }

    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
}
