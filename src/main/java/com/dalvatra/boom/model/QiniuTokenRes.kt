/*
 * Pairs an upload token with the file key to upload under.
 */
package com.dalvatra.boom.model

data class QiniuTokenRes(
    val fileKey: String,
    val uploadToken: String
) : BaseModel()
