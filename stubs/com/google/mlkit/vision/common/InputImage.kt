// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), which needs Play services and
// native code that a JVM lacks. It keeps the image as handed in: a bitmap, or an NV21 camera frame
// with its size and the clockwise rotation that makes it upright.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import java.nio.ByteBuffer

class InputImage private constructor(
    val bitmapInternal: Bitmap?,
    val byteBuffer: ByteBuffer?,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
    val format: Int,
) {
    companion object {
        const val IMAGE_FORMAT_BITMAP = -1
        const val IMAGE_FORMAT_NV21 = 17

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage =
            InputImage(bitmap, null, bitmap.width, bitmap.height, rotationDegrees, IMAGE_FORMAT_BITMAP)

        @JvmStatic
        fun fromByteBuffer(
            byteBuffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, format: Int
        ): InputImage {
            require(format == IMAGE_FORMAT_NV21) { "Only NV21 frames are supported" }
            require(rotationDegrees % 90 == 0) { "Rotation must be 0, 90, 180 or 270" }
            return InputImage(null, byteBuffer, width, height, rotationDegrees, format)
        }
    }
}
