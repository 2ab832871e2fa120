/*
 * Renders one feed type as a styled label. setTypeIndex and setFeedType store their value, set a
 * bit in mDirtyFlags and request a rebind; executeBindings later turns the pair into the title's
 * text, text color and background. The companion's parseToType maps the index to a FeedType whose
 * getTitle becomes the text, and getWidgetBackRes and getWidgetFontColor supply the drawable and
 * the color. mDirtyFlags is shared by the setters and executeBindings and is guarded by
 * synchronized(this).
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.BindingVariables;

public class FeedTypeWidgetBindingImpl extends FeedTypeWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings needs one slot only.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FeedTypeWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array from the root, and the private constructor passes
        // element 0 on as the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FeedTypeWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // Clears the tag that mapBindings used to locate the view.
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the title is styled even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x4 on its own still passes the 0x7 test in
                // executeBindings, so every title property is recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.typeIndex == variableId) {
            setTypeIndex((java.lang.Integer) variable);
        }
        else if (BindingVariables.feedType == variableId) {
            setFeedType((com.dalvatra.boom.enums.FeedType.Companion) variable);
        }
        else {
            // Any other id returns false and leaves both variables unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTypeIndex(@Nullable java.lang.Integer TypeIndex) {
        this.mTypeIndex = TypeIndex;
        synchronized(this) {
            // Bit 0x1 marks typeIndex; setFeedType uses bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.typeIndex);
        super.requestRebind();
    }
    @Override
    public void setFeedType(@Nullable com.dalvatra.boom.enums.FeedType.Companion FeedType) {
        this.mFeedType = FeedType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.feedType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during the pass
            // sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer typeIndex = mTypeIndex;
        java.lang.String feedTypeParseToTypeUnboxTypeIndexTitle = null;
        int feedTypeParseToTypeTypeIndexUnboxGetWidgetFontColorColorColor = 0;
        com.dalvatra.boom.enums.FeedType.Companion feedType = mFeedType;
        com.dalvatra.boom.enums.FeedType feedTypeTypeIndexTypeIndexUnbox = null;
        int feedTypeGetWidgetBackResFeedTypeTypeIndexTypeIndexUnboxBackDrawable478478  = 0;
        int feedTypeParseToTypeTypeIndexUnbox = 0;

        // Any of the three bits recomputes all three properties, because each depends on both
        // variables. ViewDataBinding.safeUnbox turns a null typeIndex into 0, so a missing index
        // is parsed as type 0 instead of throwing.
        if ((dirtyFlags & 0x7L) != 0) {



                // read ((feedType) != (null)) ? (feedType.parseToType(typeIndex.value)) : (null)
                feedTypeParseToTypeTypeIndexUnbox = androidx.databinding.ViewDataBinding.safeUnbox(typeIndex);
                if (feedType != null) {
                    // read feedType.parseToType(typeIndex.value)
                    feedTypeTypeIndexTypeIndexUnbox = feedType.parseToType(feedTypeParseToTypeTypeIndexUnbox);
                }

                // If feedType is null or parseToType returns null, the title text stays null.
                if(feedTypeTypeIndexTypeIndexUnbox != null) {
                        // read feedType.parseToType(typeIndex.value).getTitle()
                        feedTypeParseToTypeUnboxTypeIndexTitle = feedTypeTypeIndexTypeIndexUnbox.getTitle();
                }

                // With a null feedType, the resource and the color stay 0.
                // setBackgroundResource(0) then removes the background, and color 0 is the fully
                // transparent ARGB value. getWidgetBackRes can receive a null type when
                // parseToType found none.
                if (feedType != null) {
                    // read feedType.getWidgetBackRes(feedType.parseToType(typeIndex.value))
                    feedTypeGetWidgetBackResFeedTypeTypeIndexTypeIndexUnboxBackDrawable478478 = feedType.getWidgetBackRes(feedTypeTypeIndexTypeIndexUnbox);
                }
                if (feedType != null) {
                    // read feedType.getWidgetFontColor(feedType.parseToType(typeIndex.value))
                    feedTypeParseToTypeTypeIndexUnboxGetWidgetFontColorColorColor = feedType.getWidgetFontColor(feedTypeTypeIndexTypeIndexUnbox);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a feedType and a typeIndex of 2 are set. Both bits are set, 2 is parsed to
            // a FeedType, and its title, drawable and color are applied together.
            this.title.setTextColor(feedTypeParseToTypeTypeIndexUnboxGetWidgetFontColorColorColor);
            this.title.setBackgroundResource(feedTypeGetWidgetBackResFeedTypeTypeIndexTypeIndexUnboxBackDrawable478478);
            this.title.setText(feedTypeParseToTypeUnboxTypeIndexTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): typeIndex
        flag 1 (0x2L): feedType
        flag 2 (0x4L): null
    flag mapping end*/
}
