/*
 * Holds login result fields; register starts false and loginType 0.
 */
package com.dalvatra.boom.model

class ClientLoginRes : BaseModel() {
    var token: String? = null
    var openId: String? = null
    var register: Boolean = false
    var loginType: Int = 0
}
