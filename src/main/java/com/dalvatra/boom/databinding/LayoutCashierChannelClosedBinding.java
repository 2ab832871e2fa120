/*
 * Abstract typed view of R.layout.layout_cashier_channel_closed, exposing its back button and root
 * container. It declares no bindable variables. The inflate and bind factories resolve the layout
 * through the default component and return the subclass that styles the button.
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
 * Typed access to R.layout.layout_cashier_channel_closed, the cashier's "no channel open" panel.
 */
public abstract class LayoutCashierChannelClosedBinding extends ViewDataBinding {
  /**
   * The subclass applies the skin's button font, text color and corners to this button.
   */
  @NonNull
  public final Button btnBackGame;

  /**
   * The subclass fills this from slot 0 of the bindings array, which is the layout's root view.
   */
  @NonNull
  public final ConstraintLayout clChannelClosed;

  protected LayoutCashierChannelClosedBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnBackGame, ConstraintLayout clChannelClosed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackGame = btnBackGame;
    this.clChannelClosed = clChannelClosed;
  }

  /**
   * attachToRoot decides whether the new view is added to root or only uses its layout parameters.
   */
  @NonNull
  public static LayoutCashierChannelClosedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutCashierChannelClosedBinding>inflateInternal(inflater, R.layout.layout_cashier_channel_closed, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent container and without attaching.
   */
  @NonNull
  public static LayoutCashierChannelClosedBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutCashierChannelClosedBinding>inflateInternal(inflater, R.layout.layout_cashier_channel_closed, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from this layout.
   */
  public static LayoutCashierChannelClosedBinding bind(@NonNull View view) {
    return (LayoutCashierChannelClosedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_cashier_channel_closed);
  }
}
