/*
 * Result of a recharge limit check, with a switch, a pass flag and optional title and toast texts.
 */
package com.dalvatra.boom.model

data class RechargeLimitRes(
    val limitSwitch: Int,
    val pass: Boolean,
    val title: String?,
    val toast: String?
) : BaseModel()
