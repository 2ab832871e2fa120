/*
 * Keeps the privacy dialog's views in step with its BaseDialogViewModel through a three-bit dirty
 * mask. Setters and the observable callback set bits under the object lock and request a rebind.
 * executeBindings then takes and clears the mask, reads viewModel.background, re-registers for its
 * changes and applies the drawable to backgroundView. The button and title styling calls depend on
 * no variable, so they run only when invalidateAll has set bit 0x4.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dalvatra.boom.BR;
import com.dalvatra.boom.R;

public class DialogPrivacyPolicyBindingImpl extends DialogPrivacyPolicyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression get fixed slots 5 to 14 in the 15-slot array from
        // mapBindings; slots 0 to 4 are the tagged views that the expressions touch.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.tv_info, 6);
        sViewsWithIds.put(R.id.boom_agreement_ic_call, 7);
        sViewsWithIds.put(R.id.privacy_policy_phone, 8);
        sViewsWithIds.put(R.id.privacy_policy_phone_info, 9);
        sViewsWithIds.put(R.id.boom_agreement_ic_save, 10);
        sViewsWithIds.put(R.id.privacy_policy_storage, 11);
        sViewsWithIds.put(R.id.privacy_policy_storage_info, 12);
        sViewsWithIds.put(R.id.privacy_policy_tip, 13);
        sViewsWithIds.put(R.id.bottom_space, 14);
    }

    public DialogPrivacyPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which viewModel.background uses as local field
        // 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Space) bindings[14]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[5]
            , (com.dalvatra.boom.widget.FullUrlTextView) bindings[6]
            );
        // Clears the lookup tags that mapBindings used to locate these five views.
        this.backgroundView.setTag(null);
        this.btAgree.setTag(null);
        this.btnDisagree.setTag(null);
        this.clPrivacyDialogContent.setTag(null);
        this.privacyPolicyTxt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone makes executeBindings redo every step,
                // because each test there uses a mask that includes 0x4.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalvatra.boom.viewmodel.BaseDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvatra.boom.viewmodel.BaseDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Several setter calls before the pass runs leave a single set of bits, and the pass reads
        // whichever mViewModel is current at that moment.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot registered by updateRegistration(0, …) in executeBindings;
        // other ids have no observed field and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBackground((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBackground(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBackground, int fieldId) {
        // Only a change reported for the whole object (BR._all) marks bit 0x1; notifications with
        // a specific field id are ignored and return false.
        if (fieldId == BR._all) {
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
        // Copies and clears the mask under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelBackground = null;
        com.dalvatra.boom.viewmodel.BaseDialogViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelBackgroundGet = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model the field stays null, so the background is cleared to a null
                // drawable.
                if (viewModel != null) {
                    // read viewModel.background
                    viewModelBackground = viewModel.background;
                }
                // Registers a listener on the current field, or drops the old one when it is null,
                // so a replaced model's field no longer triggers rebinds.
                updateRegistration(0, viewModelBackground);


                if (viewModelBackground != null) {
                    // read viewModel.background.get()
                    viewModelBackgroundGet = viewModelBackground.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after setViewModel(vm) the mask is 0x2; 0x2 & 0x7 is nonzero, so
            // vm.background.get() is applied here, while the 0x4 styling block below is skipped.
            ViewBindingAdapter.setBackground(this.backgroundView, viewModelBackgroundGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            SkinBindingAdapters.setCustomMainFont(this.btAgree, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.btAgree, false);
            SkinBindingAdapters.setCustomCorner(this.btAgree, true, false, false);
            SkinBindingAdapters.setCustomMainFont(this.btnDisagree, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.btnDisagree, true);
            SkinBindingAdapters.setCustomCorner(this.btnDisagree, true, false, true);
            SkinBindingAdapters.setCustomMainFont(this.privacyPolicyTxt, com.dalvatra.boom.enums.BoomFontType.TITLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.background
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
