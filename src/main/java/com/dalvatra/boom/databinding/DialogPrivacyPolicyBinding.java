/*
 * Exposes the views of the dialog_privacy_policy layout as final fields and holds the
 * BaseDialogViewModel that the layout reads. The static inflate and bind methods hand the layout
 * id to ViewDataBinding, which creates or maps the views and returns a concrete subclass instance.
 * That subclass fills the fields through the protected constructor and implements setViewModel.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated ones.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.BaseDialogViewModel;
import com.dalvatra.boom.widget.FullUrlTextView;

public abstract class DialogPrivacyPolicyBinding extends ViewDataBinding {

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView boomAgreementIcCall;

  @NonNull
  public final ImageView boomAgreementIcSave;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final Button btAgree;

  @NonNull
  public final Button btnDisagree;

  @NonNull
  public final ConstraintLayout clPrivacyDialogContent;

  @NonNull
  public final TextView privacyPolicyPhone;

  @NonNull
  public final TextView privacyPolicyPhoneInfo;

  @NonNull
  public final TextView privacyPolicyStorage;

  @NonNull
  public final TextView privacyPolicyStorageInfo;

  @NonNull
  public final TextView privacyPolicyTip;

  @NonNull
  public final TextView privacyPolicyTxt;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FullUrlTextView tvInfo;

  /**
   * Stored here but assigned only through the subclass setViewModel, which also marks the binding
   * dirty; writing the field directly would not trigger a rebind.
   */
  @Bindable
  protected BaseDialogViewModel mViewModel;

  /**
   * Each view argument is stored as is, so callers must pass views in exactly this parameter
   * order; _localFieldCount sizes the base class's table of observed fields.
   */
  protected DialogPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageView boomAgreementIcCall, ImageView boomAgreementIcSave,
      Space bottomSpace, Button btAgree, Button btnDisagree, ConstraintLayout clPrivacyDialogContent,
      TextView privacyPolicyPhone, TextView privacyPolicyPhoneInfo, TextView privacyPolicyStorage,
      TextView privacyPolicyStorageInfo, TextView privacyPolicyTip, TextView privacyPolicyTxt,
      ScrollView scrollView, FullUrlTextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.boomAgreementIcCall = boomAgreementIcCall;
    this.boomAgreementIcSave = boomAgreementIcSave;
    this.bottomSpace = bottomSpace;
    this.btAgree = btAgree;
    this.btnDisagree = btnDisagree;
    this.clPrivacyDialogContent = clPrivacyDialogContent;
    this.privacyPolicyPhone = privacyPolicyPhone;
    this.privacyPolicyPhoneInfo = privacyPolicyPhoneInfo;
    this.privacyPolicyStorage = privacyPolicyStorage;
    this.privacyPolicyStorageInfo = privacyPolicyStorageInfo;
    this.privacyPolicyTip = privacyPolicyTip;
    this.privacyPolicyTxt = privacyPolicyTxt;
    this.scrollView = scrollView;
    this.tvInfo = tvInfo;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind; null is accepted and
   * clears what the layout shows from it.
   */
  public abstract void setViewModel(@Nullable BaseDialogViewModel viewModel);

  @Nullable
  public BaseDialogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated root is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogPrivacyPolicyBinding>inflateInternal(inflater, R.layout.dialog_privacy_policy, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogPrivacyPolicyBinding>inflateInternal(inflater, R.layout.dialog_privacy_policy, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from dialog_privacy_policy instead of inflating a new one.
   */
  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyPolicyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the layout id resolving to a subclass of this type.
    return (DialogPrivacyPolicyBinding) bind(bindingComponent, view, R.layout.dialog_privacy_policy);
  }
}
