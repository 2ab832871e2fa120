package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.FeedbackViewModel;
import com.dalvatra.boom.widget.ForceInvalidateEditText;

/**
 * Base for the feed_back_view layout: final references to its views plus three bindables (click
 * listener, view model and its companion).
 */
public abstract class FeedbackViewBinding extends ViewDataBinding {

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ConstraintLayout inputLayout;

  /**
   * contentInput feeds viewModel.comment through TitleTextInverseListener.
   */
  @NonNull
  public final ForceInvalidateEditText contentInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView hintText;

  /**
   * titleInput feeds viewModel.contact through ContentTextInverseListener.
   */
  @NonNull
  public final ForceInvalidateEditText titleInput;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RecyclerView picsList;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView agreeText;

  /**
   * Its checked state feeds viewModel.logUploadEnabled through CheckedInverseListener.
   */
  @NonNull
  public final CheckBox agreeCheck;

  /**
   * Bindable fields change only through the abstract setters. The getters return the last value
   * set, which may be null.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected FeedbackViewModel.Companion mViewModelCompanion;

  @Bindable
  protected FeedbackViewModel mViewModel;

  /**
   * Views arrive in this fixed order and are assigned once. The implementation must pass them in
   * exactly this order.
   */
  protected FeedbackViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, TextView statusText, TextView dateText, ConstraintLayout detailLayout,
      TextView titleText, ImageView iconImage, TextView submitText, TextView countText,
      ConstraintLayout inputLayout, ForceInvalidateEditText contentInput, Button submitButton,
      TextView hintText, ForceInvalidateEditText titleInput, TextView typeText,
      TextView counterText, TextView emptyText, ConstraintLayout listLayout, TextView closeText,
      ImageView arrowImage, TextView labelText, RecyclerView picsList, View separatorView,
      TextView agreeText, CheckBox agreeCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.statusText = statusText;
    this.dateText = dateText;
    this.detailLayout = detailLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.submitText = submitText;
    this.countText = countText;
    this.inputLayout = inputLayout;
    this.contentInput = contentInput;
    this.submitButton = submitButton;
    this.hintText = hintText;
    this.titleInput = titleInput;
    this.typeText = typeText;
    this.counterText = counterText;
    this.emptyText = emptyText;
    this.listLayout = listLayout;
    this.closeText = closeText;
    this.arrowImage = arrowImage;
    this.labelText = labelText;
    this.picsList = picsList;
    this.separatorView = separatorView;
    this.agreeText = agreeText;
    this.agreeCheck = agreeCheck;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setViewModelCompanion(@Nullable FeedbackViewModel.Companion viewModelCompanion);

  @Nullable
  public FeedbackViewModel.Companion getViewModelCompanion() {
    return mViewModelCompanion;
  }

  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

  @Nullable
  public FeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.feed_back_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the root's layout parameters from XML are not applied by LayoutInflater.
    return ViewDataBinding.<FeedbackViewBinding>inflateInternal(inflater, R.layout.feed_back_view, null, false, bindingComponent);
  }

  @NonNull
  public static FeedbackViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of feed_back_view. The result is cast to this type.
    return (FeedbackViewBinding)bind(bindingComponent, view, R.layout.feed_back_view);
  }
}
