/*
 * Declares the typed binding for the phone-login dialog layout. It holds final references to
 * eleven views of that layout and two bindable variables, `skinConfig` and `viewModel`. A subclass
 * implements the setters that turn those variables into view updates. Every static `inflate` and
 * `bind` overload ends in `ViewDataBinding` with `R.layout.dialog_phone_login`, which returns the
 * concrete subclass. The overloads without a component pass
 * `DataBindingUtil.getDefaultComponent()`.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.library.BoomSkinConfig;
import com.dalvatra.boom.viewmodel.PhoneLoginViewModel;
import com.dalvatra.boom.widget.ForceInvalidateEditText;

public abstract class DialogPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView tvGuestIcon;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout layoutAvatar;

  @NonNull
  public final ImageView ivGuest;

  @NonNull
  public final ForceInvalidateEditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Protected so the subclass setter can write it directly; the getter below only returns it and
   * triggers no rebind.
   */
  @Bindable
  protected BoomSkinConfig.Companion skinConfig;

  @Bindable
  protected PhoneLoginViewModel viewModel;

  /**
   * The subclass supplies these view references from the array it maps out of the inflated root,
   * and `_localFieldCount` sets how many observable slots the base class tracks (the subclass
   * passes 4).
   */
  protected DialogPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, TextView tvGuestIcon, Button btnLogin, CheckBox cbAgreement,
      ConstraintLayout layoutAvatar, ImageView ivGuest, ForceInvalidateEditText etPhone,
      ImageView ivClose, ImageView ivBack, TextView tvTitle, TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.tvGuestIcon = tvGuestIcon;
    this.btnLogin = btnLogin;
    this.cbAgreement = cbAgreement;
    this.layoutAvatar = layoutAvatar;
    this.ivGuest = ivGuest;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * The implementation must store the value, mark it dirty and request a rebind, so views update
   * on the next binding pass rather than immediately.
   */
  public abstract void setSkinConfig(@Nullable BoomSkinConfig.Companion skinConfig);

  @Nullable
  public BoomSkinConfig.Companion getSkinConfig() {
    return skinConfig;
  }

  public abstract void setViewModel(@Nullable PhoneLoginViewModel viewModel);

  @Nullable
  public PhoneLoginViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DialogPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With `attachToRoot` false, `root` only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<DialogPhoneLoginBinding>inflateInternal(inflater, R.layout.dialog_phone_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // the caller adds it to one.
    return ViewDataBinding.<DialogPhoneLoginBinding>inflateInternal(inflater, R.layout.dialog_phone_login, null, false, component);
  }

  public static DialogPhoneLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPhoneLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast is needed because the base `bind`
    // returns the general `ViewDataBinding` type.
    return (DialogPhoneLoginBinding)bind(component, view, R.layout.dialog_phone_login);
  }
}
