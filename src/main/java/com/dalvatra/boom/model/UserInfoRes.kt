/*
 * Holds a user's nickname, open ID and registration type code.
 */
package com.dalvatra.boom.model

data class UserInfoRes(
    val nickName: String?,
    val openId: String?,
    val registerType: Int
) : BaseModel()
