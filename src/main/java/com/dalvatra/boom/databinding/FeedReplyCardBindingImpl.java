/*
 * Concrete binding for the feed reply card. mapBindings fills six slots: the root, three texts,
 * and two images located by id. executeBindings turns a FeedbackReplyRes into name, reply and
 * formatted reply-time text, and applies a fixed corner style to the root. Bit 0x1 marks a changed
 * reply and bit 0x2 a full refresh. Both are copied and cleared under the lock before any view is
 * touched, so a setter racing with a pass schedules another rebind rather than being lost.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.BR;

public class FeedReplyCardBindingImpl extends FeedReplyCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The feed_reply_kefu view fills slot 4, which the constructor hands to the parent as
        // kefuIcon.
        sViewsWithIds.put(R.id.feed_reply_kefu, 4);
        sViewsWithIds.put(R.id.reply_icon, 5);
    }

    public FeedReplyCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root, three texts and two id-mapped images.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FeedReplyCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[2]
        );
        // Clears tags only on the views that receive bound values. The two images are not bound.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.replyText.setTag(null);
        this.replyTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 alone triggers both update blocks, because the masks 0x3 and 0x2 both
            // include it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable is not part of this layout.
        if (BR.feedbackReply == variableId) {
            setFeedbackReply((com.dalvatra.boom.model.FeedbackReplyRes) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeedbackReply(@Nullable com.dalvatra.boom.model.FeedbackReplyRes FeedbackReply) {
        this.mFeedbackReply = FeedbackReply;
        synchronized (this) {
            // Bit 0x1 matches only the 0x3 mask. A reply change refreshes the texts but does not
            // repeat the corner setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feedbackReply);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies the flags, then resets them, in one synchronized step.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String FeedReplyCardBindingReplyTimeTextAndroidStringFeedTimeFormatFeedbackReplyReplyTimeInt0 = null;
        long FeedbackReplyReplyTimeLongValue = 0;
        java.lang.String FeedbackReplyName = null;
        java.lang.String FeedbackReplyReply = null;
        // Read once into a local, so a concurrent setter cannot give one pass a mix of old and new
        // values.
        com.dalvatra.boom.model.FeedbackReplyRes FeedbackReply = mFeedbackReply;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null reply, name and reply stay null and the time stays 0, which still gets
            // formatted below.
            if (FeedbackReply != null) {
                // read FeedbackReply.replyTime
                FeedbackReplyReplyTimeLongValue = FeedbackReply.getReplyTime();
                // read FeedbackReply.name
                FeedbackReplyName = FeedbackReply.getName();
                // read FeedbackReply.reply
                FeedbackReplyReply = FeedbackReply.getReply();
            }


            // read TimeUtils.millis2String(FeedbackReply.replyTime, "yyyy/MM/dd HH:mm")
            FeedReplyCardBindingReplyTimeTextAndroidStringFeedTimeFormatFeedbackReplyReplyTimeInt0 = com.blankj.utilcode.util.TimeUtils.millis2String(FeedbackReplyReplyTimeLongValue, "yyyy/MM/dd HH:mm");
        }
        // No setter sets 0x2, so the corner setup runs only at construction or after
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dalvatra.boom.databinding.SkinBindingAdapters.setCustomCorner(this.rootLayout, true, false, false);
        }
        // Mask 0x3 matches a reply change (0x1) or a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, FeedbackReplyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyText, FeedbackReplyReply);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyTimeText, FeedReplyCardBindingReplyTimeTextAndroidStringFeedTimeFormatFeedbackReplyReplyTimeInt0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedbackReply
        flag 1 (0x2L): null
    flag mapping end*/
}
