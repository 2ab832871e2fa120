/*
 * Concrete binding for the network error dialog. It fills the view fields from mapBindings, styles
 * the retry button on a full pass, and sets the content layout background from the view model's
 * observable background field. Dirty bits share one mask: 0x1 means the observed background field
 * changed, 0x4 means a new view model was set, and 0x8 means a full invalidation. showButton is
 * stored but marks no bit. setNetworkErrorViewModel and the field listener set bits and request a
 * rebind. executeBindings reads and clears the mask, re-registers the listener on the current
 * field, and does only the work whose bits are set.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvatra.boom.BR;
import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.BaseDialogViewModel;

public class DialogNetworkErrorBindingImpl extends DialogNetworkErrorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only indexes 2 to 7 come from this table. Index 0 (the root content layout) and index 1
        // (the retry button) are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.space_temp1, 2);
        sViewsWithIds.put(R.id.iv_network_error, 3);
        sViewsWithIds.put(R.id.space_temp2, 4);
        sViewsWithIds.put(R.id.tv_network_error_description, 5);
        sViewsWithIds.put(R.id.space_temp3, 6);
        sViewsWithIds.put(R.id.space_temp4, 7);
    }
    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public DialogNetworkErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the retry button and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogNetworkErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field: slot 0, the view model's background ObservableField.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Space) bindings[2]
            , (android.widget.Space) bindings[4]
            , (android.widget.Space) bindings[6]
            , (android.widget.Space) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.retryButton.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers the button styling, and because it falls inside mask 0xd it
                // also re-reads the background.
                mDirtyFlags = 0x8L;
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
        if (BR.showButton == variableId) {
            setShowButton((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setNetworkErrorViewModel((com.dalvatra.boom.viewmodel.NetworkErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowButton(@Nullable java.lang.Boolean showButton) {
        this.showButton = showButton;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is ever registered, so any other slot falls through to false.
                return onChangeViewModelBackground((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBackground(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelBackground, int fieldId) {
        // ObservableField.set notifies with BR._all, which marks bit 0x1; notifications with other
        // ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setNetworkErrorViewModel(@Nullable com.dalvatra.boom.viewmodel.NetworkErrorViewModel NetworkErrorViewModel) {
        this.networkErrorViewModel = NetworkErrorViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass read background from the new model.
            mDirtyFlags |= 0x4L;
        }
        // Uses BR.viewModel, the same id that setVariable maps to this setter.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Typed as BaseDialogViewModel; the background field is read through that type.
        BaseDialogViewModel viewModel = networkErrorViewModel;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelBackground = null;
        android.graphics.drawable.Drawable viewModelBackgroundGet = null;

        // 0xd covers bits 0x1, 0x4 and 0x8, and any of them forces the background to be
        // recomputed. For example, setting a new model gives 0x4, and 0x4 & 0xd is nonzero.
        if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.background
                        viewModelBackground = viewModel.background;
                    }
                    // Called even when the field is null, so slot 0 stops following the previous
                    // model's field and tracks only the current one.
                    updateRegistration(0, viewModelBackground);


                    // A null model or null field leaves the drawable null, so the background is
                    // cleared at the end.
                    if (viewModelBackground != null) {
                        // read viewModel.background.get()
                        viewModelBackgroundGet = viewModelBackground.get();
                    }
        }
        // Only a full invalidation restyles the button; model and field changes skip this block.
        if ((dirtyFlags & 0x8L) != 0) {
                SkinBindingAdapters.setCustomMainFont(this.retryButton, com.dalvatra.boom.enums.BoomFontType.BUTTON);
                SkinBindingAdapters.setCustomTextColor(this.retryButton, true);
                SkinBindingAdapters.setCustomCorner(this.retryButton, true, false, true);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Applied last, under the same 0xd mask that computed the drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.contentLayout, viewModelBackgroundGet);
        }
    }
}
