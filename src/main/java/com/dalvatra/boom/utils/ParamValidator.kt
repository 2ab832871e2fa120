package com.dalvatra.boom.utils

/**
 * Tells whether a prompt dialog's click event belongs to the prompt with the given code: the
 * event map carries the dialog's "promptCode".
 */
object ParamValidator {
    val instance get() = this

    fun matchesPromptCode(promptCode: Int, map: Map<String, Any?>?): Boolean = map?.get("promptCode") == promptCode
    fun matchesPromptId(promptCode: Int, map: Map<String, Any?>?) = matchesPromptCode(promptCode, map)
    fun matchesType(promptCode: Int, map: Map<String, Any?>?) = matchesPromptCode(promptCode, map)
    fun checkParams(promptCode: Int, map: Map<String, Any?>?) = matchesPromptCode(promptCode, map)
    fun validate(promptCode: Int, map: Map<String, Any?>?) = matchesPromptCode(promptCode, map)
}
