/*
 * Typed view holder for the activity_web_external_link layout. It exposes the back icon, title,
 * divider, web view and the waiting overlay (its container, icon, description and progress bar) as
 * final fields. Static factories either inflate the layout or attach to a view that is already
 * inflated. Each non-deprecated factory passes DataBindingUtil's default component to its
 * deprecated overload, which calls ViewDataBinding.inflateInternal or bind with the layout id. The
 * class holds no bindable variables, so callers only read the view fields.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.R;

public abstract class ActivityWebExternalLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOrderLoading;

  @NonNull
  public final LinearLayout llWait;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvOrderLoadingDescription;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final View viewDividerTitle;

  @NonNull
  public final WebView webView;

  /**
   * Only subclasses call this, passing views already located in the inflated hierarchy.
   * _localFieldCount is the number of observable fields the binding tracks.
   */
  protected ActivityWebExternalLinkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivOrderLoading, LinearLayout llWait,
      ProgressBar pbLoading, TextView tvOrderLoadingDescription, TextView tvWebTitle,
      View viewDividerTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivOrderLoading = ivOrderLoading;
    this.llWait = llWait;
    this.pbLoading = pbLoading;
    this.tvOrderLoadingDescription = tvOrderLoadingDescription;
    this.tvWebTitle = tvWebTitle;
    this.viewDividerTitle = viewDividerTitle;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so a component installed through
    // DataBindingUtil.setDefaultComponent applies to this call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflater. With a null root the layout gets no
    // parent layout params.
    return ViewDataBinding.<ActivityWebExternalLinkBinding>inflateInternal(inflater, R.layout.activity_web_external_link, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<ActivityWebExternalLinkBinding>inflateInternal(inflater, R.layout.activity_web_external_link, null, false, component);
  }

  @NonNull
  public static ActivityWebExternalLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebExternalLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a hierarchy inflated from
    // activity_web_external_link.
    return (ActivityWebExternalLinkBinding)bind(component, view, R.layout.activity_web_external_link);
  }
}
