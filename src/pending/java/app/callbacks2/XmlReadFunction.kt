/*
 * Defers a call on a parser, an Rn and one boolean ref: mode 0 calls Rn.b, and any other mode
 * calls Rn.a.
 */
package app.callbacks2

import com.inmobi.media.Rn

import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

class XmlReadFunction(
  val parser: XmlPullParser,
  val rn: Rn,
  val flag: Ref.BooleanRef,
  val mode: Int,
) : () -> Any? {
  override operator fun invoke(): Any? = when (mode) {
    0 -> Rn.b(parser, rn, flag)
    else -> Rn.a(parser, rn, flag)
  }
}
