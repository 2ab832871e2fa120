/*
 * Typed holder for the feed_issue_card layout. It exposes the issue text, icon, root layout,
 * picture list and two time texts, plus two bindable inputs: a FeedType.Companion and a
 * FeedbackDetailRes. The getters read the protected fields directly. The setters are abstract, so
 * the concrete subclass can mark dirty bits and schedule a rebind when a value changes. Static
 * factories inflate or bind the layout, and each non-deprecated form forwards DataBindingUtil's
 * default component to its deprecated overload.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvatra.boom.R;
import com.dalvatra.boom.enums.FeedType;
import com.dalvatra.boom.model.FeedbackDetailRes;

public abstract class FeedIssueCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView issueText;

  @NonNull
  public final ImageView feedIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView picsRecyclerView;

  @NonNull
  public final TextView createdTimeText;

  @NonNull
  public final TextView issueTimeText;

  /**
   * Only the subclass setter writes this field, and it sets a dirty bit at the same time;
   * getFeedType reads it back.
   */
  @Bindable
  protected FeedType.Companion mFeedType;

  /**
   * Source of the issue text, times, picture visibility and type index shown on the card. May be
   * null.
   */
  @Bindable
  protected FeedbackDetailRes mFeedbackDetail;

  protected FeedIssueCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView issueText, ImageView feedIcon, ConstraintLayout rootLayout,
      RecyclerView picsRecyclerView, TextView createdTimeText, TextView issueTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.issueText = issueText;
    this.feedIcon = feedIcon;
    this.rootLayout = rootLayout;
    this.picsRecyclerView = picsRecyclerView;
    this.createdTimeText = createdTimeText;
    this.issueTimeText = issueTimeText;
  }

  /**
   * Implementations must store the value and request a rebind. Null is accepted.
   */
  public abstract void setFeedType(@Nullable FeedType.Companion feedType);

  @Nullable
  public FeedType.Companion getFeedType() {
    return mFeedType;
  }

  /**
   * Null is accepted. The subclass then shows defaults: no issue text, time 0 and a hidden picture
   * list.
   */
  public abstract void setFeedbackDetail(@Nullable FeedbackDetailRes feedbackDetail);

  @Nullable
  public FeedbackDetailRes getFeedbackDetail() {
    return mFeedbackDetail;
  }

  @NonNull
  public static FeedIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes attachToRoot through to the inflater; with a null root, no parent layout params are
    // applied.
    return ViewDataBinding.<FeedIssueCardBinding>inflateInternal(inflater, R.layout.feed_issue_card, root, attachToRoot, component);
  }

  @NonNull
  public static FeedIssueCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add the root view to a parent.
    return ViewDataBinding.<FeedIssueCardBinding>inflateInternal(inflater, R.layout.feed_issue_card, null, false, component);
  }

  @NonNull
  public static FeedIssueCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedIssueCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a feed_issue_card hierarchy.
    return (FeedIssueCardBinding)bind(component, view, R.layout.feed_issue_card);
  }
}
