/*
 * OkHttp ResponseBody serving an already-open BufferedSource with a fixed length; an unparseable
 * media type string yields a null contentType.
 */
package app.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

class SourceResponseBody(
    private val mediaType: String?,
    private val byteLength: Long,
    private val bodySource: BufferedSource
) : ResponseBody() {

    override fun contentLength(): Long = byteLength
    override fun contentType(): MediaType? = mediaType?.toMediaTypeOrNull()
    override fun source(): BufferedSource = bodySource
}
