/*
 * Read-only record pairing an openId with one issue's time, type and text.
 */
package com.dalvatra.boom.model

data class FeedbackResult (
    val openId: String,
    val issueTime: Long,
    val issueType: Int,
    val issue: String
): BaseModel()
