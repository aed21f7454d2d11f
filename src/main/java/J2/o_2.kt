package J2

import app.config.UrlRequest
import audio.CacheEditor

/** The app's merged name of a look-up's answer listener: `b` receives the answer. */
interface o_2 : UrlRequest.Listener {
    fun b(response: j_2)

    override fun onResult(editor: CacheEditor) = b(editor)
}
