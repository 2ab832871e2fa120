/*
 * Abstract typed view of R.layout.popup_window_auto_login, exposing a change button, a success
 * icon, a progress bar and a text view. It declares no bindable variables. Every inflate and bind
 * factory resolves that layout through the default component and returns the concrete binding for
 * it.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvatra.boom.R;

/**
 * Typed access to R.layout.popup_window_auto_login, the strip shown while an account logs in.
 */
public abstract class PopupWindowAutoLoginBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, like all the view fields here.
   */
  @NonNull
  public final Button btnChange;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar pbRefresh;

  @NonNull
  public final TextView tvAutoLoginContent;

  /**
   * The concrete binding passes the located views in the parameter order declared here.
   */
  protected PopupWindowAutoLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnChange, ImageView ivSuccess, ProgressBar pbRefresh, TextView tvAutoLoginContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.ivSuccess = ivSuccess;
    this.pbRefresh = pbRefresh;
    this.tvAutoLoginContent = tvAutoLoginContent;
  }

  /**
   * attachToRoot decides whether the view is added to root or only takes its layout parameters.
   */
  @NonNull
  public static PopupWindowAutoLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<PopupWindowAutoLoginBinding>inflateInternal(inflater, R.layout.popup_window_auto_login, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static PopupWindowAutoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<PopupWindowAutoLoginBinding>inflateInternal(inflater, R.layout.popup_window_auto_login, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from R.layout.popup_window_auto_login.
   */
  public static PopupWindowAutoLoginBinding bind(@NonNull View view) {
    return (PopupWindowAutoLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.popup_window_auto_login);
  }
}
