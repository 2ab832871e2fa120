/*
 * Concrete binding for a time picker row that colors and sizes its text from the selected flag.
 * setSelected stores the value, sets dirty bit 0x1, notifies BR.selected and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings takes and clears the mask under lock. When either
 * bit is set, it picks a color and a text size from resources and applies both, treating a null
 * flag as false.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvatra.boom.BR;
import com.dalvatra.boom.R;

public class TimePickerItemBindingImpl extends TimePickerItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: the root (index 0) and the item text (index 1) are the two views whose tags
        // the constructor clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public TimePickerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the item text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TimePickerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, because mask 0x3 in executeBindings catches it. So the
                // first pass styles the text even if selected was never set.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false, telling the caller the value was not taken.
        if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            // Bit 0x1 marks that the selection changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        // A rebind is requested on every set, even when the value is unchanged.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int selectedItemColors = 0;
        float selectedItemTExtSizes = 0;
        java.lang.Boolean selected = this.selected;
        // Stays false when selected is null, so an unset flag gets the unselected styling.
        boolean androidxDatabindingViewDataBindingSafeUnboxSelected = false;
        boolean selectedItemTextSelect = false;

        // Runs when bit 0x1 or 0x2 is set. For example, setSelected(true) gives 0x1, and 0x1 & 0x3
        // = 1, so the text gets buttonBackgroundNormalColor and dimension size16. false or null
        // gives subTitleTextColor and size14.
        if ((dirtyFlags & 0x3L) != 0) {



                    if (selected != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
                        androidxDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
                    }
            if ((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(selected) ? @color/buttonBackgroundNormalColor : @color/subTitleTextColor
                    selectedItemColors = ((androidxDatabindingViewDataBindingSafeUnboxSelected) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.itemText, R.color.buttonBackgroundNormalColor)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.itemText, R.color.subTitleTextColor)));


                    // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
                    selectedItemTextSelect = androidx.databinding.ViewDataBinding.safeUnbox(selected);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(selected) ? @dimen/size16 : @dimen/size14
                    selectedItemTExtSizes = ((selectedItemTextSelect) ? (this.itemText.getResources().getDimension(R.dimen.size16)) : (this.itemText.getResources().getDimension(R.dimen.size14)));
        }
        // Color and size are applied under the same mask, so they always change as a pair.
        if ((dirtyFlags & 0x3L) != 0) {
            this.itemText.setTextColor(selectedItemColors);
            // getDimension yields pixels, and this adapter applies the value as a pixel size, so
            // the dimension is not scaled a second time.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.itemText, selectedItemTExtSizes);
        }
    }
}
