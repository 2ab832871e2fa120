/*
 * Renders text as a black-and-white QR code bitmap of the requested size, using ZXing with error
 * correction level Q, no quiet-zone margin and UTF-8 text.
 */
package com.dalvatra.boom.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * 二维码生成器
 */
object QrCodeGenerator {
    val instance get() = this

    /**
     * 生成二维码
     */
    fun encodeQrCode(content: String, width: Int, height: Int): Bitmap {
        val hints = mutableMapOf<EncodeHintType, Any>().apply {
            put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q)
            put(EncodeHintType.MARGIN, 0)
            put(EncodeHintType.CHARACTER_SET, "UTF-8")
        }
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        val pixel = IntArray(width * height)
        for (h in 0 until height) {
            for (w in 0 until width) {
                if (matrix.get(w, h)) {
                    // The pixel array is row-major: for width 200, module (w=3, h=2) lands at
                    // index 2*200+3 = 403.
                    pixel[h * width + w] = Color.BLACK
                } else {
                    pixel[h * width + w] = Color.WHITE
                }
            }
        }
        // RGB_565 stores no alpha, which is enough for two opaque colors.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        bitmap.setPixels(pixel, 0, width, 0, 0, width, height)
        return bitmap
    }
}
