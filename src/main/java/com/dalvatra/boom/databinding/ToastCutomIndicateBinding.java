/*
 * Declares typed handles for the indicate toast layout, a status icon and a text view, and the
 * static ways to obtain them. Both inflate overloads go through inflateInternal with the default
 * DataBindingComponent. The one-argument form inflates with no parent and does not attach. bind
 * wraps a view of this layout that is already inflated.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvatra.boom.R;

/**
 * Typed access to R.layout.toast_cutom_indicate, a toast with a status icon above its text.
 */
public abstract class ToastCutomIndicateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView tvToastContent;

  /**
   * Subclasses pass in the views they located; the fields are final and set only here.
   */
  protected ToastCutomIndicateBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView statusIcon, TextView tvToastContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusIcon = statusIcon;
    this.tvToastContent = tvToastContent;
  }

  @NonNull
  public static ToastCutomIndicateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ToastCutomIndicateBinding>inflateInternal(inflater, R.layout.toast_cutom_indicate, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToastCutomIndicateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with a null parent and attachToRoot false.
    return ViewDataBinding.<ToastCutomIndicateBinding>inflateInternal(inflater, R.layout.toast_cutom_indicate, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static ToastCutomIndicateBinding bind(@NonNull View view) {
    // The layout id passed alongside the view selects the binding for this layout, and the result
    // is cast to this type.
    return (ToastCutomIndicateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.toast_cutom_indicate);
  }
}
