/*
 * Gives typed access to the phone number binding dialog: final fields for its buttons, its edit
 * text, its images and its title, plus a bindable BaseDialogViewModel. The protected constructor
 * stores the views that an implementation found. inflate and bind go through the default component
 * and the layout id. Once bound, the implementation's setViewModel feeds the model to
 * executeBindings.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.BaseDialogViewModel;
import com.dalvatra.boom.widget.ForceInvalidateEditText;

/**
 * Typed access to R.layout.dialog_phone_number_binding, binding a phone number by SMS code. Its
 * variable is the dialog view model, whose background the body shows.
 */
public abstract class DialogPhoneNumberBindingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnVerificationCode;

  @NonNull
  public final ForceInvalidateEditText etPhoneNumber;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the base dialog model, so any subclass of BaseDialogViewModel can be assigned.
   */
  @Bindable
  protected BaseDialogViewModel viewModel;

  /**
   * The arguments are views already cast from mapBindings slots, and _localFieldCount sizes the
   * observer table.
   */
  protected DialogPhoneNumberBindingBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnDelete, Button btnVerificationCode, ForceInvalidateEditText etPhoneNumber, ImageView ivBack, ImageView ivClose, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnVerificationCode = btnVerificationCode;
    this.etPhoneNumber = etPhoneNumber;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable BaseDialogViewModel viewModel);

  @Nullable
  public BaseDialogViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DialogPhoneNumberBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The framework resolves the implementation from R.layout.dialog_phone_number_binding. root
    // and attachToRoot follow the LayoutInflater rules.
    return ViewDataBinding.<DialogPhoneNumberBindingBinding>inflateInternal(inflater, R.layout.dialog_phone_number_binding, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPhoneNumberBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller adds the root view itself.
    return ViewDataBinding.<DialogPhoneNumberBindingBinding>inflateInternal(inflater, R.layout.dialog_phone_number_binding, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static DialogPhoneNumberBindingBinding bind(@NonNull View view) {
    // The view must be the root of this layout's inflated tree.
    return (DialogPhoneNumberBindingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_phone_number_binding);
  }
}
