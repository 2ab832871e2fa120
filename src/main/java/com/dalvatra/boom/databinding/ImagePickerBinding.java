/*
 * Abstract typed view of R.layout.image_picker that exposes the confirm text and the image
 * RecyclerView. It carries two bindable values, a click listener and the selected count. The
 * inflate and bind factories resolve that layout through the default component and return the
 * subclass that applies these values.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvatra.boom.R;

/**
 * Typed access to R.layout.image_picker: the title bar, the image grid and the confirm button,
 * which shows selectedCount.
 */
public abstract class ImagePickerBinding extends ViewDataBinding {
  /**
   * Acts as the confirm button: the subclass sets its text from selectedCount and gives it the
   * shared click listener.
   */
  @NonNull
  public final TextView pickConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Nullable. The subclass unboxes it with safeUnbox, so null is shown as 0.
   */
  @Bindable
  protected Integer selectedCount;

  protected ImagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView pickConfirm, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickConfirm = pickConfirm;
    this.recyclerView = recyclerView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  /**
   * An implementation must mark the count dirty and request a rebind so the confirm text updates.
   */
  public abstract void setSelectedCount(@Nullable Integer selectedCount);

  @Nullable
  public Integer getSelectedCount() {
    return selectedCount;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root or only takes its layout
   * parameters.
   */
  @NonNull
  public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ImagePickerBinding>inflateInternal(inflater, R.layout.image_picker, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ImagePickerBinding>inflateInternal(inflater, R.layout.image_picker, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view that was inflated from R.layout.image_picker.
   */
  public static ImagePickerBinding bind(@NonNull View view) {
    return (ImagePickerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.image_picker);
  }
}
