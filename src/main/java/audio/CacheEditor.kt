package audio

/**
 * A look-up's answer as [app.config.UrlRequest] delivers it: the body and the response headers
 * (as `b` and `c` under their merged names, `J2.j_2`).
 */
class CacheEditor(@JvmField val data: ByteArray, @JvmField val queue: Map<String?, String?>) {
    val b: ByteArray get() = data
    val c: Map<String?, String?> get() = queue
}
