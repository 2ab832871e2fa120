/*
 * Declares the view references and view model variable shared by the two recharge help bindings,
 * RechargeHelpBindingImpl and RechargeHelpWithDividerBindingImpl. Each Impl passes its own mapped
 * views into the constructor, so the same public fields name different bindings slots depending on
 * the layout. dividerView is the only nullable reference, since only the divider variant supplies
 * a view for it. The static inflate and bind methods all resolve to R.layout.dialog_recharge_help.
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
import com.dalvatra.boom.viewmodel.RechargeHelpViewModel;

public abstract class RechargeHelpDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout emailLayout;

  @NonNull
  public final ConstraintLayout telephoneLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView telephoneIcon;

  @NonNull
  public final TextView tvCustomerServiceEmail;

  @NonNull
  public final TextView emailDescriptionText;

  @NonNull
  public final TextView tvCustomerServiceTelephone;

  @NonNull
  public final TextView telephoneDescriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Null when bound through RechargeHelpBindingImpl, which passes null here; check before use.
   */
  @Nullable
  public final View dividerView;

  /**
   * Stays null until setViewModel runs. Both Impl setters only store it and request no rebind.
   */
  @Bindable
  protected RechargeHelpViewModel viewModel;

  /**
   * Argument order must match each Impl's slots. For example, emailLayout is slot 7 in one layout
   * and slot 8 in the divider layout, and dividerView is null or slot 3.
   */
  protected RechargeHelpDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout emailLayout, ConstraintLayout telephoneLayout, ImageView backButton,
      ImageView emailIcon, ImageView telephoneIcon, TextView tvCustomerServiceEmail,
      TextView emailDescriptionText, TextView tvCustomerServiceTelephone, TextView telephoneDescriptionText,
      TextView titleText, TextView tvVersionName, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailLayout = emailLayout;
    this.telephoneLayout = telephoneLayout;
    this.backButton = backButton;
    this.emailIcon = emailIcon;
    this.telephoneIcon = telephoneIcon;
    this.tvCustomerServiceEmail = tvCustomerServiceEmail;
    this.emailDescriptionText = emailDescriptionText;
    this.tvCustomerServiceTelephone = tvCustomerServiceTelephone;
    this.telephoneDescriptionText = telephoneDescriptionText;
    this.titleText = titleText;
    this.tvVersionName = tvVersionName;
    this.dividerView = dividerView;
  }

  /**
   * The Impl versions assign the field only; no view changes as a result.
   */
  public abstract void setViewModel(@Nullable RechargeHelpViewModel viewModel);

  @Nullable
  public RechargeHelpViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static RechargeHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both parent-taking inflate paths end here.
    return ViewDataBinding.<RechargeHelpDialogBinding>inflateInternal(inflater, R.layout.dialog_recharge_help, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is detached and gets no parent-derived layout parameters.
   */
  @NonNull
  public static RechargeHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RechargeHelpDialogBinding>inflateInternal(inflater, R.layout.dialog_recharge_help, null, false, component);
  }

  /**
   * Binds a view already inflated from dialog_recharge_help instead of inflating a new one.
   */
  @NonNull
  public static RechargeHelpDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeHelpDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind returns a RechargeHelpDialogBinding for this layout.
    return (RechargeHelpDialogBinding)bind(component, view, R.layout.dialog_recharge_help);
  }
}
