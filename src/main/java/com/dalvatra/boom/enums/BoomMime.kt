/*
 * Binds MIME types to single-bit integer codes, so the codes can be combined as flags, and
 * converts a MIME string or a code back to its entry.
 */
package com.dalvatra.boom.enums

enum class BoomMime(val type: Int, val content: String) {

    JPG(0x0001, "image/jpeg"),
    PNG(0x0002, "image/png"),
    GIF(0x0004, "image/gif"),
    WEBP(0x0008, "image/webp"),
    IMAGE_TOTAL(0x0010, "image/*"),
    TXT(0x0020, "text/plain"),
    NONE_TYPE(0x0100, "application/octet-stream");

    companion object {
        fun translateByString(string: String): BoomMime {
            return when (string) {
                JPG.content -> JPG
                PNG.content -> PNG
                GIF.content -> GIF
                WEBP.content -> WEBP
                TXT.content -> TXT
                NONE_TYPE.content -> NONE_TYPE
                else -> NONE_TYPE
            }
        }

        /**
         * Does the same lookup by code, so 0x0003 or 0x0010, for example, yields NONE_TYPE.
         */
        fun translateByType(type: Int): BoomMime {
            return when (type) {
                JPG.type -> JPG
                PNG.type -> PNG
                GIF.type -> GIF
                WEBP.type -> WEBP
                TXT.type -> TXT
                NONE_TYPE.type -> NONE_TYPE
                else -> NONE_TYPE
            }
        }
    }

}
