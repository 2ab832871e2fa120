/*
 * Stores the dialog skin (six colors, two font resource ids and a corner radius) as key/value
 * entries through SharedUtils, and every setter returns this so calls can be chained. Each color
 * has three writers that share one key: a color resource id resolved at call time, a string parsed
 * by Color.parseColor, and a raw ARGB int. Getters fall back to a resource or literal default
 * while the key is absent. setSkinJson and getSkinJson convert between the stored entries and a
 * CustomSkinConfig JSON, and setDefaultBoomSkin applies a preset through the same setters.
 */
package com.dalvatra.boom.library

import android.graphics.Color
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.enums.DefaultBoomSkin
import com.dalvatra.boom.model.CustomSkinConfig
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger
import kotlin.LazyThreadSafetyMode

class BoomSkinConfig {

    /**
     * Captured once per instance and passed to every SharedUtils call below, so the skin lives in
     * these preferences and not in fields of this object.
     */
    private val universalSP = SharedUtils.defaultPreferences

    /**
     * 主色调
     *    var dialogMainColor : Int       只接受R.color类型 如果纯色接受色值 则使用setDialogMainColorValue
     *
     */
    public fun setDialogMainColor(dialogMainColor: Int): BoomSkinConfig {
        // The resource id is turned into its color now, so the stored value is an ARGB int and not
        // the id. A raw color value passed here is looked up as an id and can throw
        // Resources.NotFoundException.
        SharedUtils.putInt("dialogMainColor", Utils.getApp().resources.getColor(dialogMainColor), universalSP)
        return this
    }

    public fun getDialogMainColor(): Int {
        // The fallback is resolved on every read while "dialogMainColor" has never been written;
        // once any of the three setters has run, the stored value is returned.
        return SharedUtils.getInt(
                "dialogMainColor",
                Utils.getApp().resources.getColor(R.color.buttonBackgroundNormalColor),
                universalSP
        )
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on text it cannot read, in which case nothing is stored.
     */
    public fun setDialogMainColor(color: String): BoomSkinConfig {
        SharedUtils.putInt("dialogMainColor", Color.parseColor(color), universalSP)
        return this
    }

    /**
     * Stores the int unchanged, for example 0xFF3366CC.toInt(), for callers that already hold a
     * color value instead of a resource id.
     */
    public fun setDialogMainColorValue(color: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogMainColor", color, universalSP)
        return this
    }

    /**
     * 取消按钮的色值 只接受R.color类型
     * var dialogCancelTextColor : Int
     *
     */
    public fun setDialogCancelTextColor(dialogCancelTextColor: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogCancelTextColor", Utils.getApp().resources.getColor(dialogCancelTextColor), universalSP)
        return this
    }

    public fun setDialogCancelTextColor(color: String): BoomSkinConfig {
        SharedUtils.putInt("dialogCancelTextColor", Color.parseColor(color), universalSP)
        return this
    }

    public fun setDialogCancelTextColorValue(color: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogCancelTextColor", color, universalSP)
        return this
    }


    public fun getDialogCancelTextColor(): Int {
        return SharedUtils.getInt(
                "dialogCancelTextColor",
                Utils.getApp().resources.getColor(R.color.buttonBackgroundNormalColor),
                universalSP
        )
    }

    /**
     * 确认按钮的色值
     * var dialogConfirmTextColor : Int
     *
     */
    public fun setDialogConfirmTextColor(dialogConfirmTextColor: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogConfirmTextColor", Utils.getApp().resources.getColor(dialogConfirmTextColor), universalSP)
        return this
    }

    public fun setDialogConfirmTextColor(color: String): BoomSkinConfig {
        SharedUtils.putInt("dialogConfirmTextColor", Color.parseColor(color), universalSP)
        return this
    }

    public fun setDialogConfirmTextColorValue(color: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogConfirmTextColor", color, universalSP)
        return this
    }

    public fun getDialogConfirmTextColor(): Int {
        // The only color whose default is a literal, opaque white, instead of
        // buttonBackgroundNormalColor.
        return SharedUtils.getInt(
                "dialogConfirmTextColor",
                0xFFFFFFFF.toInt(),
                universalSP
        )
    }


    /**
     * 手机图标色值
     * var dialogPhoneIconTintColor : Int
     *
     */
    public fun setDialogPhoneIconColor(dialogPhoneIconTintColor: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogPhoneIconColor", Utils.getApp().resources.getColor(dialogPhoneIconTintColor), universalSP)
        return this
    }

    public fun setDialogPhoneIconColor(color: String): BoomSkinConfig {
        SharedUtils.putInt("dialogPhoneIconColor", Color.parseColor(color), universalSP)
        return this
    }

    public fun setDialogPhoneIconColorValue(color: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogPhoneIconColor", color, universalSP)
        return this
    }

    public fun getDialogPhoneIconColor(): Int {
        return SharedUtils.getInt(
                "dialogPhoneIconColor",
                Utils.getApp().resources.getColor(R.color.buttonBackgroundNormalColor),
                universalSP
        )
    }

    /**
     * 游客图标色值
     * var dialogAnoymousIconTintColor : Int
     *
     */
    public fun setDialogGuestIconColor(dialogAnoymousIconTintColor: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogGuestIconColor", Utils.getApp().resources.getColor(dialogAnoymousIconTintColor), universalSP)
        return this
    }

    public fun setDialogGuestIconColor(color: String): BoomSkinConfig {
        SharedUtils.putInt("dialogGuestIconColor", Color.parseColor(color), universalSP)
        return this
    }

    public fun setDialogGuestIconColorValue(color: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogGuestIconColor", color, universalSP)
        return this
    }

    public fun getDialogGuestIconColor(): Int {
        return SharedUtils.getInt(
                "dialogGuestIconColor",
                Utils.getApp().resources.getColor(R.color.buttonBackgroundNormalColor),
                universalSP
        )
    }


    /**
     * 勾选框主题色值
     * var dialogCheckboxIconTintColor : Int
     *
     */
    public fun setDialogCheckBoxMainColor(dialogCheckboxIconTintColor: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogCheckBoxMainColor", Utils.getApp().resources.getColor(dialogCheckboxIconTintColor), universalSP)
        return this
    }


    public fun setDialogCheckBoxMainColor(color: String): BoomSkinConfig {
        SharedUtils.putInt("dialogCheckBoxMainColor", Color.parseColor(color), universalSP)
        return this
    }

    public fun setDialogCheckBoxMainColorValue(color: Int): BoomSkinConfig {
        SharedUtils.putInt("dialogCheckBoxMainColor", color, universalSP)
        return this
    }

    public fun getDialogCheckBoxMainColor(): Int {
        return SharedUtils.getInt(
                "dialogCheckBoxMainColor",
                Utils.getApp().resources.getColor(R.color.buttonBackgroundNormalColor),
                universalSP
        )
    }


    /**
     * 标题字体
     * var dialogTitleFont : Int
     *
     */
    public fun setDialogTitleFont(fontId: Int): BoomSkinConfig {
        // The id is stored as given and not checked, so a value that is not a font resource
        // reaches whoever reads getDialogTitleFont.
        SharedUtils.putInt(
                "dialogTitleFont",
                fontId,
                universalSP
        )
        return this
    }

    public fun getDialogTitleFont(): Int {
        // Returns R.font.fzzchjw_1 until setDialogTitleFont or setSkinJson writes a font id.
        return SharedUtils.getInt("dialogTitleFont", R.font.fzzchjw_1, universalSP)
    }


    /**
     * 按钮字体
     * var dialogButtonFont : Int
     *
     */
    public fun setDialogButtonFont(fontId: Int): BoomSkinConfig {
        SharedUtils.putInt(
                "dialogButtonFont",
                fontId,
                universalSP
        )
        return this
    }

    public fun getDialogButtonFont(): Int {
        return SharedUtils.getInt("dialogButtonFont", R.font.fzzchjw_1, universalSP)
    }


    /**
     * 弹框圆角 直接保存传入的值
     * var dialogCornerRadius : Float
     *
     */
    public fun setDialogCornerRadius(dialogCornerRadius: Float): BoomSkinConfig {
        // Shares the "dialogCornerRadius" key with setDialogCornerRadiusDP, so the one called last
        // decides the value.
        SharedUtils.putFloat(
                "dialogCornerRadius",
                dialogCornerRadius,
                universalSP
        )
        return this
    }

    /**
     * 弹框圆角 单位为 dp
     * var dialogCornerRadius : Float
     *
     */
    public fun setDialogCornerRadiusDP(dialogCornerRadius: Float): BoomSkinConfig {
        // The value goes through AndroidIdUtils.dp2px before it is stored, so the key holds the
        // converted number and getDialogCornerRadius returns it without converting it again.
        SharedUtils.putFloat(
                "dialogCornerRadius",
                AndroidIdUtils.dp2px(Utils.getApp(), dialogCornerRadius),
                universalSP
        )
        return this
    }

    public fun getDialogCornerRadius(): Float {
        // The default also goes through dp2px, starting from 3f.
        return SharedUtils.getFloat(
                "dialogCornerRadius",
                AndroidIdUtils.dp2px(Utils.getApp(), 3f),
                universalSP
        )
    }

    /**
     * 设置皮肤 json
     * json : String
     *
     */
    public fun setSkinJson(json: String): BoomSkinConfig {
        // An empty string changes nothing and still returns this.
        if (json.isNotEmpty()) {
            try {
                // Each setter call below writes at once, so if the JSON does not parse nothing is
                // stored, but a bad value partway through keeps the earlier writes. For example, a
                // valid button background color followed by an unreadable cancel color stores the
                // background and skips all later fields.
                val customSkinConfig = GsonUtils.fromJson(json, CustomSkinConfig::class.java)
                val dialogMainColor: String? = customSkinConfig.JMBRNButtonBackgroundColor
                // Null or empty fields are skipped, so the stored value, or the getter's default,
                // stays in place for them.
                if (!dialogMainColor.isNullOrEmpty()) {
                    setDialogMainColor(dialogMainColor)
                }
                val dialogCancelTextColor: String? = customSkinConfig.JMBRNButtonCancelTitleColor
                if (!dialogCancelTextColor.isNullOrEmpty()) {
                    setDialogCancelTextColor(dialogCancelTextColor)
                }
                val dialogConfirmTextColor: String? = customSkinConfig.JMBRNButtonConfirmTitleColor
                if (!dialogConfirmTextColor.isNullOrEmpty()) {
                    setDialogConfirmTextColor(dialogConfirmTextColor)
                }
                val dialogPhoneIconTintColor: String? = customSkinConfig.JMBRNWindowPhoneIconTintColor
                if (!dialogPhoneIconTintColor.isNullOrEmpty()) {
                    setDialogPhoneIconColor(dialogPhoneIconTintColor)
                }
                val dialogGuestIconTintColor: String? = customSkinConfig.JMBRNWindowGuestIconTintColor
                if (!dialogGuestIconTintColor.isNullOrEmpty()) {
                    setDialogGuestIconColor(dialogGuestIconTintColor)
                }
                val dialogCheckboxIconTintColor: String? = customSkinConfig.JMBRNWindowCheckboxSelectedTintColor
                if (!dialogCheckboxIconTintColor.isNullOrEmpty()) {
                    setDialogCheckBoxMainColor(dialogCheckboxIconTintColor)
                }
                // Font names are turned into ids through getIdentifier, which gives 0 when the
                // name is absent or unknown, and 0 is never stored.
                val dialogTitleFont = getIdentifier(customSkinConfig.JMBRNWindowTitleFont)
                if (dialogTitleFont != 0) {
                    setDialogTitleFont(dialogTitleFont)
                }
                val dialogButtonFont = getIdentifier(customSkinConfig.JMBRNButtonTitleFont)
                if (dialogButtonFont != 0) {
                    setDialogButtonFont(dialogButtonFont)
                }
            } catch (e: Exception) {
                // Any exception ends up here, including parse errors from Gson and
                // Color.parseColor; it is logged and not rethrown.
                ILogger.getLogger("BOOM").warn("set skin fail！", e)
            }
        }
        return this
    }

    public fun getSkinJson(): String {
        // Only the six colors are filled in, so the fonts and the corner radius are not carried by
        // this JSON.
        val customSkinConfig = CustomSkinConfig()
        customSkinConfig.JMBRNButtonBackgroundColor = getColorARGB(getDialogMainColor())
        customSkinConfig.JMBRNButtonCancelTitleColor = getColorARGB(getDialogCancelTextColor())
        customSkinConfig.JMBRNButtonConfirmTitleColor = getColorARGB(getDialogConfirmTextColor())
        customSkinConfig.JMBRNWindowCheckboxSelectedTintColor = getColorARGB(getDialogCheckBoxMainColor())
        customSkinConfig.JMBRNWindowGuestIconTintColor = getColorARGB(getDialogGuestIconColor())
        customSkinConfig.JMBRNWindowPhoneIconTintColor = getColorARGB(getDialogPhoneIconColor())
        return GsonUtils.toJson(customSkinConfig)
    }


    /**
     * 获取Color类型 ARGB
     * value : Int
     * */

    public fun getColorARGB(value: Int): String {
        // Integer.toHexString gives lowercase digits without leading zeros: 0xFF3366CC becomes
        // "ff3366cc" and then "#ff3366cc", while 0x00FF0000 becomes "ff0000" and then "#ff0000".
        var color = Integer.toHexString(value)
        if (color != "") color = "#$color"

        return color
    }

    /**
     * 设置默认皮肤  目前包括6个颜色配置
     * var dialogMainColor : Int  主色调
     * var dialogCancelTextColor : Int 取消按钮的色值
     * var dialogConfirmTextColor : Int 确认按钮的色值
     * var dialogPhoneIconTintColor : Int  手机图标色值
     * var dialogAnoymousIconTintColor : Int  游客图标色值
     * var dialogCheckboxIconTintColor : Int 勾选框主题色值
     *
     */

    public fun setDefaultBoomSkin(defaultBoomSkin: DefaultBoomSkin): BoomSkinConfig {
        // Only the six colors are written, each with the overload chosen by the type of the
        // matching DefaultBoomSkin field, while fonts and corner radius keep their stored values.
        setDialogMainColor(defaultBoomSkin.dialogMainColor)
        setDialogCancelTextColor(defaultBoomSkin.dialogCancelTextColor)
        setDialogConfirmTextColor(defaultBoomSkin.dialogConfirmTextColor)
        setDialogPhoneIconColor(defaultBoomSkin.dialogPhoneIconColor)
        setDialogGuestIconColor(defaultBoomSkin.dialogGuestIconColor)
        setDialogCheckBoxMainColor(defaultBoomSkin.dialogCheckBoxMainColor)
        return this
    }


    /**
     * 按名称查找 font 资源 id，找不到时返回 0
     *
     */
    public fun getIdentifier(name: String?): Int {
        // Null and empty names return 0 without a lookup, and setSkinJson treats 0 as nothing to
        // store.
        if (name.isNullOrEmpty()) return 0

        try {
            // Searches only the "font" type in the app's own package, and Resources.getIdentifier
            // itself returns 0 when no such resource exists.
            return Utils.getApp().resources.getIdentifier(
                    name,
                    "font",
                    Utils.getApp().packageName
            )
        } catch (e: Exception) {
            ILogger.getLogger("BOOM").warn("find font fail！", e)
            return 0
        }
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy builds one shared instance on first access. The constructor is
         * still public, so other instances can exist, and they use the same preference keys.
         */
        val instance: BoomSkinConfig by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BoomSkinConfig()
        }

    }


}
