/*
 * Defines four preset dialog color schemes, each holding six hex color strings in #RRGGBB form for
 * the main surface, the phone and guest icons, the check box, and the cancel and confirm texts.
 */
package com.dalvatra.boom.enums

enum class DefaultBoomSkin(
    val dialogMainColor: String,
    val dialogPhoneIconColor: String,
    val dialogGuestIconColor: String,
    val dialogCheckBoxMainColor: String,
    val dialogCancelTextColor: String,
    val dialogConfirmTextColor: String
) {
    /**
     * Arguments are passed by name, so listing them in a different order from the constructor does
     * not change which field gets which color.
     */
    BLACK_GOLD(
        dialogMainColor = "#393B40",
        dialogCancelTextColor = "#DCBC60",
        dialogPhoneIconColor = "#E9C77F",
        dialogGuestIconColor = "#E9C77F",
        dialogCheckBoxMainColor = "#393B40",
        dialogConfirmTextColor = "#FFE4B7"
    ),
    BLUE(
        dialogMainColor = "#1BA8E8",
        dialogPhoneIconColor = "#60BFFF",
        dialogGuestIconColor = "#60BFFF",
        dialogCheckBoxMainColor = "#1BA8E8",
        dialogCancelTextColor = "#111111",
        dialogConfirmTextColor = "#FFFFFF"
    ),
    /**
     * Unlike the other presets, ORANGE uses a check box color that differs from its main color.
     */
    ORANGE(
        dialogMainColor = "#EB7B47",
        dialogPhoneIconColor = "#60BFFF",
        dialogGuestIconColor = "#60BFFF",
        dialogCheckBoxMainColor = "#FB793D",
        dialogCancelTextColor = "#333333",
        dialogConfirmTextColor = "#FFFFFF"
    ),
    PURPLE(
        dialogMainColor = "#6074FF",
        dialogPhoneIconColor = "#FFC470",
        dialogGuestIconColor = "#FFC470",
        dialogCheckBoxMainColor = "#6074FF",
        dialogCancelTextColor = "#666666",
        dialogConfirmTextColor = "#FFFFFF"
    )
}
