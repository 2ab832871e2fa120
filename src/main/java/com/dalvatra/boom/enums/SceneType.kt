/*
 * Pairs each scene with an integer code and a display title.
 */
package com.dalvatra.boom.enums

/**
 * 日志/截图 的场景
 */
enum class SceneType(val code: Int, val title: String) {
    SCREEN_SHOTS(1, "截图"),

    LOG_FILE(2, "日志")
}
