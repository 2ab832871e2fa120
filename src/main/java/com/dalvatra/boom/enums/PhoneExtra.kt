/*
 * Maps phone-entry screens to a string extra and a display name.
 */
package com.dalvatra.boom.enums

enum class PhoneExtra(val extra: String, val eventName: String) {
    LOGIN("0", "登录界面"),

    BINDING("1", "游客绑定界面")
}
