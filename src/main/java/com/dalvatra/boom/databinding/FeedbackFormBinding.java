/*
 * Binds a FeedbackViewModel onto the feedback form views: category and time groups, a comment
 * input with a character count, a contact input, a log upload checkbox, a submit button and an
 * included title bar. Six view-model observables are registered as local fields 0 to 5 during
 * executeBindings. A change to any of them sets a dirty bit through onFieldChange and schedules
 * another pass. The three InverseBindingListener fields are attached only on a full refresh.
 * Setters and observable callbacks share mDirtyFlags under synchronized(this), and executeBindings
 * consumes it.
 */
package com.dalvatra.boom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalvatra.boom.R;
import com.dalvatra.boom.BR;
import com.dalvatra.boom.enums.BoomFontType;
import com.dalvatra.boom.enums.FeedType;
import com.dalvatra.boom.viewmodel.FeedbackViewModel;

public class FeedbackFormBinding extends FeedbackViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Root slot 0 includes boom_title_layout at slot 11. Slots 1 to 10 are the tagged views
        // that carry bindings, and slots 12 to 25 are views found by id only, making 26 slots in
        // all.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0,
                new String[]{"boom_title_layout"},
                new int[]{11},
                new int[]{R.layout.boom_title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feed_category, 12);
        sViewsWithIds.put(R.id.category_star, 13);
        sViewsWithIds.put(R.id.feed_category_next, 14);
        sViewsWithIds.put(R.id.category_divider, 15);
        sViewsWithIds.put(R.id.feed_time, 16);
        sViewsWithIds.put(R.id.time_star, 17);
        sViewsWithIds.put(R.id.feed_time_next, 18);
        sViewsWithIds.put(R.id.time_divider, 19);
        sViewsWithIds.put(R.id.feed_comment, 20);
        sViewsWithIds.put(R.id.feed_pics, 21);
        sViewsWithIds.put(R.id.pic_count, 22);
        sViewsWithIds.put(R.id.pics_list, 23);
        sViewsWithIds.put(R.id.feed_pics_hint, 24);
        sViewsWithIds.put(R.id.feed_contact, 25);
    }

    private final ConstraintLayout rootLayout;
    private final BoomTitleLayoutBinding boomTitleLayout;
    // two-way binding listeners writing view changes back into the view model
    private InverseBindingListener commentTextListener = new TitleTextInverseListener(this);
    private InverseBindingListener contactTextListener = new ContentTextInverseListener(this);
    private InverseBindingListener replyCheckListener = new CheckedInverseListener(this);

    /**
     * The six observables use 0x1 (feed type), 0x2 (submitting), 0x4 (log upload), 0x8 (contact),
     * 0x10 (comment) and 0x20 (issue time). Then 0x40 is the click listener, 0x80 the companion,
     * 0x100 the view model and 0x200 a full refresh. The constructor's invalidateAll replaces the
     * initial all-ones value with 0x200.
     */
    private long mDirtyFlags = -1L;

    public FeedbackFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26,
                sIncludes, sViewsWithIds));
    }

    private FeedbackFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                @NonNull Object[] bindings) {
        // Slot numbers follow the map built by sIncludes and sViewsWithIds. The local field count
        // of 6 reserves ids 0 to 5 for the observables registered in executeBindings.
        super(bindingComponent, root, 6,
                (android.view.View) bindings[15],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[12],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.ImageView) bindings[14],
                (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[7],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[5],
                (com.dalvatra.boom.widget.ForceInvalidateEditText) bindings[6],
                (android.widget.Button) bindings[10],
                (android.widget.TextView) bindings[25],
                (com.dalvatra.boom.widget.ForceInvalidateEditText) bindings[8],
                (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[24],
                (android.widget.TextView) bindings[16],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.ImageView) bindings[18],
                (android.widget.TextView) bindings[22],
                (androidx.recyclerview.widget.RecyclerView) bindings[23],
                (android.view.View) bindings[19],
                (android.widget.TextView) bindings[17],
                (android.widget.CheckBox) bindings[9]);
        // The ten bound views in slots 1 to 10 were located by tag in mapBindings, so each tag is
        // cleared here.
        this.feedCategoryGroup.setTag(null);
        this.feedTypeText.setTag(null);
        this.countText.setTag(null);
        this.inputLayout.setTag(null);
        this.contentInput.setTag(null);
        this.submitButton.setTag(null);
        this.contactInput.setTag(null);
        this.feedTimeGroup.setTag(null);
        this.issueTimeText.setTag(null);
        this.boomTitleLayout = (BoomTitleLayoutBinding) bindings[11];
        setContainedBinding(this.boomTitleLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logUploadCheck.setTag(null);
        setRootTag(root);
        // The first pass after construction applies everything, including the listeners and
        // styling gated on 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The title bar is the only included binding here, so it alone is invalidated along
            // with setting the full-refresh bit.
            mDirtyFlags = 0x200L;
        }
        boomTitleLayout.invalidateAll();
        requestRebind();
    }

    private boolean onFeedTypeChanged(ObservableField<FeedType> feedType, int fieldId) {
        // Each of the six handlers reacts only to BR.all: it sets its observable's bit and returns
        // true so a rebind follows. Any other field id returns false.
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onFlagChanged(ObservableBoolean flag, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onCheckedChanged(ObservableBoolean contact, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onCommentChanged(ObservableField<String> comment, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onContactChanged(ObservableField<String> contact, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onTimeChanged(ObservableLong time, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids must match the updateRegistration calls in executeBindings: 0 feed type,
        // 1 submitting, 2 log upload, 3 contact, 4 comment, 5 issue time. The casts depend on that
        // order, so changing a registration id means changing this switch too.
        switch (localFieldId) {
            case 0:
                return onFeedTypeChanged((ObservableField<FeedType>) object, fieldId);
            case 1:
                return onFlagChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onContactChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onCommentChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onTimeChanged((ObservableLong) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.boomTitleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown BR ids return false. Here the companion id carries a
        // FeedbackViewModel.Companion, not the FeedType companion that FeedDetailContentBinding
        // takes.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (BR.companion == variableId) {
            setViewModelCompanion((com.dalvatra.boom.viewmodel.FeedbackViewModel.Companion) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.dalvatra.boom.viewmodel.FeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // mClickListener lives in the superclass. The setter stores it, marks 0x40, notifies
        // BR.clickListener and requests a rebind.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setViewModelCompanion(@Nullable com.dalvatra.boom.viewmodel.FeedbackViewModel.Companion ViewModelCompanion) {
        this.mViewModelCompanion = ViewModelCompanion;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.companion);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable FeedbackViewModel viewModel) {
        // A new view model sets 0x100, and every observable mask includes that bit. The next pass
        // therefore re-reads and re-registers all six observables from the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work exists if any own bit is set or the title bar has pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (boomTitleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits together means a change that arrives mid-pass sets new
        // bits for a following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCommentLength = 0;

        androidx.databinding.ObservableField<String> viewModelContactGet = null;
        java.lang.String viewModelTimeFriendlyTimeViewModelIssueTimeGet = null;
        androidx.databinding.ObservableBoolean viewModelLogUploadEnabled = null;
        boolean viewModelSubmittingGet = false;
        androidx.databinding.ObservableLong viewModelIssueTime = null;
        androidx.databinding.ObservableField<com.dalvatra.boom.enums.FeedType> viewModelFeedType = null;
        boolean viewModelLogUploadEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelSubmitting = null;
        java.lang.String viewModelTimeFriendlyTimeViewModelIssueTimeGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelIssueTimeGet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelContactGet = null;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        com.dalvatra.boom.viewmodel.FeedbackViewModel.Companion viewModelCompanion = this.mViewModelCompanion;
        com.dalvatra.boom.enums.FeedType viewModelFeedTypeGet = null;
        com.dalvatra.boom.viewmodel.FeedbackViewModel viewModel = this.mViewModel;
        java.lang.String viewModelCommentGet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelFeedTypeGetTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelComment = null;
        java.lang.String androidResourcesGetStringRStringFeedCommentCountViewModelCommentGetLengthAndroidResourcesGetInteger = null;
        long longViewModelIssueTimeGet = 0;


        // The mask 0x3bf is every bit except 0x40, so a pass caused only by a click listener
        // change skips all view-model reads.
        if ((dirtyFlags & 0x3bfL) != 0) {


            // The mask 0x301 is full refresh, view model or feed type. updateRegistration(0, …)
            // points local field 0 at the current feedType observable, so callbacks follow a
            // replaced view model. If the model, observable or value is null, the title text stays
            // null.
            if ((dirtyFlags & 0x301L) != 0) {
                // read viewModel.feedType
                viewModelFeedType = viewModel != null ? viewModel.getFeedType() : null;
                updateRegistration(0, viewModelFeedType);


                if ((dirtyFlags & 0x301L) != 0) {
                    // read viewModel.feedType.get()
                    viewModelFeedTypeGet = viewModelFeedType != null ? viewModelFeedType.get() : null;


                    if (viewModelFeedTypeGet != null) {
                        // read viewModel.feedType.get().getTitle()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFeedTypeGetTitle = viewModelFeedTypeGet.getTitle();
                    }
                }
            }
            // If the view model or its submitting observable is null, viewModelSubmittingGet stays
            // false and the title bar later receives setLoading(false).
            if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read viewModel.submitting
                    viewModelSubmitting = viewModel.getSubmitting();
                }
                updateRegistration(1, viewModelSubmitting);


                if (viewModelSubmitting != null) {
                    // read viewModel.submitting.get()
                    viewModelSubmittingGet = viewModelSubmitting.get();
                }
            }
            // If the logUploadEnabled observable is missing, the checkbox value defaults to false.
            if ((dirtyFlags & 0x304L) != 0) {


                if (viewModel != null) {
                    // read viewModel.logUploadEnabled
                    viewModelLogUploadEnabled = viewModel.getLogUploadEnabled();
                }
                updateRegistration(2, viewModelLogUploadEnabled);


                if (viewModelLogUploadEnabled != null) {
                    // read viewModel.logUploadEnabled.get()
                    viewModelLogUploadEnabledGet = viewModelLogUploadEnabled.get();
                }
            }
            // A null view model or contact observable leaves the contact text null.
            if ((dirtyFlags & 0x308L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contact
                    viewModelContactGet = viewModel.getContact();
                }
                updateRegistration(3, viewModelContactGet);


                if (viewModelContactGet != null) {
                    // read viewModel.contact.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelContactGet = viewModelContactGet.get();
                }
            }
            // Example: a 12-character comment passes 12 and the max_feed_comment_length integer as
            // the two format arguments of feed_comment_count. A null comment passes 0.
            if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.comment
                    viewModelComment = viewModel.getComment();
                }
                updateRegistration(4, viewModelComment);


                if (viewModelComment != null) {
                    // read viewModel.comment.get()
                    viewModelCommentGet = viewModelComment.get();
                }


                // read viewModel.comment.get().length()
                androidxDatabindingViewDataBindingSafeUnboxViewModelCommentLength = viewModelCommentGet != null ? viewModelCommentGet.length() : 0;
                // format the comment length against the maximum comment length
                androidResourcesGetStringRStringFeedCommentCountViewModelCommentGetLengthAndroidResourcesGetInteger = countText.getResources().getString(R.string.feed_comment_count, androidxDatabindingViewDataBindingSafeUnboxViewModelCommentLength, countText.getResources().getInteger(R.integer.max_feed_comment_length));
            }
            // The mask 0x3a0 includes the companion bit because the text comes from
            // companion.friendlyTime. With a companion but no issueTime observable,
            // friendlyTime(0) is used. With no companion, the text stays null whatever the time.
            if ((dirtyFlags & 0x3a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.issueTime
                    viewModelIssueTime = viewModel.getIssueTime();
                }
                updateRegistration(5, viewModelIssueTime);


                if (viewModelIssueTime != null) {
                    // read viewModel.issueTime.get()
                    longViewModelIssueTimeGet = viewModelIssueTime.get();
                }
                if (viewModelCompanion != null) {
                    // read companion.friendlyTime(viewModel.issueTime.get())
                    viewModelTimeFriendlyTimeViewModelIssueTimeGet = viewModelCompanion.friendlyTime(longViewModelIssueTimeGet);


                    viewModelTimeFriendlyTimeViewModelIssueTimeGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelIssueTimeGet = viewModelTimeFriendlyTimeViewModelIssueTimeGet;
                }
            }
        }
        // The mask 0x240 fires on a listener change or a full refresh. The same listener goes to
        // the category group, input layout, submit button, time group and title bar.
        if ((dirtyFlags & 0x240L) != 0) {

            this.feedCategoryGroup.setOnClickListener(clickListener);
            this.inputLayout.setOnClickListener(clickListener);
            this.submitButton.setOnClickListener(clickListener);
            this.feedTimeGroup.setOnClickListener(clickListener);
            this.boomTitleLayout.setClickListener(clickListener);
        }
        // The feed type title text is updated whenever its inputs in 0x301 change, even when the
        // title is null.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedTypeText, androidxDatabindingViewDataBindingSafeUnboxViewModelFeedTypeGetTitle);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, androidResourcesGetStringRStringFeedCommentCountViewModelCommentGetLengthAndroidResourcesGetInteger);
            // TextViewBindingAdapter.setText returns early when the text is unchanged, which keeps
            // a model write from re-firing the comment watcher in a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentInput, viewModelCommentGet);
        }
        // Runs only on full invalidation, because styling, text watchers and the checkbox listener
        // depend on no variable. commentTextListener is attached to contentInput,
        // contactTextListener to contactInput, and replyCheckListener to logUploadCheck.
        if ((dirtyFlags & 0x200L) != 0) {

            SkinBindingAdapters.setCustomCorner(this.inputLayout, true, false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentTextListener);
            SkinBindingAdapters.setCustomCorner(this.contentInput, true, false, false);
            SkinBindingAdapters.setCustomMainFont(this.submitButton, BoomFontType.BUTTON);
            SkinBindingAdapters.setCustomTextColor(this.submitButton, true);
            SkinBindingAdapters.setCustomCorner(this.submitButton, true, false, true);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contactInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contactTextListener);
            SkinBindingAdapters.setCustomCorner(this.contactInput, true, false, false);

            // The title bar gets the feed_history menu text, a visible menu and the feed_title
            // title, all read from the root view's resources.
            this.boomTitleLayout.setMenuText(getRoot().getResources().getString(R.string.feed_history));
            this.boomTitleLayout.setMenuVisible(true);
            this.boomTitleLayout.setTitle(getRoot().getResources().getString(R.string.feed_title));
            // Passing null as the plain checked listener leaves replyCheckListener as the only
            // observer of checked changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.logUploadCheck, null, replyCheckListener);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The contact text gets the same unchanged-text check as the comment input, so writes
            // from contactTextListener do not bounce back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactInput, androidxDatabindingViewDataBindingSafeUnboxViewModelContactGet);
        }
        if ((dirtyFlags & 0x3a0L) != 0) {

            // The issue time text shows the companion's friendlyTime result, or null when there is
            // no companion.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.issueTimeText, viewModelTimeFriendlyTimeViewModelIssueTimeGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelIssueTimeGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The title bar's loading state follows submitting; with no view model it is set to
            // false.
            this.boomTitleLayout.setLoading(viewModelSubmittingGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes the box only when its state differs,
            // so replyCheckListener is not fired when the value already matches.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.logUploadCheck, viewModelLogUploadEnabledGet);
        }
        // The title bar's own bindings run last, so the click listener, texts and loading state
        // set on it in this pass take effect immediately.
        executeBindingsOn(boomTitleLayout);
    }

}
