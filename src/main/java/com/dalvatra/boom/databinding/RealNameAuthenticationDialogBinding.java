/*
 * Declares the binding for the real-name authentication dialog: eight views located once at
 * construction, such as the confirm and close controls, two input fields and their wrapping
 * layouts, and one bindable view model. Instances come from the static inflate or bind methods,
 * which all resolve to R.layout.dialog_real_name_authentication. After that the caller assigns the
 * model through setViewModel. RealNameAuthenticationDialogBindingImpl supplies that setter, marks
 * the bindings dirty, and reapplies the dialog background whenever the model or its background
 * changes.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.RealNameAuthenticationViewModel;
import com.dalvatra.boom.widget.ForceInvalidateEditText;

public abstract class RealNameAuthenticationDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ForceInvalidateEditText idNumberInput;

  @NonNull
  public final ForceInvalidateEditText realNameInput;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout idLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Null until setViewModel runs. The Impl setter assigns it and then schedules a rebind so the
   * background follows the new model.
   */
  @Bindable
  protected RealNameAuthenticationViewModel viewModel;

  /**
   * Argument order must match the bindings slots the Impl passes. For example, confirmButton comes
   * from slot 5 and idNumberInput from slot 9, so reordering parameters silently swaps views of
   * the same type.
   */
  protected RealNameAuthenticationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirmButton, ForceInvalidateEditText idNumberInput,
      ForceInvalidateEditText realNameInput, ImageView closeButton, LinearLayout nameLayout,
      LinearLayout idLayout, TextView titleText, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.idNumberInput = idNumberInput;
    this.realNameInput = realNameInput;
    this.closeButton = closeButton;
    this.nameLayout = nameLayout;
    this.idLayout = idLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  /**
   * Accepts null. The Impl then binds a null background to the dialog's inner layout.
   */
  public abstract void setViewModel(@Nullable RealNameAuthenticationViewModel viewModel);

  @Nullable
  public RealNameAuthenticationViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default binding component. A non-null root supplies layout parameters, and
   * attachToRoot decides whether the dialog view is added to it.
   */
  @NonNull
  public static RealNameAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RealNameAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both parent-taking inflate paths end here, inflating the dialog layout with the given
    // component.
    return ViewDataBinding.<RealNameAuthenticationDialogBinding>inflateInternal(inflater, R.layout.dialog_real_name_authentication, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the dialog root is detached and gets no parent-derived layout
   * parameters.
   */
  @NonNull
  public static RealNameAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RealNameAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RealNameAuthenticationDialogBinding>inflateInternal(inflater, R.layout.dialog_real_name_authentication, null, false, component);
  }

  /**
   * Binds an existing view already inflated from the dialog layout instead of inflating a new one.
   */
  @NonNull
  public static RealNameAuthenticationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RealNameAuthenticationDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the base bind returns this layout's binding type.
    return (RealNameAuthenticationDialogBinding)bind(component, view, R.layout.dialog_real_name_authentication);
  }
}
