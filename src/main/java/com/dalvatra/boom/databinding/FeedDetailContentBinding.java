/*
 * Binds a feedback detail onto the feed_detail_view views. It maps the inflated views into a
 * seven-slot array and wires in a title bar plus the reply and issue card bindings. Each setter
 * records a bit in mDirtyFlags and requests a rebind. executeBindings copies and clears those
 * bits, updates only the views whose bits are set, and then runs the included bindings. The bit
 * 0x20 means a full refresh; invalidateAll sets it, and the constructor calls invalidateAll once.
 */
package com.dalvatra.boom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalvatra.boom.R;
import com.dalvatra.boom.BR;

public class FeedDetailContentBinding extends FeedDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the binding array includes boom_title_layout at slot 3, and slot 1 includes
        // the reply and issue cards at slots 4 and 5. The view with id no_replay_txt lands in slot
        // 6 and becomes actionButton.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"boom_title_layout"},
                new int[]{3},
                new int[]{R.layout.boom_title_layout});
        sIncludes.setIncludes(1,
                new String[]{"feed_reply_card", "feed_issue_card"},
                new int[]{4, 5},
                new int[]{R.layout.feed_reply_card, R.layout.feed_issue_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_replay_txt, 6);
    }

    private final ConstraintLayout replyContainer;
    private final ConstraintLayout issueContainer;
    private final BoomTitleLayoutBinding boomTitleLayout;
    /**
     * Bits are 0x4 for the companion, 0x8 for the click listener, 0x10 for the feedback detail and
     * 0x20 for a full refresh. The field starts as all bits set, but the constructor's
     * invalidateAll replaces that with 0x20. Every read and write happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FeedDetailContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    private FeedDetailContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                     @NonNull Object[] bindings) {
        // Slots 5, 4, 2 and 6 become issueCard, replyCard, container and actionButton in the
        // superclass. The local field count of 2 gives onFieldChange the ids 0 and 1.
        super(bindingComponent, root, 2,
                (com.dalvatra.boom.databinding.FeedIssueCardBinding) bindings[5],
                (com.dalvatra.boom.databinding.FeedReplyCardBinding) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (android.widget.TextView) bindings[6]);
        this.boomTitleLayout = (BoomTitleLayoutBinding) bindings[3];
        setContainedBinding(this.boomTitleLayout);
        this.replyContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings finds these views by their tags and has already run, so each tag is cleared
        // here.
        this.replyContainer.setTag(null);
        this.issueContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.issueContainer.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply every view, including the title text and corner
        // styling that only a full refresh sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // Each included binding is invalidated too, so its own views refresh on the next pass.
        // requestRebind then schedules executeBindings instead of running it immediately.
        boomTitleLayout.invalidateAll();
        replyCard.invalidateAll();
        issueCard.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the issue card and 1 is the reply card; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeIssueCard((com.dalvatra.boom.databinding.FeedIssueCardBinding) object, fieldId);
            case 1:
                return onChangeReplyCard((com.dalvatra.boom.databinding.FeedReplyCardBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIssueCard(FeedIssueCardBinding IssueCard, int fieldId) {
        // Only a BR.all notification marks the card dirty and returns true. Any other property id
        // returns false, so no rebind is requested for it.
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReplyCard(FeedReplyCardBinding ReplyCard, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.boomTitleLayout.setLifecycleOwner(lifecycleOwner);
        this.replyCard.setLifecycleOwner(lifecycleOwner);
        this.issueCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by BR id: companion goes to setFeedTypeCompanion, clickHandler to
        // setClickListener and feedbackDetail to setFeedbackDetail. Any other id returns false so
        // the caller can tell the variable does not belong to this layout.
        if (BR.companion == variableId) {
            setFeedTypeCompanion((com.dalvatra.boom.enums.FeedType.Companion) variable);
        } else if (BR.clickHandler == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (BR.feedbackDetail == variableId) {
            setFeedbackDetail((com.dalvatra.boom.model.FeedbackDetailRes) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeedTypeCompanion(@Nullable com.dalvatra.boom.enums.FeedType.Companion FeedTypeCompanion) {
        // Each setter follows the same steps: store the value, set its own dirty bit, notify
        // observers of its BR id, then request a rebind.
        this.feedTypeCompanion = FeedTypeCompanion;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.companion);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setFeedbackDetail(@Nullable com.dalvatra.boom.model.FeedbackDetailRes FeedbackDetail) {
        this.feedbackDetail = FeedbackDetail;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.feedbackDetail);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work exists if this binding has any dirty bit set or any of its three
            // included bindings has pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (boomTitleLayout.hasPendingBindings()) {
            return true;
        }
        if (replyCard.hasPendingBindings()) {
            return true;
        }
        if (issueCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setter that runs during this pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalvatra.boom.enums.FeedType.Companion FeedTypeCompanion = feedTypeCompanion;
        android.view.View.OnClickListener clickHandler = this.clickListener;
        boolean androidxDatabindingViewDataBindingSafeUnboxFeedbackDetailHasReply = false;
        com.dalvatra.boom.model.FeedbackDetailRes feedbackDetail = this.feedbackDetail;
        int feedbackDetailBooleanViewGONEViewVISIBLE = 0;

        int feedbackDetailBooleanViewVISIBLEViewGONE = 0;

        com.dalvatra.boom.model.FeedbackReplyRes feedbackDetailReplyRes = null;


        // The mask 0x30 is the feedback detail bit plus the full-refresh bit. With a null detail,
        // hasReply stays false and replyRes stays null.
        if ((dirtyFlags & 0x30L) != 0) {


            if (feedbackDetail != null) {
                // read feedbackDetail.hasReply()
                androidxDatabindingViewDataBindingSafeUnboxFeedbackDetailHasReply = feedbackDetail.hasReply();


                // read feedbackDetail.replyRes
                feedbackDetailReplyRes = feedbackDetail.getReplyRes();
            }


            if ((dirtyFlags & 0x30L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxFeedbackDetailHasReply) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }


            // read feedbackDetail.hasReply() ? View.GONE : View.VISIBLE
            feedbackDetailBooleanViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxFeedbackDetailHasReply) ? (View.GONE) : (View.VISIBLE);
            // read feedbackDetail.hasReply() ? View.VISIBLE : View.GONE
            feedbackDetailBooleanViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxFeedbackDetailHasReply) ? (View.VISIBLE) : (View.GONE);
        }
        // The mask 0x24 fires on a companion change or a full refresh and hands the companion to
        // the issue card as its feed type.
        if ((dirtyFlags & 0x24L) != 0) {

            this.issueCard.setFeedType(FeedTypeCompanion);
        }
        // Example: if hasReply() is true, the reply card is shown and container is set to GONE. If
        // it is false, or the detail is null, the reply card is GONE and container is VISIBLE.
        if ((dirtyFlags & 0x30L) != 0) {

            this.issueCard.setFeedbackDetail(feedbackDetail);
            this.replyCard.getRoot().setVisibility(feedbackDetailBooleanViewVISIBLEViewGONE);
            this.replyCard.setFeedbackReply(feedbackDetailReplyRes);
            this.container.setVisibility(feedbackDetailBooleanViewGONEViewVISIBLE);
        }
        // The mask 0x28 fires on a listener change or a full refresh; the listener goes only to
        // the title bar.
        if ((dirtyFlags & 0x28L) != 0) {

            this.boomTitleLayout.setClickListener(clickHandler);
        }
        // The title text and the container's corner style depend on no variable, so they are
        // applied only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {

            this.boomTitleLayout.setTitle(getRoot().getResources().getString(R.string.feed_detail));
            SkinBindingAdapters.setCustomCorner(this.container, true, false, false);
        }
        // Included bindings run last, after they have received this pass's values, so those values
        // are applied in this same pass.
        executeBindingsOn(boomTitleLayout);
        executeBindingsOn(replyCard);
        executeBindingsOn(issueCard);
    }
}
