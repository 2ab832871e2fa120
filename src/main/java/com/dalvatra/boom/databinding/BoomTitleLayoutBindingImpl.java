/*
 * Binds five nullable variables of the title bar onto its back icon, title, option text and
 * loading spinner. Each setter stores its value, sets one bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears all the bits at once and writes only the views
 * whose bits are set, so several setter calls made before a pass cost a single pass. invalidateAll
 * sets the full-refresh bit, which every mask in executeBindings includes. The first pass after
 * construction therefore writes every view and applies the title font. No observable field is
 * watched, so a change inside a passed object never starts a pass by itself.
 */
package com.dalvatra.boom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.BR;
import com.dalvatra.boom.R;

/**
 * Bits: 0x1 clickListener, 0x2 title, 0x4 menuText, 0x8 menuVisible, 0x10 loading, 0x20 full refresh.
 */
public class BoomTitleLayoutBindingImpl extends BoomTitleLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no views listed by id, every bound view is found by its
        // binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BoomTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of five entries, indexed as the
        // private constructor reads them: 0 is the root, 1 the back icon, 2 the title, 3 the
        // option text and 4 the spinner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BoomTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed field slots; none are registered here, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags only served to locate these views during mapBindings, and they are reset to
        // null once the views are held in fields.
        this.itemBack.setTag(null);
        this.itemLoading.setTag(null);
        this.itemOption.setTag(null);
        this.itemTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // This runs after the field initializer, so the -1 in mDirtyFlags is replaced by the
        // full-refresh bit alone before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR: pending bits can be dropped because 0x20 by itself
            // makes every branch of executeBindings run.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read uses the same lock as the setters, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by BR id. A value of the wrong type throws ClassCastException. An unknown id
        // returns false, so the caller can tell that the variable was not handled.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        } else if (BR.menuText == variableId) {
            setMenuText((java.lang.String) variable);
        } else if (BR.menuVisible == variableId) {
            setMenuVisible((java.lang.Boolean) variable);
        } else if (BR.loading == variableId) {
            setLoading((java.lang.Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // The value is stored before its bit is set, so the pass that the bit triggers reads the
        // new listener.
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This tells observers of the bindable property about the change; the views themselves
        // change only in executeBindings.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setMenuText(@Nullable java.lang.String menuText) {
        this.menuText = menuText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.menuText);
        super.requestRebind();
    }

    @Override
    public void setMenuVisible(@Nullable java.lang.Boolean menuVisible) {
        this.menuVisible = menuVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.menuVisible);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean loading) {
        this.loading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is registered, so no field change can ever be reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared in one locked step. A setter that runs during the
            // pass sets its bit again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setTitle alone, dirtyFlags is 0x2. Then 0x2 & 0x21 is 0, so the listeners
        // are left alone, while 0x2 & 0x22 is nonzero, so only the title is written.
        if ((dirtyFlags & 0x21L) != 0) {
            // The back icon and the option text share one listener; passing null removes it from
            // both.
            this.itemBack.setOnClickListener(clickListener);
            this.itemOption.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, title);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOption, menuText);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset menuVisible hides the option
            // text with GONE, which also frees its layout space.
            this.itemOption.setVisibility((safeUnbox(menuVisible)) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The spinner follows the same rule: null or false gives GONE.
            this.itemLoading.setVisibility((safeUnbox(loading)) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The title font is a constant, so it is applied only on a full refresh and never on a
            // pass started by a single setter.
            SkinBindingAdapters.setCustomMainFont(this.itemTitle, com.dalvatra.boom.enums.BoomFontType.TITLE);
        }
    }

    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
}
