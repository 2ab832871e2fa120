/*
 * Abstract binding for one time_picker_item row. It exposes the row's TextView and a nullable
 * Boolean selected variable, which subclasses turn into styling through their setter. The static
 * inflate and bind factories create instances from R.layout.time_picker_item, or from an existing
 * root of it, via ViewDataBinding. They use the default DataBindingUtil component unless one is
 * passed.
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

public abstract class TimePickerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemText;

  /**
   * Boxed so it can be null when never set; TimePickerItemBindingImpl unboxes null as false.
   */
  @Bindable
  protected Boolean selected;

  /**
   * itemText is assigned once here and never changes.
   */
  protected TimePickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemText = itemText;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  @NonNull
  public static TimePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<TimePickerItemBinding>inflateInternal(inflater, R.layout.time_picker_item, root, attachToRoot, component);
  }

  @NonNull
  public static TimePickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the view.
    return ViewDataBinding.<TimePickerItemBinding>inflateInternal(inflater, R.layout.time_picker_item, null, false, component);
  }

  public static TimePickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimePickerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a time_picker_item inflation.
    return (TimePickerItemBinding)bind(component, view, R.layout.time_picker_item);
  }
}
