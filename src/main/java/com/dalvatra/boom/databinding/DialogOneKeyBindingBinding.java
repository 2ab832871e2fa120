/*
 * Abstract binding for the dialog_one_key_binding layout. It exposes eleven views as final fields:
 * the action button, the dialog container, the close and icon images, the button container, and
 * the title, subtitle, hint, other login type, carrier hint and user agreement text views. One
 * bindable OneKeyBindingViewModel is held, and subclasses supply its setter. The static inflate
 * and bind factories create instances from R.layout.dialog_one_key_binding or from an existing
 * root view of it. They use the default DataBindingUtil component unless one is supplied.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.OneKeyBindingViewModel;

public abstract class DialogOneKeyBindingBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView otherLoginTypeText;

  @NonNull
  public final TextView carrierHintText;

  @NonNull
  public final TextView userAgreementText;

  /**
   * Protected so the subclass setter can store it; getViewModel returns the stored reference
   * without checks.
   */
  @Bindable
  protected OneKeyBindingViewModel viewModel;

  /**
   * The eleven views are assigned in argument order. Swapping two of the same type, such as the
   * six TextViews, would compile but bind the wrong views.
   */
  protected DialogOneKeyBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ConstraintLayout dialogLayout, ImageView closeImage, ImageView iconImage,
      LinearLayout buttonContainer, TextView titleText, TextView subtitleText, TextView hintText,
      TextView otherLoginTypeText, TextView carrierHintText, TextView userAgreementText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.dialogLayout = dialogLayout;
    this.closeImage = closeImage;
    this.iconImage = iconImage;
    this.buttonContainer = buttonContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.otherLoginTypeText = otherLoginTypeText;
    this.carrierHintText = carrierHintText;
    this.userAgreementText = userAgreementText;
  }

  /**
   * Implementations decide whether setting the model marks dirty bits and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable OneKeyBindingViewModel viewModel);

  @Nullable
  public OneKeyBindingViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DialogOneKeyBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOneKeyBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<DialogOneKeyBindingBinding>inflateInternal(inflater, R.layout.dialog_one_key_binding, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOneKeyBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOneKeyBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must place the returned view.
    return ViewDataBinding.<DialogOneKeyBindingBinding>inflateInternal(inflater, R.layout.dialog_one_key_binding, null, false, component);
  }

  public static DialogOneKeyBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOneKeyBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_one_key_binding inflation.
    return (DialogOneKeyBindingBinding)bind(component, view, R.layout.dialog_one_key_binding);
  }
}
