/*
 * Implements the real-name authentication dialog binding. It locates the dialog's views once, then
 * keeps a dirty-bit word recording what must be reapplied. invalidateAll, setViewModel, and
 * changes to the view model's observable background each set a bit and request a rebind.
 * executeBindings later snapshots and clears the bits under the object's lock. It then re-reads
 * the background, applies it to the inner ConstraintLayout, and applies the skin font, text colour
 * and corner styling only on a full invalidation. The flag mapping at the end of the class gives
 * the meaning of each bit.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.BindingVariables;
import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.BaseDialogViewModel;

public class RealNameAuthenticationDialogBindingImpl extends RealNameAuthenticationDialogBinding  {

    /**
     * No included layouts, so mapBindings resolves only plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings slots 6 to 9. Slots 0 to 5 are not listed here; they are the ones
     * whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 6);
        sViewsWithIds.put(R.id.tv_real_name_description, 7);
        sViewsWithIds.put(R.id.et_real_name, 8);
        sViewsWithIds.put(R.id.et_id_number, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * The size 10 must equal the highest slot index plus one, since slots 0 to 9 are filled either
     * by tag or through this id table.
     */
    public RealNameAuthenticationDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Slots go to the base constructor by index: slot 5 becomes confirmButton, slot 8
     * realNameInput, slot 9 idNumberInput. The 1 reserves one observable-field slot, which
     * updateRegistration(0, ...) uses for the background field.
     */
    private RealNameAuthenticationDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (com.dalvatra.boom.widget.ForceInvalidateEditText) bindings[9]
            , (com.dalvatra.boom.widget.ForceInvalidateEditText) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags used to find these views during mapping, leaving each view's tag free
        // for other code.
        this.confirmButton.setTag(null);
        this.nameLayout.setTag(null);
        this.idLayout.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        // Records this binding on the root view so a later lookup or bind on the same root can
        // find it.
        setRootTag(root);
        // Marks the no-variable bindings dirty, so the first executeBindings applies the skin
        // styling and an initial null background even before a view model is set.
        invalidateAll();
    }

    /**
     * Assigns 0x4 rather than ORing it. Because 0x4 also passes the 0x7 test in executeBindings, a
     * full invalidation re-reads the background too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. executeBindings clears the word before it applies anything.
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
     * Only BindingVariables.viewModel is recognised; any other id returns false and changes
     * nothing. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.dalvatra.boom.viewmodel.RealNameAuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x2, notifies listeners of the viewModel property and schedules a
     * rebind. Null is allowed and results in a null background on the inner layout.
     */
    @Override
    public void setViewModel(@Nullable com.dalvatra.boom.viewmodel.RealNameAuthenticationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Only local field 0, the view model's background ObservableField registered in
     * executeBindings, is observed. Any other id returns false.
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
     * Reacts only to the background property id, setting bit 0x1 so the next pass re-reads the
     * drawable. The true result reports that this binding is affected.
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
     * Example: after setViewModel alone the snapshot is 0x2. It passes the 0x7 test, so the
     * background is re-read and applied, but fails the 0x4 test, so the skin styling is skipped.
     * After invalidateAll, 0x4 passes both tests.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set by another thread during this pass
            // stay in the word for the next pass instead of being lost.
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
                // Moves the listener to the current background field. With null, when there is no
                // model, any earlier registration is dropped, so a replaced model's field stops
                // triggering rebinds.
                updateRegistration(0, viewModelBackground);


                if (viewModelBackground != null) {
                    // read viewModel.background.get()
                    viewModelBackgroundGet = viewModelBackground.get();
                }
        }
        // Skin styling depends on no variable, so it runs only after invalidateAll or at first
        // bind.
        if ((dirtyFlags & 0x4L) != 0) {

            SkinBindingAdapters.setCustomMainFont(this.confirmButton, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.confirmButton, true);
            SkinBindingAdapters.setCustomCorner(this.confirmButton, true, false, true);
            SkinBindingAdapters.setCustomCorner(this.nameLayout, true, false, false);
            SkinBindingAdapters.setCustomCorner(this.idLayout, true, false, false);
            SkinBindingAdapters.setCustomMainFont(this.titleText, com.dalvatra.boom.enums.BoomFontType.TITLE);
        }
        // Applies the drawable read above, which is null when the model or its background field is
        // absent.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelBackgroundGet);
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
