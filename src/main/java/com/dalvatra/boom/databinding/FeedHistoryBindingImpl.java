/*
 * Binds the feed history screen, which has an included title layout held as a child binding. The
 * click listener, the view model and the model's loading ObservableBoolean each set their own
 * dirty bit. executeBindings reads these and updates the load-more container's click listener and
 * visibility. On a full refresh it also sets the title string. Invalidation, the lifecycle owner
 * and pending checks are passed on to the child, and each pass ends by running the child's pending
 * bindings.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalvatra.boom.R;
import com.dalvatra.boom.BR;

/**
 * Binds the feed history layout. A container's visibility follows the view model's loading flag,
 * one click listener is shared with the included title layout, and the title text is fixed.
 */
public class FeedHistoryBindingImpl extends FeedHistoryBinding {

    /**
     * Unlike the dialog bindings, this one has an include, so the IncludedLayouts table is not
     * null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are six slots: 0 is the root, 1 the container, 2 the included title layout, and 3
        // to 5 the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The title layout included in slot 0's layout fills slot 2 and is held as a child
        // binding, not a plain view.
        sIncludes.setIncludes(0,
                new String[]{"boom_title_layout"},
                new int[]{2},
                new int[]{R.layout.boom_title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.history, 3);
        sViewsWithIds.put(R.id.history_load_more, 4);
        sViewsWithIds.put(R.id.load_more_icon, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final BoomTitleLayoutBinding mboundView2;

    /**
     * mapBindings walks the inflated tree once and returns the views placed at the slot indexes
     * declared above.
     */
    public FeedHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 must match the slot numbering used in sIncludes and sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 3 is the list, 4 the load-more text, 1 the container and 5 the icon, in the order of
     * the base constructor's parameters.
     */
    private FeedHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observable slot, used for loading.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[5]
        );
        // The container is the one bound view besides the root, so its mapping tag is cleared.
        this.historyLoadMoreGroup.setTag(null);
        // Slot 2 holds a binding object, not a View, because sIncludes declared it as an include.
        this.mboundView2 = (BoomTitleLayoutBinding) bindings[2];
        // Registering the child lets invalidation, the lifecycle owner and pending checks reach
        // the title layout.
        setContainedBinding(this.mboundView2);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit. Only it makes the next pass set the title string,
            // because no variable change does.
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so a full refresh also re-applies whatever the title
        // layout binds itself.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This reports pending work if either this binding or the included title has any.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked outside the lock, because it guards its own flags.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids not declared by this layout return false, so callers can detect a mismatch.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (BR.viewModel == variableId) {
            // BR.viewModel is routed to setFeedHistoryViewModel, the setter for the
            // feedHistoryViewModel field.
            setFeedHistoryViewModel((com.dalvatra.boom.viewmodel.FeedHistoryViewMode) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x4 falls inside mask 0xd, so a new model re-registers loading and recomputes visibility,
     * but it does not touch the listeners (0xa).
     */
    @Override
    public void setFeedHistoryViewModel(@Nullable com.dalvatra.boom.viewmodel.FeedHistoryViewMode ViewModel) {
        this.feedHistoryViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // 0x2 & 0xa is nonzero and 0x2 & 0xd is zero, so only the two setOnClickListener calls run
        // again.
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child needs the same owner to observe any LiveData it binds.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the loading flag.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Returning true tells the framework that this change needs a rebind.
     */
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        switch (fieldId) {
            // ObservableBoolean reports changes as BR._all, so only that id marks the loading bit.
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running meanwhile queues
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass uses one snapshot, even if a
        // setter runs during it.
        android.view.View.OnClickListener ClickListener = clickListener;
        com.dalvatra.boom.viewmodel.FeedHistoryViewMode ViewModel = feedHistoryViewModel;
        java.lang.String MboundView2TitleAndroidStringFeedHistoryRoot = null;
        androidx.databinding.ObservableBoolean ViewModelLoading = null;
        int ViewModelLoadingViewVISIBLEViewGONE = 0;
        boolean ViewModelLoadingGet = false;

        // 0xd is loading (0x1), view model (0x4) and full refresh (0x8) combined.
        if ((dirtyFlags & 0xdL) != 0) {


            // With a null model, ViewModelLoading stays null, ViewModelLoadingGet stays false and
            // the visibility becomes GONE.
            if (ViewModel != null) {
                // read ViewModel.loading
                ViewModelLoading = ViewModel.getLoading();
            }
            // The registration is redone each pass so a replaced or null view model stops old
            // loading callbacks. With no model, the container stays GONE.
            updateRegistration(0, ViewModelLoading);


            if ((dirtyFlags & 0xdL) != 0) {
                if (ViewModelLoading != null) {
                    // read ViewModel.loading.get()
                    ViewModelLoadingGet = ViewModelLoading.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (ViewModelLoadingGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read ViewModel.loading.get() ? View.VISIBLE : View.GONE
                ViewModelLoadingViewVISIBLEViewGONE = (ViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // 0xa is click listener (0x2) plus full refresh (0x8); the container and the title get the
        // same listener.
        if ((dirtyFlags & 0xaL) != 0) {

            // Both get the same listener, so a null listener clears clicks on the container and on
            // the title.
            this.historyLoadMoreGroup.setOnClickListener(ClickListener);
            this.mboundView2.setClickListener(ClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: loading.get() true gives VISIBLE; false or no model gives GONE.
            this.historyLoadMoreGroup.setVisibility(ViewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The string is resolved through the root's resources, so it follows the current
            // configuration at bind time.
            MboundView2TitleAndroidStringFeedHistoryRoot = getRoot().getResources().getString(R.string.feed_history);
            this.mboundView2.setTitle(MboundView2TitleAndroidStringFeedHistoryRoot);
        }
        // This runs the title's pending bindings in this same pass.
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.loading
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): ViewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): ViewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): ViewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
