/*
 * Turns `skinConfig` and `viewModel` changes into view updates for the phone-login dialog, batched
 * through a 64-bit dirty mask. Setters and observable callbacks OR bits into `mDirtyFlags` under
 * the instance lock and request a rebind. `executeBindings` later takes and clears the mask, reads
 * only the inputs whose bits are set, and re-registers observers on four local slots: closeHidden,
 * backVisible, icon and guestVisible. It then writes only the views those bits touch. Bits 0x1 to
 * 0x8 mark the four slots, 0x10 marks skinConfig, 0x20 marks viewModel and 0x40 marks a full
 * invalidation. The mask starts as all ones, so a binding is pending until the first pass.
 */
package com.dalvatra.boom.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.dalvatra.boom.BR;
import com.dalvatra.boom.R;
import com.dalvatra.boom.enums.BoomFontType;
import com.dalvatra.boom.library.BoomSkinConfig;
import com.dalvatra.boom.viewmodel.PhoneLoginViewModel;

public class DialogPhoneLoginBindingImpl extends DialogPhoneLoginBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag, placed at array indices 10 and 11; neither has
     * a binding expression, so the constructor does not clear a tag on them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root `ScrollView` at index 0; kept here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_delete, 10);
        sViewsWithIds.put(R.id.tv_user_agreement, 11);
    }

    public DialogPhoneLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // `mapBindings` collects 12 views, indices 0 to 11, from the root into the array the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogPhoneLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 must match the slot count used in `onFieldChange` and the registration calls;
        // array indices are fixed by the layout, for example index 10 is `btnDelete` and index 7
        // is `btnLogin`.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.dalvatra.boom.widget.ForceInvalidateEditText) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tags that were used to locate these views during mapping.
        this.tvGuestIcon.setTag(null);
        this.btnLogin.setTag(null);
        this.cbAgreement.setTag(null);
        this.layoutAvatar.setTag(null);
        this.ivGuest.setTag(null);
        this.etPhone.setTag(null);
        this.ivClose.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        // Attaches this binding to the root view so later lookups from that view find it.
        setRootTag(root);
        // Forces the first pass to compute every view, including the skin adapters that run only
        // on bit 0x40.
        invalidateAll();
    }
    /**
     * Called through slot 0, which `executeBindings` registers to `viewModel.getCloseHidden()`;
     * only `BR.all` counts, and it sets 0x1 so the next pass recomputes `ivClose` visibility.
     */
    private boolean onPhoneChanged(MutableLiveData<Boolean> ViewModelPhoneonInVisible, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    return true;
                }
        }
        return false;
    }
    /**
     * Slot 1 is registered to `getBackVisible()`; 0x2 makes the next pass recompute `ivBack`
     * visibility.
     */
    private boolean onGuestChanged(MutableLiveData<Boolean> ViewModelGuestonInVisible, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    return true;
                }
        }
        return false;
    }
    /**
     * Slot 2 is registered to the `icon` field; 0x4 makes the next pass reapply the `layoutAvatar`
     * background.
     */
    private boolean onIconChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelIcononChanged, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    return true;
                }
        }
        return false;
    }
    /**
     * Slot 3 is registered to `getGuestVisible()`; 0x8 makes the next pass recompute `ivGuest`
     * visibility.
     */
    private boolean onAgreementChanged(MutableLiveData<Boolean> ViewModelAgreementonInVisible, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is part of every mask tested in `executeBindings`
                // (0x50, 0x6f, 0x61, 0x62, 0x64, 0x68 and 0x40), so this one bit recomputes all
                // views.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment a bit is set until `executeBindings` clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.skinConfig == variableId) {
            setSkinConfig((com.dalvatra.boom.library.BoomSkinConfig.Companion) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dalvatra.boom.viewmodel.PhoneLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSkinConfig(@Nullable BoomSkinConfig.Companion skinConfig) {
        // The field is written before the bit is set, so the pass triggered by the bit reads the
        // new value. 0x10 appears only in mask 0x50, so this recolors `tvGuestIcon` and nothing
        // else.
        this.skinConfig = skinConfig;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.skinConfig);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PhoneLoginViewModel viewModel) {
        // 0x20 is in masks 0x61, 0x62, 0x64 and 0x68, so a new viewModel re-reads all four
        // observed fields and moves their observers off the old viewModel.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // `localFieldId` is the slot index given to the registration calls in `executeBindings`; a
        // true result means a bit was set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onPhoneChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onGuestChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onIconChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onAgreementChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the mask under the lock means a change that arrives during this pass
        // sets fresh bits for another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one pair of values even if a setter runs meanwhile.
        com.dalvatra.boom.library.BoomSkinConfig.Companion skinConfig = this.skinConfig;
        com.dalvatra.boom.viewmodel.PhoneLoginViewModel viewModel = this.viewModel;
        // These defaults apply when an input is null: colour 0, null drawable and false booleans.
        int localizedDialogGuestIconColor = 0;
        com.dalvatra.boom.library.BoomSkinConfig skinConfigInstance = null;
        MutableLiveData<Boolean> viewModelCloseHidden = null;
        Boolean viewModelCloseHiddenGetValue = null;
        boolean viewModelCloseHiddenBoolean = false;
        int viewmodelIvCloseGetVisibility = 0;
        MutableLiveData<Boolean> viewModelBackVisible = null;
        Boolean viewModelBackVisibleGetValue = null;
        boolean viewModelBackVisibleBoolean = false;
        int viewmodelIvBackGetVisibility = 0;
        ObservableField<Drawable> viewModelIconGet = null;
        Drawable viewModelIcon = null;
        MutableLiveData<Boolean> viewModelGuestVisible = null;
        Boolean viewModelGuestVisibleGetValue = null;
        boolean viewModelGuestVisibleBoolean = false;
        int viewmodelIvGuestGetVisibility = 0;

        // Runs on a skinConfig change or a full invalidation. If skinConfig or its instance is
        // null, the colour stays 0 and is still passed to the adapter below.
        if ((dirtyFlags & 0x50L) != 0) {

                if (skinConfig != null) {
                    // read skinConfig.instance
                    skinConfigInstance = skinConfig.getInstance();
                }


                if (skinConfigInstance != null) {
                    // read skinConfig.instance.dialogGuestIconColor
                    localizedDialogGuestIconColor = skinConfigInstance.getDialogGuestIconColor();
                }
        }
        // 0x6f covers the four slot bits, viewModel and invalidation; a skinConfig-only change
        // (0x10) skips all of these reads.
        if ((dirtyFlags & 0x6fL) != 0) {


                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.closeHidden
                            viewModelCloseHidden = viewModel.getCloseHidden();
                        }
                        // Runs even when viewModel is null. Registering null drops the observer on
                        // the previous LiveData, so a replaced viewModel no longer triggers
                        // rebinds.
                        updateLiveDataRegistration(0, viewModelCloseHidden);


                        // A null LiveData or null value leaves the Boolean null, and `safeUnbox`
                        // turns that into false. So `ivClose` is VISIBLE unless closeHidden holds
                        // true.
                        if (viewModelCloseHidden != null) {
                            // read viewModel.closeHidden.getValue()
                            viewModelCloseHiddenGetValue = viewModelCloseHidden.getValue();
                        }


                        // read viewModel.closeHidden.getValue().booleanValue()
                        viewModelCloseHiddenBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCloseHiddenGetValue);
                    if((dirtyFlags & 0x61L) != 0) {
                        if(viewModelCloseHiddenBoolean) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read viewModel.closeHidden.getValue().booleanValue() ? View.GONE : View.VISIBLE
                        viewmodelIvCloseGetVisibility = ((viewModelCloseHiddenBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // Unlike closeHidden, this flag is inverted for display: a true value gives
                // VISIBLE, while false or null gives GONE.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.backVisible
                            viewModelBackVisible = viewModel.getBackVisible();
                        }
                        // Slot 1 follows the current backVisible LiveData; passing null removes
                        // the old observer.
                        updateLiveDataRegistration(1, viewModelBackVisible);


                        if (viewModelBackVisible != null) {
                            // read viewModel.backVisible.getValue()
                            viewModelBackVisibleGetValue = viewModelBackVisible.getValue();
                        }


                        // read viewModel.backVisible.getValue().booleanValue()
                        viewModelBackVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackVisibleGetValue);
                    if((dirtyFlags & 0x62L) != 0) {
                        if(viewModelBackVisibleBoolean) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read !viewModel.backVisible.getValue().booleanValue() ? View.GONE : View.VISIBLE
                        viewmodelIvBackGetVisibility = ((!viewModelBackVisibleBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // The icon is an `ObservableField` read from a public field, so it uses
                // `updateRegistration` rather than the LiveData variant.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.icon
                            viewModelIconGet = viewModel.icon;
                        }
                        updateRegistration(2, viewModelIconGet);


                        // A null field or null drawable leaves `viewModelIcon` null, which clears
                        // the `layoutAvatar` background.
                        if (viewModelIconGet != null) {
                            // read viewModel.icon.get()
                            viewModelIcon = viewModelIconGet.get();
                        }
                }

                // Same pattern as backVisible: guestVisible true shows `ivGuest`, while false or
                // null hides it with GONE.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.guestVisible
                            viewModelGuestVisible = viewModel.getGuestVisible();
                        }
                        // Slot 3 follows the current guestVisible LiveData.
                        updateLiveDataRegistration(3, viewModelGuestVisible);


                        if (viewModelGuestVisible != null) {
                            // read viewModel.guestVisible.getValue()
                            viewModelGuestVisibleGetValue = viewModelGuestVisible.getValue();
                        }


                        // read viewModel.guestVisible.getValue().booleanValue()
                        viewModelGuestVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGuestVisibleGetValue);
                    if((dirtyFlags & 0x68L) != 0) {
                        if(viewModelGuestVisibleBoolean) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read !viewModel.guestVisible.getValue().booleanValue() ? View.GONE : View.VISIBLE
                        viewmodelIvGuestGetVisibility = ((!viewModelGuestVisibleBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x50L) != 0) {
            // api target 1

            SkinBindingAdapters.setCustomIconColor(this.tvGuestIcon, true, false, false, false, localizedDialogGuestIconColor);
        }
        // These adapters take only constants, so they run on full invalidation (the first pass or
        // `invalidateAll`) and not when skinConfig changes.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            SkinBindingAdapters.setCustomMainFont(this.btnLogin, BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.btnLogin, true);
            SkinBindingAdapters.setCustomCorner(this.btnLogin, true, false, true);
            SkinBindingAdapters.setCustomCheckBoxColor(this.cbAgreement, true);
            SkinBindingAdapters.setCustomCorner(this.etPhone, true, false, false);
            SkinBindingAdapters.setCustomMainFont(this.tvTitle, BoomFontType.TITLE);
        }
        // Reapplied on an icon change, a viewModel change or a full invalidation.
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.layoutAvatar, viewModelIcon);
        }
        // Uses the visibility computed under mask 0x68, which is GONE by default if that block did
        // not run.
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            this.ivGuest.setVisibility(viewmodelIvGuestGetVisibility);
        }
        // Set whenever slot 0, viewModel or invalidation bits are present.
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            this.ivClose.setVisibility(viewmodelIvCloseGetVisibility);
        }
        // Set whenever slot 1, viewModel or invalidation bits are present.
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            this.ivBack.setVisibility(viewmodelIvBackGetVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
