/*
 * Declares the typed handle to the common prompt dialog layout. It holds two buttons, a progress
 * bar, two text views and a bindable CommonPromptViewModel, and offers static factories that
 * inflate or bind the layout. The view fields are filled once from the subclass's mapped array.
 * The view model changes only through the subclass's setter, which schedules the rebind.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.CommonPromptViewModel;

/**
 * Typed access to R.layout.dialog_common_prompt. Its variable is a CommonPromptViewModel, whose
 * visibility flags show the buttons and the progress bar.
 */
public abstract class DialogCommonPromptBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvPromptInfo;

  @NonNull
  public final TextView tvPromptTitle;

  /**
   * This is null until setViewModel is called. While it is null, both buttons and the progress bar
   * are GONE and the root has no background.
   */
  @Bindable
  protected CommonPromptViewModel viewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding; the subclass passes 4, one slot for each
   * observed source.
   */
  protected DialogCommonPromptBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnConfirm, ProgressBar pbLoading, TextView tvPromptInfo, TextView tvPromptTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.pbLoading = pbLoading;
    this.tvPromptInfo = tvPromptInfo;
    this.tvPromptTitle = tvPromptTitle;
  }

  /**
   * The subclass assigns the field and schedules the rebind.
   */
  public abstract void setViewModel(@Nullable CommonPromptViewModel viewModel);

  @Nullable
  public CommonPromptViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DialogCommonPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view itself.
    return ViewDataBinding.<DialogCommonPromptBinding>inflateInternal(inflater, R.layout.dialog_common_prompt, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommonPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout parameters are dropped by LayoutInflater.
    return ViewDataBinding.<DialogCommonPromptBinding>inflateInternal(inflater, R.layout.dialog_common_prompt, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static DialogCommonPromptBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from R.layout.dialog_common_prompt.
    return (DialogCommonPromptBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_common_prompt);
  }
}
