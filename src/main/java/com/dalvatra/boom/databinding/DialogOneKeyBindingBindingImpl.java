/*
 * Binds the one-key phone binding dialog. Setting the view model or a change in its observed
 * fields raises bits in mDirtyFlags and asks for a rebind. executeBindings later takes those bits
 * and applies only the groups they select: the dialog background, the button's enabled state, or
 * the fixed skin styling that runs only on a full refresh. The constructor first maps the inflated
 * views into slots and then sets the full-refresh bit, so the first pass applies everything.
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
 * Bits: 0x1 viewModel.background, 0x2 viewModel.bindingEnabled, 0x4 viewModel, 0x8 full refresh.
 * The one-key button is enabled only while bindingEnabled holds true.
 */
public class DialogOneKeyBindingBindingImpl extends DialogOneKeyBindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 10 are found by view id. Slots 0 to 2 are the layout's tagged views: the
        // root, the title and the action button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.ll_button_container, 5);
        sViewsWithIds.put(R.id.tv_phone_number, 6);
        sViewsWithIds.put(R.id.tv_hint, 7);
        sViewsWithIds.put(R.id.tv_other_login_type, 8);
        sViewsWithIds.put(R.id.tv_carrier_hint, 9);
        sViewsWithIds.put(R.id.tv_user_agreement, 10);
    }

    public DialogOneKeyBindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has 11 slots in all, counting the root at slot 0, and mapBindings fills them
        // in one walk of the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DialogOneKeyBindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slot 0 for the background ObservableField and
        // slot 1 for the bindingEnabled LiveData.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // This clears the layout tags that mapBindings used to find these bound views.
        this.actionButton.setTag(null);
        this.dialogLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops any finer bits, because 0x8 already selects every
            // group in executeBindings.
            mDirtyFlags = 0x8L;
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
            setViewModel((com.dalvatra.boom.viewmodel.OneKeyBindingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.dalvatra.boom.viewmodel.OneKeyBindingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 & 0xd and 0x4 & 0xe are both nonzero, so a new model re-reads the background and
            // the enabled flag. 0x4 & 0x8 is zero, so the skin styling is skipped.
            mDirtyFlags |= 0x4L;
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
        // The slot numbers match the ids passed to updateRegistration and
        // updateLiveDataRegistration in executeBindings.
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
        // 0xd is background (0x1), view model (0x4) and full refresh (0x8). A bindingEnabled
        // change alone (0x2) leaves the background untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.ObservableField<android.graphics.drawable.Drawable> field = viewModel != null ? viewModel.background : null;
            // follows the current view model's field; null detaches the old one
            updateRegistration(0, field);
            background = field != null ? field.get() : null;
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dialogLayout, background);
        }
        // 0xe is bindingEnabled (0x2), view model (0x4) and full refresh (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> enabled = viewModel != null ? viewModel.getBindingEnabled() : null;
            // LiveData changes reach onFieldChange only while a lifecycle owner is set on this
            // binding.
            updateLiveDataRegistration(1, enabled);
            // safeUnbox turns null into false, so with no model or an unset value the button is
            // disabled.
            this.actionButton.setEnabled(safeUnbox(enabled != null ? enabled.getValue() : null));
        }
        // These adapters take only constants, so they run on a full refresh and never on a
        // variable change.
        if ((dirtyFlags & 0x8L) != 0) {
            SkinBindingAdapters.setCustomMainFont(this.titleText, com.dalvatra.boom.enums.BoomFontType.TITLE);
            SkinBindingAdapters.setCustomMainFont(this.actionButton, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.actionButton, true);
            SkinBindingAdapters.setCustomCorner(this.actionButton, true, false, true);
        }
    }

    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
}
