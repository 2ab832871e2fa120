/*
 * Lists bucket kinds with integer codes; the only entry is feedback, with code 1.
 */
package com.dalvatra.boom.enums

enum class BucketType(val code: Int) {

    FEED_BACK(1)

}
