/*
 * Concrete binding for the feed issue card. It maps the layout's views into seven slots, with the
 * included feed_back_type_widget binding in slot 5. It turns a FeedbackDetailRes and a
 * FeedType.Companion into text, visibility and widget state. Setters store a value, set its dirty
 * bit and request a rebind. executeBindings later copies and clears the bits under the lock, then
 * updates only the views whose inputs changed. The included binding shares this binding's
 * invalidation, pending check, lifecycle owner and execution pass.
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

public class FeedIssueCardBindingImpl extends FeedIssueCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven slots in all. The include entry on slot 0 places the feed_back_type_widget binding
        // at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"feed_back_type_widget"},
                new int[]{5},
                new int[]{R.layout.feed_back_type_widget});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only feed_icon is looked up through this id table. mapBindings fills the other numbered
        // slots without it.
        sViewsWithIds.put(R.id.feed_icon, 6);
    }
    // views
    @NonNull
    private final FeedTypeWidgetBinding mboundView5;

    public FeedIssueCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FeedIssueCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags on the views that receive bound values. feedIcon is left alone because
        // nothing is bound to it.
        this.issueText.setTag(null);
        this.rootLayout.setTag(null);
        this.picsRecyclerView.setTag(null);
        this.createdTimeText.setTag(null);
        this.issueTimeText.setTag(null);
        this.mboundView5 = (FeedTypeWidgetBinding) bindings[5];
        // Registers the included widget as a child, so its rebinds are driven through this
        // binding.
        setContainedBinding(this.mboundView5);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x4 alone is enough for a full refresh, because every mask tested in
            // executeBindings (0x6, 0x4 and 0x5) includes it.
            mDirtyFlags = 0x4L;
        }
        // Invalidates the included widget as well, so its own views are redrawn in the same pass.
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work in the included widget even when this binding's own flags are
        // clear.
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id leaves variableSet false, which tells the caller the variable does not
        // belong to this layout.
        if (BR.feedType == variableId) {
            setFeedType((com.dalvatra.boom.enums.FeedType.Companion) variable);
        } else if (BR.feedbackDetail == variableId) {
            setFeedbackDetail((com.dalvatra.boom.model.FeedbackDetailRes) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeedType(@Nullable com.dalvatra.boom.enums.FeedType.Companion FeedType) {
        this.mFeedType = FeedType;
        synchronized (this) {
            // Bit 0x1 only matches the 0x5 mask, so a feedType change updates the widget's type
            // but none of the detail views.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners right away; the view update itself waits for the scheduled
        // rebind.
        notifyPropertyChanged(BR.feedType);
        super.requestRebind();
    }

    @Override
    public void setFeedbackDetail(@Nullable com.dalvatra.boom.model.FeedbackDetailRes FeedbackDetail) {
        this.mFeedbackDetail = FeedbackDetail;
        synchronized (this) {
            // Bit 0x2 matches the 0x6 mask, which refreshes every detail-driven view and the
            // widget's type index.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.feedbackDetail);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included widget the same lifecycle owner, so any LiveData it observes follows
        // this card's lifecycle.
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock. A setter that runs during this pass sets
        // fresh bits and schedules another rebind, so its change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long MboundView5FeedbackDetailCreatedOn = 0;
        long MboundView5FeedbackDetailGetIssueTimeLongValue = 0;
        java.lang.String CreatedTimeTextAndroidStringFeedTimeFormatMboundView5FeedbackDetailCreatedOnInt0 = null;
        com.dalvatra.boom.enums.FeedType.Companion FeedType = mFeedType;
        java.lang.String CreatedTimeTextAndroidStringFeedTimeFormatMboundView5FeedbackDetailIssueTimeInt0 = null;
        int MboundView5FeedbackDetailHasPicsViewVISIBLEViewGONE = 0;
        java.lang.String IssueTimeTextAndroidStringFeedTimeFormatMboundView5FeedbackDetailIssueTimeInt0 = null;
        // The fields are read once into locals, so the whole pass works from one consistent pair
        // of inputs.
        com.dalvatra.boom.model.FeedbackDetailRes FeedbackDetail = mFeedbackDetail;
        java.lang.String MboundView5FeedbackDetailIssue = null;
        boolean MboundView5FeedbackDetailHasPics = false;
        int MboundView5FeedbackDetailGetIssueType = 0;

        if ((dirtyFlags & 0x6L) != 0) {


            // With a null detail, every read keeps its default: null issue text, times of 0, no
            // pictures and type index 0.
            if (FeedbackDetail != null) {
                // read FeedbackDetail.createdOn
                MboundView5FeedbackDetailCreatedOn = FeedbackDetail.getCreatedOn();
                // read FeedbackDetail.issueType
                MboundView5FeedbackDetailGetIssueType = FeedbackDetail.getIssueType();
                // read FeedbackDetail.issueTime
                MboundView5FeedbackDetailGetIssueTimeLongValue = FeedbackDetail.getIssueTime();
                // read FeedbackDetail.issue
                MboundView5FeedbackDetailIssue = FeedbackDetail.getIssue();
                // read FeedbackDetail.hasPics
                MboundView5FeedbackDetailHasPics = FeedbackDetail.hasPics();
            }


            // Bit 0x10 records that pictures are shown and 0x8 that they are hidden. The later
            // steps test only the 0x6, 0x4 and 0x5 masks.
            if ((dirtyFlags & 0x6L) != 0) {
                if (MboundView5FeedbackDetailHasPics) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read TimeUtils.millis2String(FeedbackDetail.createdOn, "yyyy/MM/dd HH:mm")
            CreatedTimeTextAndroidStringFeedTimeFormatMboundView5FeedbackDetailCreatedOnInt0 = com.blankj.utilcode.util.TimeUtils.millis2String(MboundView5FeedbackDetailCreatedOn, "yyyy/MM/dd HH:mm");
            // read TimeUtils.millis2String(FeedbackDetail.issueTime, "yyyy/MM/dd HH:mm")
            CreatedTimeTextAndroidStringFeedTimeFormatMboundView5FeedbackDetailIssueTimeInt0 = com.blankj.utilcode.util.TimeUtils.millis2String(MboundView5FeedbackDetailGetIssueTimeLongValue, "yyyy/MM/dd HH:mm");
            // read FeedbackDetail.hasPics ? View.VISIBLE : View.GONE
            MboundView5FeedbackDetailHasPicsViewVISIBLEViewGONE = (MboundView5FeedbackDetailHasPics) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read @string/feed_time_format
            IssueTimeTextAndroidStringFeedTimeFormatMboundView5FeedbackDetailIssueTimeInt0 = issueTimeText.getResources().getString(R.string.feed_time_format, CreatedTimeTextAndroidStringFeedTimeFormatMboundView5FeedbackDetailIssueTimeInt0);
        }
        // Times are epoch milliseconds formatted as yyyy/MM/dd HH:mm. The created time is shown as
        // formatted, while the issue time is inserted into the feed_time_format string resource. A
        // null detail formats time 0, which is the epoch in the device time zone.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.issueText, MboundView5FeedbackDetailIssue);
            // VISIBLE when hasPics is true, GONE otherwise, so an issue with no pictures takes no
            // space on the card.
            this.picsRecyclerView.setVisibility(MboundView5FeedbackDetailHasPicsViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdTimeText, CreatedTimeTextAndroidStringFeedTimeFormatMboundView5FeedbackDetailCreatedOnInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.issueTimeText, IssueTimeTextAndroidStringFeedTimeFormatMboundView5FeedbackDetailIssueTimeInt0);
            // Passes the issue type to the included widget as its type index. The widget applies
            // it when executeBindingsOn runs below.
            this.mboundView5.setTypeIndex(MboundView5FeedbackDetailGetIssueType);
        }
        // No setter sets 0x4, so this block runs only after invalidateAll, meaning at construction
        // or on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            // All arguments are constants, so the corner setup only needs to run on a full
            // refresh.
            com.dalvatra.boom.databinding.SkinBindingAdapters.setCustomCorner(this.rootLayout, true, false, false);
        }
        // Mask 0x5 matches either a feedType change or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView5.setFeedType(FeedType);
        }
        // Runs after the widget's inputs are set above, so it renders with this pass's values.
        executeBindingsOn(mboundView5);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedType
        flag 1 (0x2L): feedbackDetail
        flag 2 (0x4L): null
        flag 3 (0x8L): FeedbackDetail.hasPics ? View.VISIBLE : View.GONE
        flag 4 (0x10L): FeedbackDetail.hasPics ? View.VISIBLE : View.GONE
    flag mapping end*/
}
