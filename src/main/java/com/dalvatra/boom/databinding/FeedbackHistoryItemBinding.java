/*
 * Declares the binding for the feedback history list item layout. It holds three view references
 * fixed at construction and two bindable variables: a feed type companion and a feedback history
 * record. Callers get an instance from the static inflate or bind methods, which all resolve to
 * R.layout.feed_back_history_item, and then assign the variables through the setters, which a
 * concrete subclass implements. The getters return whatever value was last stored.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.enums.FeedType;
import com.dalvatra.boom.model.FeedbackHistoryRes;

public abstract class FeedbackHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView typeText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView timeText;

  @Bindable
  protected FeedType.Companion feedType;

  @Bindable
  protected FeedbackHistoryRes feedbackHistory;

  /**
   * Receives views already located in the inflated hierarchy. _localFieldCount tells the base
   * class how many observable fields the subclass may register listeners on.
   */
  protected FeedbackHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView typeText, ImageView iconImage, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeText = typeText;
    this.iconImage = iconImage;
    this.timeText = timeText;
  }

  /**
   * Abstract: the concrete binding stores the value and handles any dirty marking and rebinding,
   * as the Impl classes in this package do for their view models.
   */
  public abstract void setFeedType(@Nullable FeedType.Companion feedType);

  @Nullable
  public FeedType.Companion getFeedType() {
    return feedType;
  }

  public abstract void setFeedbackHistory(@Nullable FeedbackHistoryRes feedbackHistory);

  @Nullable
  public FeedbackHistoryRes getFeedbackHistory() {
    return feedbackHistory;
  }

  /**
   * Uses the app-wide default binding component. With attachToRoot false, the parent only supplies
   * layout parameters and the view stays detached.
   */
  @NonNull
  public static FeedbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each inflate overload ends here or in the no-parent variant below; both inflate the same
   * layout.
   */
  @NonNull
  @Deprecated
  public static FeedbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackHistoryItemBinding>inflateInternal(inflater, R.layout.feed_back_history_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is detached and gets no layout parameters derived
   * from a parent.
   */
  @NonNull
  public static FeedbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FeedbackHistoryItemBinding>inflateInternal(inflater, R.layout.feed_back_history_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one. The cast
   * assumes the base bind returns this layout's binding type.
   */
  @NonNull
  public static FeedbackHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedbackHistoryItemBinding)bind(component, view, R.layout.feed_back_history_item);
  }
}
