/*
 * Abstract typed view of R.layout.feed_type_view that exposes its RecyclerView and a bindable
 * click listener. Every inflate and bind factory resolves that layout through the default binding
 * component and returns the concrete subclass, which does the actual binding.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvatra.boom.R;

/**
 * Typed access to R.layout.feed_type_view: the title bar and the list of feedback types.
 */
public abstract class FeedTypeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView feedTypeList;

  /**
   * Written only through the subclass setter, which also raises a change notification for
   * BR.clickListener.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  protected FeedTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView feedTypeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedTypeList = feedTypeList;
  }

  /**
   * An implementation must store the value, mark it dirty and request a rebind so the listener
   * reaches the views.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  /**
   * With attachToRoot true, the inflated root is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FeedTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FeedTypeBinding>inflateInternal(inflater, R.layout.feed_type_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static FeedTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FeedTypeBinding>inflateInternal(inflater, R.layout.feed_type_view, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FeedTypeBinding bind(@NonNull View view) {
    return (FeedTypeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feed_type_view);
  }
}
