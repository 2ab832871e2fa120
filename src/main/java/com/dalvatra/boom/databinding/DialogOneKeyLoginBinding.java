/*
 * Gives typed access to the one-key login dialog: final fields for the views it names, plus a
 * bindable viewModel. The protected constructor only stores the views that an implementation class
 * has already located. The static inflate and bind helpers route through the default
 * DataBindingComponent and the layout id, so the framework can pick the concrete implementation.
 * Callers then hand in the model through setViewModel, which that implementation defines.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.OneKeyLoginViewModel;

/**
 * Typed access to R.layout.dialog_one_key_login, login with the SIM card's number. Its variable is a
 * OneKeyLoginViewModel, whose background the body shows.
 */
public abstract class DialogOneKeyLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOneKeyLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGuestLogin;

  @NonNull
  public final TextView tvOtherLoginType;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @Bindable
  protected OneKeyLoginViewModel viewModel;

  /**
   * The views arrive already found and cast by the subclass. _localFieldCount is the number of
   * observables the subclass may register.
   */
  protected DialogOneKeyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnOneKeyLogin, CheckBox cbAgreement, ImageView ivClose, TextView tvGuestLogin, TextView tvOtherLoginType, TextView tvPhoneNumber, TextView tvTitle, TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOneKeyLogin = btnOneKeyLogin;
    this.cbAgreement = cbAgreement;
    this.ivClose = ivClose;
    this.tvGuestLogin = tvGuestLogin;
    this.tvOtherLoginType = tvOtherLoginType;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  public abstract void setViewModel(@Nullable OneKeyLoginViewModel viewModel);

  @Nullable
  public OneKeyLoginViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DialogOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id selects the implementation that the framework builds. attachToRoot decides
    // whether the new tree is added to root.
    return ViewDataBinding.<DialogOneKeyLoginBinding>inflateInternal(inflater, R.layout.dialog_one_key_login, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout parameters from a container are not
    // applied.
    return ViewDataBinding.<DialogOneKeyLoginBinding>inflateInternal(inflater, R.layout.dialog_one_key_login, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static DialogOneKeyLoginBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated and must come from R.layout.dialog_one_key_login,
    // through the default component.
    return (DialogOneKeyLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_one_key_login);
  }
}
