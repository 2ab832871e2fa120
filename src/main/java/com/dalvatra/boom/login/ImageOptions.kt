/*
 * Builds a new Glide RequestOptions with automatic disk caching; @JvmStatic lets Java call it as a
 * static method.
 */
package com.dalvatra.boom.login

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object ImageOptions {
    @JvmStatic
    fun defaultRequestOptions(): RequestOptions =
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
}
