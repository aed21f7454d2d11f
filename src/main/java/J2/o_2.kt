package J2

import app.config.UrlRequest
import com.android.volley.NetworkResponse

/** The app's merged name of a look-up's answer listener: `b` receives the answer. */
interface o_2 : UrlRequest.Listener {
    fun b(response: NetworkResponse)

    override fun onResult(response: NetworkResponse) = b(response)
}
