/*
 * Abstract binding for the dialog_network_error layout. It exposes the retry button, content
 * container, error image, description text and four Space views as final fields set once in the
 * constructor. It holds two bindable variables, a nullable Boolean showButton and a
 * NetworkErrorViewModel; subclasses implement their setters, and the getters only return the
 * stored references. Instances come from the static inflate and bind factories. These inflate
 * R.layout.dialog_network_error, or attach to an existing view of it, through ViewDataBinding,
 * using the default DataBindingUtil component unless one is passed.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.NetworkErrorViewModel;

public abstract class DialogNetworkErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button retryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final Space spaceTemp1;

  @NonNull
  public final Space spaceTemp2;

  @NonNull
  public final Space spaceTemp3;

  @NonNull
  public final Space spaceTemp4;

  @NonNull
  public final TextView descriptionText;

  /**
   * Boxed so it can be null when never set; getShowButton returns that null as is.
   */
  @Bindable
  protected Boolean showButton;

  /**
   * Read during binding to choose the background of the content container.
   */
  @Bindable
  protected NetworkErrorViewModel networkErrorViewModel;

  /**
   * Each view argument is stored unchanged in the matching final field. The subclass must pass
   * them in this order, since the four Space views share a type and a swap would still compile.
   */
  protected DialogNetworkErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button retryButton, ConstraintLayout contentLayout, ImageView errorImage, Space spaceTemp1,
      Space spaceTemp2, Space spaceTemp3, Space spaceTemp4, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.contentLayout = contentLayout;
    this.errorImage = errorImage;
    this.spaceTemp1 = spaceTemp1;
    this.spaceTemp2 = spaceTemp2;
    this.spaceTemp3 = spaceTemp3;
    this.spaceTemp4 = spaceTemp4;
    this.descriptionText = descriptionText;
  }

  public abstract void setShowButton(@Nullable Boolean showButton);

  @Nullable
  public Boolean getShowButton() {
    return showButton;
  }

  public abstract void setNetworkErrorViewModel(
      @Nullable NetworkErrorViewModel networkErrorViewModel);

  @Nullable
  public NetworkErrorViewModel getNetworkErrorViewModel() {
    return networkErrorViewModel;
  }

  @NonNull
  public static DialogNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and otherwise behaves like the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // view itself.
    return ViewDataBinding.<DialogNetworkErrorBinding>inflateInternal(inflater, R.layout.dialog_network_error, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view starts detached.
    return ViewDataBinding.<DialogNetworkErrorBinding>inflateInternal(inflater, R.layout.dialog_network_error, null, false, component);
  }

  public static DialogNetworkErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNetworkErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a dialog_network_error inflation.
    return (DialogNetworkErrorBinding)bind(component, view, R.layout.dialog_network_error);
  }
}
