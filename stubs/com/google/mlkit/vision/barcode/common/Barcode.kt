// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning): one code found in an image,
// filled in by the stand-in BarcodeScanner from a ZXing result. Format and value type numbers are
// ML Kit's public constants.
package com.google.mlkit.vision.barcode.common

import android.graphics.Point
import android.graphics.Rect

/**
 * Holds no parsed fields such as url, email or wifi, unlike ML Kit's Barcode.
 */
class Barcode(
    val rawValue: String?,
    val rawBytes: ByteArray?,
    val displayValue: String?,
    val format: Int,
    val valueType: Int,
    val cornerPoints: Array<Point>?,
) {
    /** The smallest rectangle that holds the corner points, in upright image coordinates. */
    val boundingBox: Rect?
        get() {
            val points = cornerPoints?.takeIf { it.isNotEmpty() } ?: return null
            return Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
        }

    companion object {
        const val FORMAT_UNKNOWN = -1
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_CODE_128 = 1
        const val FORMAT_CODE_39 = 2
        const val FORMAT_CODE_93 = 4
        const val FORMAT_CODABAR = 8
        const val FORMAT_DATA_MATRIX = 16
        const val FORMAT_EAN_13 = 32
        const val FORMAT_EAN_8 = 64
        const val FORMAT_ITF = 128
        const val FORMAT_QR_CODE = 256
        const val FORMAT_UPC_A = 512
        const val FORMAT_UPC_E = 1024
        const val FORMAT_PDF417 = 2048
        const val FORMAT_AZTEC = 4096

        const val TYPE_UNKNOWN = 0
        const val TYPE_CONTACT_INFO = 1
        const val TYPE_EMAIL = 2
        const val TYPE_ISBN = 3
        const val TYPE_PHONE = 4
        const val TYPE_PRODUCT = 5
        const val TYPE_SMS = 6
        const val TYPE_TEXT = 7
        const val TYPE_URL = 8
        const val TYPE_WIFI = 9
        const val TYPE_GEO = 10
        /**
         * ML Kit's TYPE_DRIVER_LICENSE is not defined here, so no code is given that type.
         */
        const val TYPE_CALENDAR_EVENT = 11
    }
}
