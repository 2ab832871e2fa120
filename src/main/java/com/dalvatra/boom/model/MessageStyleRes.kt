/*
 * Mutable message style fields, defaulting to type 0 and empty strings.
 */
package com.dalvatra.boom.model

class MessageStyleRes : BaseModel() {
    var messageType: Int = 0
    var buttonName: String = ""
    var messageTitle: String = ""
    var page: String = ""
}
