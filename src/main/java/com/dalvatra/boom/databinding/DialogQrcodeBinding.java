/*
 * Exposes the views of the dialog_qrcode layout as final fields and holds two layout variables, a
 * click listener and a QRCodePurchaseVM, which a concrete subclass stores and rebinds through its
 * setters. The static inflate and bind methods pass R.layout.dialog_qrcode to ViewDataBinding. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent().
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
import com.dalvatra.boom.viewmodel.QRCodePurchaseVM;

public abstract class DialogQrcodeBinding extends ViewDataBinding {

  @NonNull
  public final TextView amountText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView boomQrcodeImage;

  @NonNull
  public final TextView scanHintText;

  /**
   * Set only through setClickHandler in the subclass, which also marks the binding dirty; a direct
   * write would not reach the views.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  @Bindable
  protected QRCodePurchaseVM mViewModel;

  @NonNull
  public final ImageView expiredImage;

  @NonNull
  public final TextView amountIcon;

  /**
   * Parameter order differs from field declaration order (amountIcon comes second here), so a
   * subclass must pass views in exactly this sequence, or two views of the same type could
   * silently land in each other's fields.
   */
  protected DialogQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, TextView amountIcon, ImageView closeImage, ImageView boomQrcodeImage,
      TextView scanHintText, Button retryButton, TextView channelText, ImageView expiredImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.amountIcon = amountIcon;
    this.closeImage = closeImage;
    this.boomQrcodeImage = boomQrcodeImage;
    this.scanHintText = scanHintText;
    this.retryButton = retryButton;
    this.channelText = channelText;
    this.expiredImage = expiredImage;
  }

  /**
   * Implementations must store the listener in mClickHandler and schedule a rebind; null removes
   * the listener from the bound views.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  public abstract void setViewModel(@Nullable QRCodePurchaseVM viewModel);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @Nullable
  public QRCodePurchaseVM getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true adds the inflated root to root; false uses root only for layout parameters.
   */
  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogQrcodeBinding>inflateInternal(inflater, R.layout.dialog_qrcode, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogQrcodeBinding>inflateInternal(inflater, R.layout.dialog_qrcode, null, false, bindingComponent);
  }

  /**
   * Wraps an existing dialog_qrcode view instead of inflating a new one.
   */
  @NonNull
  public static DialogQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQrcodeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (DialogQrcodeBinding) bind(bindingComponent, view, R.layout.dialog_qrcode);
  }
}
