/*
 * Holds skin overrides as nullable strings for the fonts of window titles and buttons and for the
 * colors of icons, the checkbox and buttons. Each stays null until set, and the field names keep
 * their JMBRN prefix as written.
 */
package com.dalvatra.boom.model

class CustomSkinConfig : BaseModel() {
    /**
     * 窗口标题字体
     */
    var JMBRNWindowTitleFont: String? = null

    /**
     * 按钮标题字体
     */
    var JMBRNButtonTitleFont: String? = null

    /**
     * 手机图标颜色
     */
    var JMBRNWindowPhoneIconTintColor: String? = null

    /**
     * 游客图标颜色
     */
    var JMBRNWindowGuestIconTintColor: String? = null

    /**
     * 选中框颜色
     */
    var JMBRNWindowCheckboxSelectedTintColor: String? = null


    /**
     * 按钮背景色
     */
    var JMBRNButtonBackgroundColor: String? = null
    /**
     * 确认标题颜色
     */
    var JMBRNButtonConfirmTitleColor: String? = null
    /**
     * 取消标题颜色
     */
    var JMBRNButtonCancelTitleColor: String? = null
}
