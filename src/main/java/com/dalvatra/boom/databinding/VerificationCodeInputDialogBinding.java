/*
 * Declares the binding for the verification code input dialog. It holds five views found at
 * construction: a back icon, a password-style code input box, the phone number and resend texts,
 * and a title. It also holds one bindable view model. Instances come from the static inflate or
 * bind methods, which all resolve to R.layout.dialog_verification_code_input.
 * VerificationCodeInputDialogBindingImpl implements setViewModel and keeps the dialog background
 * in step with the model.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.VerificationCodeInputModel;
import com.dalvatra.boom.widget.CustomPasswordInputBox;

public abstract class VerificationCodeInputDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CustomPasswordInputBox piwVerificationCode;

  @NonNull
  public final TextView tvPhoneNumberFormat;

  @NonNull
  public final TextView tvResendVerificationCode;

  @NonNull
  public final TextView titleText;

  /**
   * Null until setViewModel runs. The Impl setter assigns it, then marks bit 0x2 and schedules a
   * rebind.
   */
  @Bindable
  protected VerificationCodeInputModel viewModel;

  /**
   * Argument order must match the Impl's slots: ivBack is slot 3, piwVerificationCode 5,
   * tvPhoneNumberFormat 4, tvResendVerificationCode 6, titleText 2.
   */
  protected VerificationCodeInputDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, CustomPasswordInputBox piwVerificationCode,
      TextView tvPhoneNumberFormat, TextView tvResendVerificationCode, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.piwVerificationCode = piwVerificationCode;
    this.tvPhoneNumberFormat = tvPhoneNumberFormat;
    this.tvResendVerificationCode = tvResendVerificationCode;
    this.titleText = titleText;
  }

  /**
   * Null is accepted; the Impl then binds a null background.
   */
  public abstract void setViewModel(@Nullable VerificationCodeInputModel viewModel);

  @Nullable
  public VerificationCodeInputModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static VerificationCodeInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerificationCodeInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both parent-taking inflate paths end here.
    return ViewDataBinding.<VerificationCodeInputDialogBinding>inflateInternal(inflater, R.layout.dialog_verification_code_input, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is detached and gets no parent-derived layout parameters.
   */
  @NonNull
  public static VerificationCodeInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerificationCodeInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VerificationCodeInputDialogBinding>inflateInternal(inflater, R.layout.dialog_verification_code_input, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static VerificationCodeInputDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerificationCodeInputDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the base bind returns this layout's binding type.
    return (VerificationCodeInputDialogBinding)bind(component, view, R.layout.dialog_verification_code_input);
  }
}
