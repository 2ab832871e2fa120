/*
 * Abstract typed view of R.layout.layout_cashier_order_confirm, exposing its back button, root
 * container and logo image. It declares no bindable variables. The factories resolve the layout
 * through the default component and return the subclass that styles the back button.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvatra.boom.R;

/**
 * Typed access to R.layout.layout_cashier_order_confirm, the cashier's "confirming the order" panel.
 */
public abstract class LayoutCashierOrderConfirmBinding extends ViewDataBinding {
  /**
   * The subclass applies the skin's button font, text color and corners to this button.
   */
  @NonNull
  public final Button btnBackGame;

  /**
   * Filled from slot 0, the layout's root view.
   */
  @NonNull
  public final ConstraintLayout clConfirmOrder;

  /**
   * The subclass finds this by id rather than by tag, and applies no binding to it.
   */
  @NonNull
  public final ImageView ivLogo;

  protected LayoutCashierOrderConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnBackGame, ConstraintLayout clConfirmOrder, ImageView ivLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackGame = btnBackGame;
    this.clConfirmOrder = clConfirmOrder;
    this.ivLogo = ivLogo;
  }

  /**
   * attachToRoot decides whether the view is added to root or only takes its layout parameters.
   */
  @NonNull
  public static LayoutCashierOrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutCashierOrderConfirmBinding>inflateInternal(inflater, R.layout.layout_cashier_order_confirm, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static LayoutCashierOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutCashierOrderConfirmBinding>inflateInternal(inflater, R.layout.layout_cashier_order_confirm, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from this layout.
   */
  public static LayoutCashierOrderConfirmBinding bind(@NonNull View view) {
    return (LayoutCashierOrderConfirmBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_cashier_order_confirm);
  }
}
