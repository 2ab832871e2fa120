/*
 * Lists registration methods, each with a string extra and a Chinese label.
 */
package com.dalvatra.boom.enums

/**
 * extra: 0:手机号验证码方式注册，1：一键登录方式注册，2:游客方式注册
 */
enum class RegisterSuccessExtra(val extra: String, val eventName: String) {
    PHONE("0", "手机号验证码方式注册"),

    ONE_KEY("1", "一键登录方式注册"),

    GUEST("2", "游客方式注册")
}
