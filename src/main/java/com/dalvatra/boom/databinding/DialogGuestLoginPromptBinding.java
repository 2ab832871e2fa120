/*
 * Declares the typed handle to the guest login prompt layout. It holds two buttons, two text views
 * and a bindable BaseDialogViewModel, and offers static factories that inflate or bind the layout.
 * The views are set once from the subclass's mapped array. The view model changes only through the
 * subclass's setter, which schedules the rebind.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.BaseDialogViewModel;

/**
 * Typed access to R.layout.dialog_guest_login_prompt, the "bind your phone first" prompt.
 */
public abstract class DialogGuestLoginPromptBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBindingPhoneNumber;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView tvPromptInfo;

  @NonNull
  public final TextView tvPromptTitle;

  /**
   * This is null until setViewModel is called; while it is null, the root has no background.
   */
  @Bindable
  protected BaseDialogViewModel viewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding; the subclass passes 1, for the background slot.
   */
  protected DialogGuestLoginPromptBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnBindingPhoneNumber, Button btnCancel, TextView tvPromptInfo, TextView tvPromptTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBindingPhoneNumber = btnBindingPhoneNumber;
    this.btnCancel = btnCancel;
    this.tvPromptInfo = tvPromptInfo;
    this.tvPromptTitle = tvPromptTitle;
  }

  /**
   * The subclass assigns the field and schedules the rebind; writing the field directly would not
   * update the views.
   */
  public abstract void setViewModel(@Nullable BaseDialogViewModel viewModel);

  @Nullable
  public BaseDialogViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DialogGuestLoginPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view later.
    return ViewDataBinding.<DialogGuestLoginPromptBinding>inflateInternal(inflater, R.layout.dialog_guest_login_prompt, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGuestLoginPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the layout parameters of the XML root.
    return ViewDataBinding.<DialogGuestLoginPromptBinding>inflateInternal(inflater, R.layout.dialog_guest_login_prompt, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static DialogGuestLoginPromptBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from R.layout.dialog_guest_login_prompt.
    return (DialogGuestLoginPromptBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_guest_login_prompt);
  }
}
