/*
 * Abstract binding for the feed_back_view feedback form. It exposes the form's views as public
 * final fields and three bindable variables: a click listener, a FeedbackViewModel.Companion and a
 * FeedbackViewModel, whose setters a subclass implements. The constructor only stores the views
 * that the subclass hands it after its own view lookup. The getters return the protected fields
 * that the setters write. Instances come from inflate, which builds the layout, or from bind,
 * which wraps an inflated view. Both go through ViewDataBinding, using DataBindingUtil's default
 * component unless one is passed.
 */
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

public abstract class FeedbackViewBinding extends ViewDataBinding {

  @NonNull
  public final View categoryDivider;

  @NonNull
  public final TextView categoryStar;

  @NonNull
  public final TextView feedCategory;

  @NonNull
  public final ConstraintLayout feedCategoryGroup;

  @NonNull
  public final TextView feedTypeText;

  @NonNull
  public final ImageView feedCategoryNext;

  @NonNull
  public final TextView feedComment;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final ForceInvalidateEditText contentInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView feedContact;

  /**
   * contactInput feeds viewModel.contact through ContentTextInverseListener.
   */
  @NonNull
  public final ForceInvalidateEditText contactInput;

  @NonNull
  public final TextView feedPics;

  @NonNull
  public final TextView feedPicsHint;

  @NonNull
  public final TextView feedTime;

  @NonNull
  public final ConstraintLayout feedTimeGroup;

  @NonNull
  public final TextView issueTimeText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView picCount;

  @NonNull
  public final RecyclerView picsList;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView timeStar;

  @NonNull
  public final CheckBox logUploadCheck;

  /**
   * The bindable fields are protected, so classes in this package can read them directly, as well
   * as subclasses. They are null until assigned.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected FeedbackViewModel.Companion mViewModelCompanion;

  @Bindable
  protected FeedbackViewModel mViewModel;

  /**
   * The argument order must match what the implementing subclass passes. Each view is stored as
   * given, and _localFieldCount goes to ViewDataBinding as the number of observable fields that
   * subclass tracks.
   */
  protected FeedbackViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View categoryDivider, TextView categoryStar, TextView feedCategory,
      ConstraintLayout feedCategoryGroup, TextView feedTypeText, ImageView feedCategoryNext,
      TextView feedComment, TextView countText, ConstraintLayout inputLayout,
      ForceInvalidateEditText contentInput, Button submitButton, TextView feedContact,
      ForceInvalidateEditText contactInput, TextView feedPics, TextView feedPicsHint,
      TextView feedTime, ConstraintLayout feedTimeGroup, TextView issueTimeText,
      ImageView arrowImage, TextView picCount, RecyclerView picsList, View separatorView,
      TextView timeStar, CheckBox logUploadCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryDivider = categoryDivider;
    this.categoryStar = categoryStar;
    this.feedCategory = feedCategory;
    this.feedCategoryGroup = feedCategoryGroup;
    this.feedTypeText = feedTypeText;
    this.feedCategoryNext = feedCategoryNext;
    this.feedComment = feedComment;
    this.countText = countText;
    this.inputLayout = inputLayout;
    this.contentInput = contentInput;
    this.submitButton = submitButton;
    this.feedContact = feedContact;
    this.contactInput = contactInput;
    this.feedPics = feedPics;
    this.feedPicsHint = feedPicsHint;
    this.feedTime = feedTime;
    this.feedTimeGroup = feedTimeGroup;
    this.issueTimeText = issueTimeText;
    this.arrowImage = arrowImage;
    this.picCount = picCount;
    this.picsList = picsList;
    this.separatorView = separatorView;
    this.timeStar = timeStar;
    this.logUploadCheck = logUploadCheck;
  }

  /**
   * The click listener, view-model companion and view model each have an abstract setter here.
   * Only the getter below reads the stored field, so it returns null until a setter has assigned
   * it.
   */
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
    // Returns the same field that inverse listeners in this package read directly.
    return mViewModel;
  }

  @NonNull
  public static FeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and receives the view only when attachToRoot is true.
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
    // With a null parent and attachToRoot false, the form's root is returned detached, and root
    // layout attributes needing a parent's LayoutParams are not applied.
    return ViewDataBinding.<FeedbackViewBinding>inflateInternal(inflater, R.layout.feed_back_view, null, false, bindingComponent);
  }

  @NonNull
  public static FeedbackViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from feed_back_view, the layout id passed to bind.
    return (FeedbackViewBinding)bind(bindingComponent, view, R.layout.feed_back_view);
  }
}
