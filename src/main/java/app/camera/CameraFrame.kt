package app.camera

import android.graphics.Bitmap
import java.nio.ByteBuffer

/** One NV21 camera preview frame, as the camera delivered it, with its size and rotation. */
class CameraFrame(val data: ByteBuffer, val metadata: FrameMetadata) {

    /** The frame in colour, turned upright, so codes found in it sit where the user saw them. */
    fun toBitmap(): Bitmap {
        val w = metadata.width
        val h = metadata.height
        val nv21 = ByteArray(w * h * 3 / 2)
        // Read through a duplicate, so the shared buffer's position is left alone. A short buffer
        // leaves the rest of nv21 zero.
        data.duplicate().apply { rewind() }.get(nv21, 0, minOf(nv21.size, data.capacity()))
        // Normalised to 0..359; for example, -90 becomes 270.
        val degrees = (metadata.rotation % 360 + 360) % 360
        val (outW, outH) = if (degrees == 90 || degrees == 270) h to w else w to h
        val pixels = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            // NV21: the luma plane, then one V,U pair for each 2x2 block of pixels.
            val luma = (nv21[y * w + x].toInt() and 0xff) - 16
            // For example, with w=h=4, pixel (3,1) reads V at 16+0+2=18 and U at 19.
            val uv = w * h + (y / 2) * w + (x / 2) * 2
            val v = (nv21[uv].toInt() and 0xff) - 128
            val u = (nv21[uv + 1].toInt() and 0xff) - 128
            // BT.601 limited range to RGB, each channel clamped to 0..255.
            val c = 1.164f * maxOf(luma, 0)
            val r = (c + 1.596f * v).toInt().coerceIn(0, 255)
            val g = (c - 0.813f * v - 0.391f * u).toInt().coerceIn(0, 255)
            val b = (c + 2.018f * u).toInt().coerceIn(0, 255)
            val to = when (degrees) {
                // At 90 degrees, source (x,y) lands at row x, column h-1-y of the h-wide output.
                90 -> x * h + (h - 1 - y)
                180 -> (h - 1 - y) * w + (w - 1 - x)
                270 -> (w - 1 - x) * h + y
                else -> y * w + x
            }
            pixels[to] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
        }
        return Bitmap.createBitmap(pixels, outW, outH, Bitmap.Config.ARGB_8888)
    }
}
