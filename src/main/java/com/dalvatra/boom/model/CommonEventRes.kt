/*
 * Event model with an integer type and an empty nested content class.
 */
package com.dalvatra.boom.model

class CommonEventRes : BaseModel() {
    var type: Int = 0
    var content: ContentBean? = null

    class ContentBean
}
