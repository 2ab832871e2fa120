package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.TimeUtils;
import com.dalvatra.boom.BindingVariables;
import com.dalvatra.boom.R;

public class FeedbackHistoryItemBindingImpl extends FeedbackHistoryItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: the root ConstraintLayout at 0, the three row views at 1 to 3, and
        // the included widget's binding at 4. The include sits under view 0 and uses layout
        // feed_back_type_widget.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"feed_back_type_widget"},
            new int[] {4},
            new int[] {R.layout.feed_back_type_widget});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final FeedTypeWidgetBinding typeWidget;

    public FeedbackHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the five-slot array. The private constructor passes slots 1 to 3 to
        // the parent class and keeps slots 0 and 4 itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeedbackHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.typeText.setTag(null);
        this.iconImage.setTag(null);
        this.timeText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.typeWidget = (com.dalvatra.boom.databinding.FeedTypeWidgetBinding) bindings[4];
        // Registers the nested widget binding as a child of this binding.
        setContainedBinding(this.typeWidget);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes all three tests in executeBindings (0x5, 0x4 and 0x6), so a full
                // pass rewrites the row views, the corner style and the feed type. The nested
                // widget is invalidated as well.
                mDirtyFlags = 0x4L;
        }
        typeWidget.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is also reported while only the nested widget is dirty.
        if (typeWidget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.feedback == variableId) {
            setFeedbackHistory((com.dalvatra.boom.model.FeedbackHistoryRes) variable);
        }
        else if (BindingVariables.feedType == variableId) {
            setFeedType((com.dalvatra.boom.enums.FeedType.Companion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedbackHistory(@Nullable com.dalvatra.boom.model.FeedbackHistoryRes FeedbackHistory) {
        this.feedbackHistory = FeedbackHistory;
        synchronized(this) {
            // Bit 0x1 triggers the 0x5 block. The notification uses BindingVariables.feedback, the
            // same id setVariable maps to this setter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.feedback);
        super.requestRebind();
    }
    @Override
    public void setFeedType(@Nullable com.dalvatra.boom.enums.FeedType.Companion FeedType) {
        this.feedType = FeedType;
        synchronized(this) {
            // Bit 0x2 is read only by the 0x6 test. Changing feedType alone re-sends the companion
            // to typeWidget and leaves the texts untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.feedType);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested widget observes with the same lifecycle.
        typeWidget.setLifecycleOwner(lifecycleOwner);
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
        java.lang.String feedbackIssueTitle = null;
        int feedbackIssueType = 0;
        int feedbackReplyStatus = 0;
        com.dalvatra.boom.model.FeedbackHistoryRes feedbackFeedbackHistory = feedbackHistory;
        boolean booleanUtilsIsTrueFeedbackReplyStatus1 = false;
        java.lang.String commonUtilsFormatCreateTimeLongFeedbackFeedbackHistoryCreatedOnPatternYearDashMonthDashDayTimeSpaceHourColonMinutesFeedbackHistoryCreatedOnCommonUtilsFormatTimeLongLongYyyy0 = null;
        int viewVISIBLEViewGONE = 0;
        com.dalvatra.boom.enums.FeedType.Companion feedTypeCompanion = feedType;

        long feedbackHistoryCreatedOn = 0;
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null feedback every field keeps its default: a null title, issue type 0,
                // reply status 0 and createdOn 0.
                if (feedbackFeedbackHistory != null) {
                    // read feedback.issueTitle
                    feedbackIssueTitle = feedbackFeedbackHistory.getIssueTitle();
                    // read feedback.issueType
                    feedbackIssueType = feedbackFeedbackHistory.getIssueType();
                    // read feedback.replyStatus
                    feedbackReplyStatus = feedbackFeedbackHistory.getReplyStatus();
                    // read feedback.createdOn
                    feedbackHistoryCreatedOn = feedbackFeedbackHistory.getCreatedOn();
                }


                // read feedback.replyStatus == 1
                booleanUtilsIsTrueFeedbackReplyStatus1 = (feedbackReplyStatus) == (1);
            if((dirtyFlags & 0x5L) != 0) {
                // Example: replyStatus 1 makes iconImage VISIBLE. Replies 0 or 2, or a null
                // feedback, make it GONE.
                if(booleanUtilsIsTrueFeedbackReplyStatus1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TimeUtils.millis2String(feedback.createdOn, "yyyy/MM/dd HH:mm")
                commonUtilsFormatCreateTimeLongFeedbackFeedbackHistoryCreatedOnPatternYearDashMonthDashDayTimeSpaceHourColonMinutesFeedbackHistoryCreatedOnCommonUtilsFormatTimeLongLongYyyy0 = TimeUtils.millis2String(feedbackHistoryCreatedOn, "yyyy/MM/dd HH:mm"
                );
            // read feedback.replyStatus == 1 ? View.VISIBLE : View.GONE
            viewVISIBLEViewGONE = ((booleanUtilsIsTrueFeedbackReplyStatus1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // createdOn is formatted as epoch milliseconds with the pattern yyyy/MM/dd HH:mm. A null
        // feedback therefore shows the time for 0 ms rather than an empty text.
        if ((dirtyFlags & 0x5L) != 0) {
            this.typeText.setText(feedbackIssueTitle);
            this.iconImage.setVisibility(viewVISIBLEViewGONE);
            this.timeText.setText(commonUtilsFormatCreateTimeLongFeedbackFeedbackHistoryCreatedOnPatternYearDashMonthDashDayTimeSpaceHourColonMinutesFeedbackHistoryCreatedOnCommonUtilsFormatTimeLongLongYyyy0);
            // The int issue type is boxed to an Integer. The widget parses it through its own feed
            // type companion, which is set in the 0x6 block below.
            this.typeWidget.setTypeIndex(feedbackIssueType);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // No setter sets bit 0x4, so the constant corner style is applied only on
            // invalidateAll, including the first bind.
            SkinBindingAdapters.setCustomCorner(this.mboundView0, true, false, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.typeWidget.setFeedType(feedTypeCompanion);
        }
        // Runs last, so the nested binding executes in the same pass with the index and feed type
        // set above.
        executeBindingsOn(typeWidget);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedbackHistory
        flag 1 (0x2L): feedType
        flag 2 (0x4L): null
        flag 3 (0x8L): feedbackReplyStatus == 1 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): feedbackReplyStatus == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
