/*
 * Declares what the feed_detail_view layout exposes: two included card bindings, a container, an
 * action button and three bindable variables. The setters for those variables are abstract and are
 * implemented by a subclass. Each static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.feed_detail_view. It uses the default
 * DataBindingUtil component unless the caller passes one.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.enums.FeedType;
import com.dalvatra.boom.model.FeedbackDetailRes;

public abstract class FeedDetailBinding extends ViewDataBinding {

    @NonNull
    public final FeedIssueCardBinding issueCard;

    @NonNull
    public final FeedReplyCardBinding replyCard;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView actionButton;

    @Bindable
    protected View.OnClickListener clickListener;
    @Bindable
    protected FeedType.Companion feedTypeCompanion;
    @Bindable
    protected FeedbackDetailRes feedbackDetail;

    /**
     * Both card bindings are registered with setContainedBinding as soon as they are assigned,
     * which makes this binding their container. FeedDetailContentBinding passes a local field
     * count of 2, one per card.
     */
    protected FeedDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FeedIssueCardBinding issueCard, FeedReplyCardBinding replyCard,
                                ConstraintLayout container, TextView actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.issueCard = issueCard;
        setContainedBinding(this.issueCard);
        this.replyCard = replyCard;
        setContainedBinding(this.replyCard);
        this.container = container;
        this.actionButton = actionButton;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public FeedType.Companion getFeedTypeCompanion() {
        return feedTypeCompanion;
    }

    @NonNull
    public static FeedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so the result matches the four-argument
        // overload called with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setFeedTypeCompanion(@Nullable FeedType.Companion feedTypeCompanion);

    public abstract void setFeedbackDetail(@Nullable FeedbackDetailRes feedbackDetail);

    @Deprecated
    @NonNull
    public static FeedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FeedDetailBinding>inflateInternal(inflater,
                R.layout.feed_detail_view, root, attachToRoot, component);
    }

    @NonNull
    public static FeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeedDetailBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<FeedDetailBinding>inflateInternal(inflater,
                R.layout.feed_detail_view, null, false, component);
    }

    public static FeedDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeedDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of an inflated feed_detail_view layout, and the
        // result of ViewDataBinding.bind is cast to this type.
        return (FeedDetailBinding) bind(component, view, R.layout.feed_detail_view);
    }

    public FeedbackDetailRes getFeedbackDetail() {
        return feedbackDetail;
    }
}
