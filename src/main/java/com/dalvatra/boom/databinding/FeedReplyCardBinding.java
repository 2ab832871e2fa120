/*
 * Typed holder for the feed_reply_card layout. It exposes the root layout, the kefuIcon and
 * replyIcon images, and the name, reply and reply-time texts, plus one bindable FeedbackReplyRes.
 * The getter reads the protected field directly. The setter is abstract, so the concrete subclass
 * can mark a dirty bit and schedule a rebind. Static factories inflate or bind the layout, and
 * each non-deprecated form forwards DataBindingUtil's default component to its deprecated
 * overload.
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

import com.dalvatra.boom.R;
import com.dalvatra.boom.model.FeedbackReplyRes;

public abstract class FeedReplyCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView kefuIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final TextView replyTimeText;

  /**
   * The subclass setter writes this field and sets its dirty bit; getFeedbackReply returns it as
   * is. May be null.
   */
  @Bindable
  protected FeedbackReplyRes mFeedbackReply;

  protected FeedReplyCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView kefuIcon, TextView nameText, TextView replyText,
      ImageView replyIcon, TextView replyTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.kefuIcon = kefuIcon;
    this.nameText = nameText;
    this.replyText = replyText;
    this.replyIcon = replyIcon;
    this.replyTimeText = replyTimeText;
  }

  /**
   * Implementations must store the value and request a rebind. A null reply leads to empty name
   * and reply text and a reply time of 0.
   */
  public abstract void setFeedbackReply(@Nullable FeedbackReplyRes feedbackReply);

  @Nullable
  public FeedbackReplyRes getFeedbackReply() {
    return mFeedbackReply;
  }

  @NonNull
  public static FeedReplyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedReplyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot and root go straight to the inflater.
    return ViewDataBinding.<FeedReplyCardBinding>inflateInternal(inflater, R.layout.feed_reply_card, root, attachToRoot, component);
  }

  @NonNull
  public static FeedReplyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedReplyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must attach the root view to a parent.
    return ViewDataBinding.<FeedReplyCardBinding>inflateInternal(inflater, R.layout.feed_reply_card, null, false, component);
  }

  @NonNull
  public static FeedReplyCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedReplyCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a feed_reply_card hierarchy.
    return (FeedReplyCardBinding)bind(component, view, R.layout.feed_reply_card);
  }
}
