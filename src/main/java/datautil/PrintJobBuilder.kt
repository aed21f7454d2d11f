/*
 * Prints a bitmap through the Android print service and converts bitmaps to grayscale. Building it
 * with a Context stores that context in storage and 2 in size. printBitmap then casts storage back
 * to Context, picks the page orientation from the bitmap's shape, and passes the name, size and
 * bitmap to a PrintBitmapAdapter. toGrayscale needs no instance.
 */
package datautil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.print.PrintAttributes
import android.print.PrintManager

// One instance plays one of several roles chosen by [kind]; [size] and [storage] are read per role.
@Suppress("UNCHECKED_CAST")
class PrintJobBuilder {
    fun printBitmap(name: String?, bitmap: Bitmap?) {
        if (bitmap == null) return
        val context = storage as Context

        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // Only a strictly wider bitmap prints landscape: 800x600 is landscape, while a square
        // 600x600 prints portrait.
        val mediaSize = if (bitmap.width > bitmap.height)
            PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE
        else
            PrintAttributes.MediaSize.UNKNOWN_PORTRAIT

        val attributes = PrintAttributes.Builder().run {
            setMediaSize(mediaSize)
            setColorMode(PrintAttributes.COLOR_MODE_COLOR)
            build()
        }

        printManager.print(name,
            PrintBitmapAdapter(this, name, size, bitmap),
            attributes)
    }

    val kind: Int
    var size: Int = 0
    var storage: Any? = null


    companion object {
        @JvmStatic
        fun toGrayscale(bitmap: Bitmap, mode: Int):Bitmap{
            // Any mode other than 1 returns the input bitmap object itself.
            return if(mode == 1){
                val newBitmap = Bitmap.createBitmap(bitmap.width,bitmap.height,Bitmap.Config.ARGB_8888)
                val canvas = Canvas(newBitmap)
                val paint = Paint()
                val colorMatrix = ColorMatrix().apply {
                    setSaturation(0f)
                    paint.colorFilter = ColorMatrixColorFilter(this)
                }
                canvas.drawBitmap(bitmap, 0f, 0f, paint)
                canvas.setBitmap(null)
                newBitmap
            }else{
                bitmap
            }
        }
    }
    constructor(context: Context,i: Int){
        kind = i
        // Every i reaches the else branch, so every kind gets size 2 and the context.
        when(i){
            else -> {
                size = 2
                storage = context
            }
        }
    }

}
