/*
 * Typed holder for the feed_time_picker layout. It exposes cancel and confirm buttons, separate
 * date and minute RecyclerViews, a divider and a title, plus one bindable View.OnClickListener.
 * The getter reads the protected field directly. The setter is abstract, so the concrete subclass
 * decides how a new handler reaches the views. Static factories inflate or bind the layout, and
 * each non-deprecated form forwards DataBindingUtil's default component to its deprecated
 * overload, which calls ViewDataBinding.inflateInternal or bind with the layout id.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvatra.boom.R;

public abstract class FeedTimePickerBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView datePicker;

  @NonNull
  public final View pickerDivider;

  @NonNull
  public final RecyclerView minutePicker;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the handler passed to setClickHandler; getClickHandler returns it without copying. May
   * be null.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * Only subclasses call this, passing views already found in the inflated feed_time_picker
   * hierarchy.
   */
  protected FeedTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, RecyclerView datePicker, View pickerDivider,
      RecyclerView minutePicker, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.datePicker = datePicker;
    this.pickerDivider = pickerDivider;
    this.minutePicker = minutePicker;
    this.titleText = titleText;
  }

  /**
   * Null is accepted. Implementations must store the handler in mClickHandler, or getClickHandler
   * will not return it.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static FeedTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, the inflater applies no parent layout params to the picker's root.
    return ViewDataBinding.<FeedTimePickerBinding>inflateInternal(inflater, R.layout.feed_time_picker, root, attachToRoot, component);
  }

  @NonNull
  public static FeedTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add the root view to a container, such as a dialog.
    return ViewDataBinding.<FeedTimePickerBinding>inflateInternal(inflater, R.layout.feed_time_picker, null, false, component);
  }

  @NonNull
  public static FeedTimePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedTimePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a feed_time_picker hierarchy.
    return (FeedTimePickerBinding)bind(component, view, R.layout.feed_time_picker);
  }
}
