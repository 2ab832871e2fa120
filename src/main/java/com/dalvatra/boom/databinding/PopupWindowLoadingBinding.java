/*
 * Abstract binding for the popup_window_loading layout. It exposes a single MyFrameAnimationView
 * and one bindable ViewModel slot whose setter subclasses provide. The static factories either
 * inflate R.layout.popup_window_loading through ViewDataBinding or bind an existing root view.
 * When no component is passed, they use the default DataBindingUtil component.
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
import androidx.lifecycle.ViewModel;

import com.dalvatra.boom.R;
import com.dalvatra.boom.widget.MyFrameAnimationView;

public abstract class PopupWindowLoadingBinding extends ViewDataBinding {
  @NonNull
  public final MyFrameAnimationView animationView;

  /**
   * Typed as the base ViewModel, so any subclass instance can be stored; getViewModel returns it
   * as stored.
   */
  @Bindable
  protected ViewModel viewModel;

  /**
   * animationView is stored once here and never reassigned.
   */
  protected PopupWindowLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyFrameAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  @Nullable
  public ViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PopupWindowLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<PopupWindowLoadingBinding>inflateInternal(inflater, R.layout.popup_window_loading, root, attachToRoot, component);
  }

  @NonNull
  public static PopupWindowLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root view is detached.
    return ViewDataBinding.<PopupWindowLoadingBinding>inflateInternal(inflater, R.layout.popup_window_loading, null, false, component);
  }

  public static PopupWindowLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from popup_window_loading.
    return (PopupWindowLoadingBinding)bind(component, view, R.layout.popup_window_loading);
  }
}
