/*
 * Wraps a nullable list of tracking records into one request body.
 */
package com.dalvatra.boom.model

class DataCollectionsRequestBodyRes : BaseModel() {
    var data: List<DataCollectionRequestRes>? = null
}
