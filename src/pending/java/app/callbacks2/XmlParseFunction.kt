/*
 * Defers a call to one of two Rn.a overloads, each taking a parser, an Rn and two boolean refs.
 * The constructor that was used fixes mode for the object's whole life.
 */
package app.callbacks2

import com.inmobi.media.Rn

import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

class XmlParseFunction : () -> Any? {

  val mode: Int
  val parser: XmlPullParser
  val rn: Rn
  val firstFlag: Ref.BooleanRef
  val secondFlag: Ref.BooleanRef

  // The argument order of the constructor selects which Rn.a overload is invoked.
  constructor(
    parser: XmlPullParser,
    firstFlag: Ref.BooleanRef,
    rn: Rn,
    secondFlag: Ref.BooleanRef,
  ) {
    this.mode = 0
    this.parser = parser
    this.firstFlag = firstFlag
    this.rn = rn
    this.secondFlag = secondFlag
  }

  constructor(
    parser: XmlPullParser,
    rn: Rn,
    firstFlag: Ref.BooleanRef,
    secondFlag: Ref.BooleanRef,
  ) {
    this.mode = 1
    this.parser = parser
    this.rn = rn
    this.firstFlag = firstFlag
    this.secondFlag = secondFlag
  }

  /**
   * invoke passes the stored values in the same order as the constructor that built this instance.
   */
  override operator fun invoke(): Any? = when (mode) {
    0 -> Rn.a(parser, firstFlag, rn, secondFlag)
    else -> Rn.a(parser, rn, firstFlag, secondFlag)
  }
}
