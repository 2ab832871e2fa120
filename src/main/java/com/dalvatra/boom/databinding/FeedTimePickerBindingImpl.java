/*
 * Binds the feed time-picker layout: a cancel and a confirm button, a title text, two
 * RecyclerViews and a divider. mapBindings locates every view once into a seven-slot array, and
 * the constructor hands those views to the base class. mDirtyFlags records which parts are stale.
 * setClickHandler and invalidateAll set bits in it and request a rebind, and executeBindings later
 * takes and clears the bits under the object lock and reapplies only the matching parts. Bit 0x1
 * means the click handler changed; bit 0x2 is a full refresh that also reapplies the skin fonts,
 * text colors and corners.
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
 * Bits: 0x1 clickHandler, 0x2 full refresh.
 */
public class FeedTimePickerBindingImpl extends FeedTimePickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id fill slots 4 to 6 of the bindings array. Slots 0 to 3 hold
        // the root, the two buttons and the title, which the constructor reads directly.
        sViewsWithIds.put(R.id.date_picker, 4);
        sViewsWithIds.put(R.id.picker_divider, 5);
        sViewsWithIds.put(R.id.minute_picker, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FeedTimePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the array size and must cover the highest slot used, which is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FeedTimePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags on the views captured by tag.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1L, and this call replaces it with the full-refresh bit, so the
        // first rebind styles every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x2 alone is enough because it is inside both masks in
            // executeBindings: 0x2 & 0x3 and 0x2 & 0x2 are non-zero, so listeners and styling are
            // both reapplied.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false for any other id tells the caller the variable does not belong to this
        // layout.
        if (BR.clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized(this) {
            // OR keeps a full refresh that is still pending from being lost when only the handler
            // changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset in one locked step. A setter that runs afterwards sets
        // fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x3 reruns this on a handler change or a full refresh. Both buttons get the
        // same listener, which receives the clicked view.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelButton.setOnClickListener(mClickHandler);
            this.confirmButton.setOnClickListener(mClickHandler);
        }
        // Styling runs only on a full refresh, so a handler change alone (flags 0x1) skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            SkinBindingAdapters.setCustomMainFont(this.titleText, com.dalvatra.boom.enums.BoomFontType.TITLE);
            // The cancel and confirm buttons get the same font and differ only in the
            // setCustomTextColor flag and the last setCustomCorner argument.
            SkinBindingAdapters.setCustomMainFont(this.cancelButton, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.cancelButton, false);
            SkinBindingAdapters.setCustomCorner(this.cancelButton, true, false, false);
            SkinBindingAdapters.setCustomMainFont(this.confirmButton, com.dalvatra.boom.enums.BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.confirmButton, true);
            SkinBindingAdapters.setCustomCorner(this.confirmButton, true, false, true);
        }
    }

    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
}
