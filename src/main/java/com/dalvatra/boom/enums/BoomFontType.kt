/*
 * Maps the two font roles, title and button, to integer type codes.
 */
package com.dalvatra.boom.enums

enum class BoomFontType(val type: Int) {

    TITLE(0),
    BUTTON(1)

}
