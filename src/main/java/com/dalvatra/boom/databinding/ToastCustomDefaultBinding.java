/*
 * Binding for the toast_cutom_default layout that exposes only its message TextView and declares
 * no bindable variables. The static inflate overloads inflate R.layout.toast_cutom_default through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a root that is already inflated. Both
 * use the default DataBindingUtil component when none is passed.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;

public abstract class ToastCustomDefaultBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  /**
   * messageText is assigned once here. No variable feeds it, so callers set its text directly.
   */
  protected ToastCustomDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }

  @NonNull
  public static ToastCustomDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToastCustomDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; the view is attached to it only when attachToRoot is true.
    return ViewDataBinding.<ToastCustomDefaultBinding>inflateInternal(inflater, R.layout.toast_cutom_default, root, attachToRoot, component);
  }

  @NonNull
  public static ToastCustomDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToastCustomDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned view is detached.
    return ViewDataBinding.<ToastCustomDefaultBinding>inflateInternal(inflater, R.layout.toast_cutom_default, null, false, component);
  }

  public static ToastCustomDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToastCustomDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a toast_cutom_default inflation.
    return (ToastCustomDefaultBinding)bind(component, view, R.layout.toast_cutom_default);
  }
}
