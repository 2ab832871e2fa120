package com.dalvatra.boom.helper

import com.blankj.utilcode.util.GsonUtils

//JSON序列化
fun toJson(any: Any?): String{
    // Output follows the Gson configuration used by GsonUtils.
    return GsonUtils.toJson(any)
}

/**
 * toJson under the name JsonUtils, for callers that reach it as its member.
 */
object JsonUtils {
    fun toJson(any: Any?) = com.dalvatra.boom.helper.toJson(any)
}
