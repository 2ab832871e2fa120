/*
 * Abstract base of the generated binding for boom_title_layout. It keeps the four views found in
 * the layout and five bindable values, whose setters the Impl subclass supplies. The static
 * inflate and bind methods use the default DataBindingComponent, and this module's mapper builds
 * BoomTitleLayoutBindingImpl at index 1 for this layout.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvatra.boom.R;

/**
 * Typed access to R.layout.boom_title_layout, the title bar included by the feedback screens: back
 * icon, title, option text and a progress bar, driven by its five variables.
 */
public abstract class BoomTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final ProgressBar itemLoading;

  @NonNull
  public final TextView itemOption;

  @NonNull
  public final TextView itemTitle;

  @Bindable
  protected View.OnClickListener clickListener;

  @Bindable
  protected String title;

  @Bindable
  protected String menuText;

  /**
   * Boxed Booleans, so null, false and true are three distinct values for menuVisible and loading.
   */
  @Bindable
  protected Boolean menuVisible;

  @Bindable
  protected Boolean loading;

  /**
   * The subclass passes in the four views already found in the inflated layout, and they stay
   * fixed for the binding's life.
   */
  protected BoomTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView itemBack, ProgressBar itemLoading, TextView itemOption, TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBack = itemBack;
    this.itemLoading = itemLoading;
    this.itemOption = itemOption;
    this.itemTitle = itemTitle;
  }

  /**
   * Each setter is implemented by the generated subclass; the getters beside them only read the
   * protected field, so they return null until a setter has stored a value.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setMenuText(@Nullable String menuText);

  @Nullable
  public String getMenuText() {
    return menuText;
  }

  public abstract void setMenuVisible(@Nullable Boolean menuVisible);

  @Nullable
  public Boolean getMenuVisible() {
    return menuVisible;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return loading;
  }

  @NonNull
  public static BoomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<BoomTitleLayoutBinding>inflateInternal(inflater, R.layout.boom_title_layout, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created without a parent and is not
    // attached.
    return ViewDataBinding.<BoomTitleLayoutBinding>inflateInternal(inflater, R.layout.boom_title_layout, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static BoomTitleLayoutBinding bind(@NonNull View view) {
    // The view must be the root of this layout; this module's mapper throws when its tag is not
    // layout/boom_title_layout_0.
    return (BoomTitleLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.boom_title_layout);
  }
}
