/*
 * Abstract typed view of R.layout.layout_cashier_network_error, exposing its retry button and root
 * container. It declares no bindable variables. The inflate and bind factories resolve the layout
 * through the default component and return the subclass that styles the retry button.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvatra.boom.R;

/**
 * Typed access to R.layout.layout_cashier_network_error, the cashier's retry panel.
 */
public abstract class LayoutCashierNetworkErrorBinding extends ViewDataBinding {
  /**
   * The subclass gives this button the skin's button font, text color and corners.
   */
  @NonNull
  public final Button btnRetry;

  /**
   * The subclass fills this from slot 0 of the bindings array, which is the layout's root.
   */
  @NonNull
  public final ConstraintLayout clNetworkError;

  protected LayoutCashierNetworkErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnRetry, ConstraintLayout clNetworkError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.clNetworkError = clNetworkError;
  }

  /**
   * attachToRoot decides whether the inflated view joins root or only takes its layout parameters.
   */
  @NonNull
  public static LayoutCashierNetworkErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutCashierNetworkErrorBinding>inflateInternal(inflater, R.layout.layout_cashier_network_error, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static LayoutCashierNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutCashierNetworkErrorBinding>inflateInternal(inflater, R.layout.layout_cashier_network_error, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from this layout.
   */
  public static LayoutCashierNetworkErrorBinding bind(@NonNull View view) {
    return (LayoutCashierNetworkErrorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_cashier_network_error);
  }
}
