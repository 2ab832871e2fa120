/*
 * Declares the typed handle to the cashier dialog layout. It holds three included panel bindings,
 * nine views and one bindable view model, and offers static factories that inflate or bind the
 * layout. The constructor fills the final view and panel fields once from the subclass's mapped
 * array, and they never change afterwards. The view model lives in a protected field: the
 * subclass's setter assigns it and getViewModel returns it.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.BaseDialogViewModel;

/**
 * Typed access to R.layout.dialog_cashier and its three included panels. Its variable is the dialog
 * view model, whose background the body shows.
 */
public abstract class DialogCashierBinding extends ViewDataBinding {
  /**
   * The included panels are bindings of their own, not views; their views are reached through
   * these objects.
   */
  @NonNull
  public final LayoutCashierNetworkErrorBinding includeNetworkError;

  @NonNull
  public final LayoutCashierOrderConfirmBinding includeOrderConfirm;

  @NonNull
  public final LayoutCashierChannelClosedBinding includePurchaseChannelClosed;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Group noticeGroup;

  @NonNull
  public final Group purchaseChannelGroup;

  @NonNull
  public final RecyclerView rvPurchaseChannel;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvProductName;

  /**
   * This stays null until setViewModel is called; the subclass's setter assigns it and marks its
   * own dirty bit.
   */
  @Bindable
  protected BaseDialogViewModel viewModel;

  /**
   * _localFieldCount is the number of observer slots that the subclass will register, and it is
   * handed to ViewDataBinding before any field here is set.
   */
  protected DialogCashierBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutCashierNetworkErrorBinding includeNetworkError, LayoutCashierOrderConfirmBinding includeOrderConfirm, LayoutCashierChannelClosedBinding includePurchaseChannelClosed, ImageView ivBack, Group noticeGroup, Group purchaseChannelGroup, RecyclerView rvPurchaseChannel, TextView tvAmount, TextView tvHelp, TextView tvNoticeContent, TextView tvPhoneNumber, TextView tvProductName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeNetworkError = includeNetworkError;
    this.includeOrderConfirm = includeOrderConfirm;
    this.includePurchaseChannelClosed = includePurchaseChannelClosed;
    this.ivBack = ivBack;
    this.noticeGroup = noticeGroup;
    this.purchaseChannelGroup = purchaseChannelGroup;
    this.rvPurchaseChannel = rvPurchaseChannel;
    this.tvAmount = tvAmount;
    this.tvHelp = tvHelp;
    this.tvNoticeContent = tvNoticeContent;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvProductName = tvProductName;
  }

  /**
   * The subclass implements this and also schedules the rebind; assigning the field directly would
   * skip that rebind.
   */
  public abstract void setViewModel(@Nullable BaseDialogViewModel viewModel);

  @Nullable
  public BaseDialogViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DialogCashierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates with the default DataBindingComponent. When attachToRoot is false, root only
    // supplies layout parameters and the caller adds the view later.
    return ViewDataBinding.<DialogCashierBinding>inflateInternal(inflater, R.layout.dialog_cashier, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCashierBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout parameters of the XML root, so the caller
    // must supply them when it adds the view.
    return ViewDataBinding.<DialogCashierBinding>inflateInternal(inflater, R.layout.dialog_cashier, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static DialogCashierBinding bind(@NonNull View view) {
    // This is for a view already inflated from this layout; the cast assumes the view matches
    // R.layout.dialog_cashier.
    return (DialogCashierBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_cashier);
  }
}
