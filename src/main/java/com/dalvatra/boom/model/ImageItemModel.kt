/*
 * Holds one image's metadata and builds its content URI by appending the numeric id, for example
 * 42, to the external images URI.
 */
package com.dalvatra.boom.model

import android.net.Uri
import android.provider.MediaStore
import com.dalvatra.boom.enums.BoomMime

data class ImageItemModel(
        val id: Long,
        var name: String,
        var size: Long,
        var filePath: String,
        var width: Int,
        var height: Int,
        var mime: BoomMime
) : BaseModel() {
    fun uri(): Uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id")
}
