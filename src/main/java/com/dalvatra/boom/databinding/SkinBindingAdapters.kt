/*
 * Applies skin values from BoomSkinConfig.instance to views through data-binding attributes:
 * corner radii and fill colors of GradientDrawable backgrounds, tints on image views and
 * compound-drawable icons, text and check-box colors, and fonts. Most adapters act only when their
 * boolean attribute is true, but the text color adapter picks the cancel color when its flag is
 * false. Drawable tinting goes through tintDrawable, tintBitmap and tintInset, which use a
 * BlendModeColorFilter on API 29 and up and the deprecated PorterDuff overload below that.
 * State-list drawables are walked child by child. On API 29+ each child's state set decides
 * whether it gets the color.
 */
package com.dalvatra.boom.databinding

import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.databinding.BindingAdapter

import com.dalvatra.boom.R
import com.dalvatra.boom.enums.BoomFontType
import com.dalvatra.boom.library.BoomSkinConfig
import com.dalvatra.boom.widget.MyFrameAnimationView
import com.dalvatra.lib.log.ILogger

object SkinBindingAdapters {

    /**
     * Hands the resource id straight to MyFrameAnimationView.playFromResource; no skin value is
     * involved.
     */
    @BindingAdapter("backgroundRes")
    @JvmStatic
    fun setBackgroundRes(
        imageView: MyFrameAnimationView,
        resourceId: Int
    ) {
        imageView.playFromResource(resourceId)
    }


    /**
     * With requireAll false, the binder calls this when any of the three attributes is set and
     * passes false for the missing ones, so each flag acts on its own.
     */
    @BindingAdapter(
        value = ["boomCustomCorner", "boomCustomTopCorner", "boomCustomColor"],
        requireAll = false
    )
    @JvmStatic
    fun setCustomCorner(
        view: View,
        boomCustomCorner: Boolean = false,
        boomCustomTopCorner: Boolean = false,
        boomCustomColor: Boolean = false
    ) {
        if (boomCustomCorner || boomCustomTopCorner || boomCustomColor) {
            // 获取当前背景
            val background = view.background
            // A plain GradientDrawable is edited in place; a background that is neither this nor a
            // StateListDrawable passes through unchanged.
            if (background is GradientDrawable) {
                // 单个包含GradientDrawable的处理
                if (boomCustomCorner) {
                    background.cornerRadius = BoomSkinConfig.instance.getDialogCornerRadius()
                }

                // Runs after the uniform radius, so when both flags are set the top-only radii
                // win.
                if (boomCustomTopCorner) {
                    val radius = BoomSkinConfig.instance.getDialogCornerRadius()
                    // The eight values are x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so with a radius of 12 only the two top corners become 12 and
                    // the bottom ones stay square.
                    background.cornerRadii = floatArrayOf(
                        radius, radius, radius, radius,
                        0f, 0f, 0f, 0f
                    )
                }

                if (boomCustomColor) {
                    background.setColor(BoomSkinConfig.instance.getDialogMainColor())
                }
            } else if (background is StateListDrawable) {
                // 包含StateListDrawable的处理
                val stateList = background
                val constantState = stateList.constantState

                // The container state exposes the per-state children; each GradientDrawable child
                // gets the uniform radius, and children of other types are skipped.
                if (constantState is DrawableContainer.DrawableContainerState) {
                    val drawables = constantState.children

                    for (i in drawables.indices) {
                        val drawable = drawables[i]

                        if (drawable is GradientDrawable) {
                            if (boomCustomCorner) {
                                drawable.cornerRadius = BoomSkinConfig.instance.getDialogCornerRadius()
                            }

                            if (boomCustomColor) {
                                // StateListDrawable.getStateSet(int) exists only from API 29, so
                                // the state check is limited to Q and later.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    val stateSet = stateList.getStateSet(i)
                                    // A child whose state set holds the negated state_enabled is
                                    // the disabled look and keeps its own color; a set of
                                    // {-state_enabled} is skipped, while {state_pressed} or the
                                    // empty default set is colored.
                                    val contains =
                                        stateSet.contains(-android.R.attr.state_enabled)
                                    if (!contains) {
                                        drawable.setColor(BoomSkinConfig.instance.getDialogMainColor())
                                    }
                                } else {
                                    // Without state sets the first child is taken as the disabled
                                    // entry and left alone, so index 0 keeps its color and indices
                                    // 1 and up get the main color.
                                    if (i != 0) {
                                        drawable.setColor(BoomSkinConfig.instance.getDialogMainColor())
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 设置处理后的背景
            view.background = background
        }
    }

    @BindingAdapter(
        value = ["boomCustomFilter"],
        requireAll = false
    )
    @JvmStatic
    fun setCustomFilter(
        view: ImageView,
        boomCustomFilter: Boolean = false,
    ) {

        // SRC_IN keeps the image's alpha and replaces its color, so the icon's shape shows in
        // solid main color; a false flag leaves any existing filter as it is.
        if (boomCustomFilter) {
            view.setColorFilter(
                BoomSkinConfig.instance.getDialogMainColor(),
                PorterDuff.Mode.SRC_IN
            )
        }
    }
    /**
     * Applies the color as SRC_IN, so transparent pixels stay transparent. API 29+ uses a
     * BlendModeColorFilter, and older levels use the overload deprecated at that level.
     */
    @JvmStatic
    fun tintBitmap(
        bitmapDrawable: BitmapDrawable,
        color: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bitmapDrawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            bitmapDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Same tint path as tintBitmap, applied to the InsetDrawable wrapper.
     */
    @JvmStatic
    fun tintInset(
        inset: InsetDrawable,
        color: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            inset.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            inset.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Four flags select which compound drawables to tint, and the last value supplies the color.
     */
    @BindingAdapter(
        value = [
            "boomCustomStartIconColor",
            "boomCustomTopIconColor",
            "boomCustomEndIconColor",
            "boomCustomBottomIconColor",
            "boomCustomIconColorValue"
        ],
        requireAll = false
    )
    @JvmStatic
    fun setCustomIconColor(
        view: TextView,
        boomCustomStartIconColor: Boolean = false,
        boomCustomTopIconColor: Boolean = false,
        boomCustomEndIconColor: Boolean = false,
        boomCustomBottomIconColor: Boolean = false,
        boomCustomIconColorValue:Int = BoomSkinConfig.instance.getDialogPhoneIconColor()
    ) {
        // 支持自定义图标颜色

        val color = if (boomCustomIconColorValue == 0) {
            // When the color attribute is absent, data binding passes 0, which falls back to the
            // skin's phone icon color; any nonzero value such as 0xFFFF0000 is used as given, so a
            // literal 0 (transparent) can't be requested.
            BoomSkinConfig.instance.getDialogPhoneIconColor()
        } else {
            boomCustomIconColorValue
        }
        if (boomCustomStartIconColor || boomCustomTopIconColor || boomCustomEndIconColor || boomCustomBottomIconColor) {
            // compoundDrawablesRelative is ordered start, top, end, bottom; a side with no
            // drawable is null and matches neither branch of the when below.
            val compoundDrawablesRelative = view.compoundDrawablesRelative
            if (compoundDrawablesRelative.isNotEmpty()) {
                if (boomCustomStartIconColor) {
                    val startDrawable = compoundDrawablesRelative[0]
                    // For a LayerDrawable only the layer with id main_icon is tinted, and only if
                    // it is a BitmapDrawable; other layers keep their colors.
                    when (startDrawable) {
                        is LayerDrawable -> {
                            // 检查是否定义了主要图标
                            val mainIconLayer = startDrawable.findDrawableByLayerId(R.id.main_icon)
                            if (mainIconLayer is BitmapDrawable) {
                                tintBitmap(mainIconLayer, color)
                            }
                        }
                        is BitmapDrawable -> {
                            tintBitmap(startDrawable, color)
                        }
                    }
                }

                // Top uses index 1, end index 2 and bottom index 3, each handled the same way as
                // the start icon.
                if (boomCustomTopIconColor) {
                    if (compoundDrawablesRelative.size >= 2) {
                        val topDrawable = compoundDrawablesRelative[1]
                        when (topDrawable) {
                            is LayerDrawable -> {
                                // 检查是否定义了主要图标
                                val mainIconLayer = topDrawable.findDrawableByLayerId(R.id.main_icon)
                                if (mainIconLayer is BitmapDrawable) {
                                    tintBitmap(mainIconLayer, color)
                                }
                            }
                            is BitmapDrawable -> {
                                tintBitmap(topDrawable, color)
                            }
                        }
                    }
                }
                if (boomCustomEndIconColor) {
                    if (compoundDrawablesRelative.size >= 3) {
                        val endDrawable = compoundDrawablesRelative[2]
                        when (endDrawable) {
                            is LayerDrawable -> {
                                // 检查是否定义了主要图标
                                val mainIconLayer = endDrawable.findDrawableByLayerId(R.id.main_icon)
                                if (mainIconLayer is BitmapDrawable) {
                                    tintBitmap(mainIconLayer, color)
                                }
                            }
                            is BitmapDrawable -> {
                                tintBitmap(endDrawable, color)
                            }
                        }
                    }
                }
                if (boomCustomBottomIconColor) {
                    if (compoundDrawablesRelative.size >= 4) {
                        val bottomDrawable = compoundDrawablesRelative[3]
                        when (bottomDrawable) {
                            is LayerDrawable -> {
                                // 检查是否定义了主要图标
                                val mainIconLayer = bottomDrawable.findDrawableByLayerId(R.id.main_icon)
                                if (mainIconLayer is BitmapDrawable) {
                                    tintBitmap(mainIconLayer, color)
                                }
                            }
                            is BitmapDrawable -> {
                                tintBitmap(bottomDrawable, color)
                            }
                        }
                    }
                }

            }
        }
    }

    @BindingAdapter(
        value = ["boomCustomTextColor"],
        requireAll = false
    )
    @JvmStatic
    fun setCustomTextColor(
        view: TextView,
        boomCustomTextColor: Boolean = false,
    ) {
        // ColorStateList uses the first entry whose state set matches, so the disabled entry must
        // come before the empty set, which matches every state; a disabled view renders white and
        // an enabled one the confirm text color.
        if (boomCustomTextColor) {
            // 创建颜色状态列表
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled), // 禁用状态
                    intArrayOf() // 默认状态
                ),
                intArrayOf(
                    Color.WHITE, // 禁用状态颜色
                    BoomSkinConfig.instance.getDialogConfirmTextColor() // 默认状态颜色
                )
            )
            view.setTextColor(colorStateList)
        } else {
            // A false flag is not a no-op: the text takes the skin's cancel text color as one
            // color for all states.
            view.setTextColor(BoomSkinConfig.instance.getDialogCancelTextColor())
        }
    }

    @BindingAdapter(
        value = ["boomCustomCheckBoxColor"],
        requireAll = false
    )
    @JvmStatic
    fun setCustomCheckBoxColor(
        view: CheckBox,
        boomCustomCheckBoxColor: Boolean = false,
    ) {
        // Only a StateListDrawable button is recolored; any other button drawable is left as is.
        if (boomCustomCheckBoxColor) {
            val drawable = CompoundButtonCompat.getButtonDrawable(view)
            val mainColor = BoomSkinConfig.instance.getDialogCheckBoxMainColor()

            if (drawable is StateListDrawable) {
                val stateList = drawable
                val constantState = stateList.constantState

                if (constantState is DrawableContainer.DrawableContainerState) {
                    // The children array can be longer than the number of states, with the extra
                    // slots null, which the let below skips.
                    val drawables = constantState.children
                    var index = 0
                    for (drawable in drawables) {
                        ILogger.getLogger("BOOM").info("setDrawableColor $drawable   index $index ")
                        // 根据状态应用不同的颜色
                        drawable?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // Keeps getStateSet from being called with an index past the state
                                // count, such as a trailing null slot.
                                if (stateList.stateCount > index) {
                                    val stateSet = stateList.getStateSet(index)
                                    val contains =
                                        stateSet.contains(-android.R.attr.state_checked)
                                    if (!contains) {
                                        tintDrawable(it, mainColor)
                                    }
                                }
                            } else {
                                // Below API 29 the first child is taken as the unchecked state and
                                // left untouched.
                                if (index != 0) {
                                    tintDrawable(it, mainColor)
                                }
                            }
                        }
                        // The index advances for null slots too, keeping it aligned with each
                        // child's state index.
                        index++;
                    }
                }
            }
        }
    }

    /**
     * Dispatches by drawable type: a GradientDrawable gets a solid fill color, bitmaps and insets
     * get an SRC_IN filter, and any other type is only logged and left unchanged.
     */
    @JvmStatic
    fun tintDrawable(
        drawable: Drawable,
        color: Int
    ) {
        ILogger.getLogger("BOOM").info("setDrawableColor $drawable   color $color ")

        when (drawable) {
            is GradientDrawable -> {
                drawable.setColor(color)
            }

            is BitmapDrawable -> {
                tintBitmap(drawable, color)
            }

            is InsetDrawable -> {
                tintInset(drawable, color)
            }
        }
    }

    @BindingAdapter(
        value = ["boomCustomMainFont"],
        requireAll = false
    )
    @JvmStatic
    fun setCustomMainFont(
        view: TextView, boomCustomMainFont: BoomFontType = BoomFontType.TITLE
    ) {
        // A font id that ResourcesCompat can't load throws; the catch logs it and leaves the
        // current typeface in place.
        try {
            // Only TITLE and BUTTON map to skin fonts; any other font type leaves the typeface
            // unchanged.
            when (boomCustomMainFont) {
                BoomFontType.TITLE -> {
                    view.typeface =
                        ResourcesCompat.getFont(
                            view.context,
                            BoomSkinConfig.instance.getDialogTitleFont()
                        )
                }

                BoomFontType.BUTTON -> {
                    view.typeface =
                        ResourcesCompat.getFont(
                            view.context,
                            BoomSkinConfig.instance.getDialogButtonFont()
                        )

                }

                else -> {}
            }
        } catch (thr: Exception) {
            ILogger.getLogger("BOOM").warn("find font fail！", thr)
        }
    }
}
