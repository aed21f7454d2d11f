/*
 * Receives a PixelCopy result code and forwards it, with two captured objects, to one of two
 * static handlers chosen by mode.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.view.PixelCopy

import com.inmobi.media.Ih

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class PixelCopyListener(
  val mode: Int,
  val first: Any,
  val second: Any,
) : PixelCopy.OnPixelCopyFinishedListener {
  override fun onPixelCopyFinished(result: Int) {
    // Mode 0 needs a Ref.BooleanRef and an Ih. Any other mode needs a Function1 and a Bitmap. A
    // mismatched pair throws ClassCastException.
    when (mode) {
      0 -> Ih.a(
        (first as Ref.BooleanRef),
        (second as Ih),
        result
      )
      else -> com.vungle.ads.internal.util.j_2.a(
        (first as Function1<*, *>),
        (second as Bitmap),
        result
      )
    }
  }
}
