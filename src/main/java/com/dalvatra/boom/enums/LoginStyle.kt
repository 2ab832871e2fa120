/*
 * Maps each login style to its lowercase string value.
 */
package com.dalvatra.boom.enums

enum class LoginStyle(val value: String) {

    CHUANGLAN("chuanglan"),

    PHONE("phone"),

    GUEST("guest")

}
