/*
 * Binds the feed type layout. It holds the root ConstraintLayout, the list and an included
 * title-bar binding, and feeds that title bar the click listener, a fixed title and a hidden menu.
 * Bit 0x1 marks a listener change and bit 0x2 a full refresh. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each carry on into the included binding, so parent and
 * child stay in step.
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
 * Bits: 0x1 clickListener, 0x2 full refresh. The title bar is an included binding.
 */
public class FeedTypeBindingImpl extends FeedTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include is declared on slot 0, the root, and places the boom_title_layout binding in
        // slot 2 of a three-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"boom_title_layout"},
                new int[]{2},
                new int[]{R.layout.boom_title_layout});
        sViewsWithIds = new SparseIntArray();
        // The list is found by id into slot 1.
        sViewsWithIds.put(R.id.feed_type_list, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final BoomTitleLayoutBinding boomTitleLayout;

    public FeedTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FeedTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.boomTitleLayout = (BoomTitleLayoutBinding) bindings[2];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.boomTitleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its own bindings are all reapplied on the next pass.
        boomTitleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, even when this binding's own flags
        // are clear.
        if (boomTitleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // OR keeps an outstanding full refresh alive.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner to the included binding so both use one lifecycle.
        boomTitleLayout.setLifecycleOwner(lifecycleOwner);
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
        // The mask 0x3 covers a listener change (0x1) and a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            this.boomTitleLayout.setClickListener(clickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The title string is looked up from the root's resources each time a full refresh
            // runs.
            this.boomTitleLayout.setTitle(getRoot().getResources().getString(R.string.feed_category));
            this.boomTitleLayout.setMenuVisible(false);
        }
        // Runs after the child's setters, so the values just handed to the title bar are applied
        // in this same pass.
        executeBindingsOn(boomTitleLayout);
    }

    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
}
