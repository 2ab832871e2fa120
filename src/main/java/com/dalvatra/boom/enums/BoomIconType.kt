/*
 * Maps the phone and guest icon kinds to integer type codes.
 */
package com.dalvatra.boom.enums

enum class BoomIconType(val type: Int) {

    PHONE(0),
    GUEST(1)

}
