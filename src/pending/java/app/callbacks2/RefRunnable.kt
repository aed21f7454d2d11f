/*
 * Runnable that passes a shared object reference to ka.a for mode 0 and to ka.b otherwise.
 */
package app.callbacks2

import com.inmobi.media.ka

import kotlin.jvm.internal.Ref

class RefRunnable(
  val ref: Ref.ObjectRef<*>,
  val mode: Int,
) : Runnable {
  override fun run() {
    when (mode) {
      0 -> ka.a(ref)
      else -> ka.b(ref)
    }
  }
}
