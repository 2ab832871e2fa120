/*
 * Abstract binding for the feed_back_type_widget layout. It holds the title TextView and two
 * bindable variables, a FeedType.Companion and an Integer type index, whose setters a subclass
 * implements. Instances come from inflate, which builds the layout, or from bind, which wraps a
 * view inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.enums.FeedType;

public abstract class FeedTypeWidgetBinding extends ViewDataBinding {

  @NonNull
  public final TextView title;

  @Bindable
  protected FeedType.Companion mFeedType;

  @Bindable
  protected Integer mTypeIndex;

  /**
   * FeedTypeWidgetBindingImpl supplies title as element 0 of its mapBindings array;
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FeedTypeWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * The implementation stores the value in mFeedType and schedules a rebind; the getter below only
   * reads that field, so it returns null until a setter has run.
   */
  public abstract void setFeedType(@Nullable FeedType.Companion feedType);

  @Nullable
  public FeedType.Companion getFeedType() {
    return mFeedType;
  }

  public abstract void setTypeIndex(@Nullable Integer typeIndex);

  @Nullable
  public Integer getTypeIndex() {
    return mTypeIndex;
  }

  @NonNull
  public static FeedTypeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedTypeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.feed_back_type_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FeedTypeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedTypeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root is returned detached, and root layout
    // attributes that need a parent's LayoutParams are not applied.
    return ViewDataBinding.<FeedTypeWidgetBinding>inflateInternal(inflater, R.layout.feed_back_type_widget, null, false, bindingComponent);
  }

  @NonNull
  public static FeedTypeWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedTypeWidgetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from feed_back_type_widget, because bind is given
    // that layout id.
    return (FeedTypeWidgetBinding)bind(bindingComponent, view, R.layout.feed_back_type_widget);
  }
}
