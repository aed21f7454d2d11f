package z7

/** The app's merged helper in this package: a() runs the block it is given, at once. */
object i_2 {
    @JvmStatic
    fun a(block: () -> Unit) = block()
}
