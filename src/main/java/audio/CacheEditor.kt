package audio

/** A look-up's answer as [app.config.UrlRequest] delivers it: the body and the response headers. */
class CacheEditor(@JvmField val data: ByteArray, @JvmField val queue: Map<String, String>)
