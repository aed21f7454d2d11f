package app.config

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

/** GET request of a product look-up; hands the raw body and headers to [listener]. */
class UrlRequest(
    url: String,
    private val listener: Listener,
    errorListener: Response.ErrorListener?
) : Request<NetworkResponse>(Method.GET, url, errorListener) {

    /** Receives the answer of a look-up on the main thread. */
    interface Listener {
        fun onResult(response: NetworkResponse)
    }

    /**
     * The body is not decoded here: the raw response, with a cache entry built from its headers,
     * goes to the listener, so charset handling falls on it.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> =
        Response.success(
            response,
            HttpHeaderParser.parseCacheHeaders(response)
        )

    /**
     * Volley calls this on the main thread only after a successful parse; failures go to
     * errorListener instead.
     */
    override fun deliverResponse(response: NetworkResponse) {
        listener.onResult(response)
    }
}

/** Retry policy of the look-ups: the given timeout and number of retries, no back-off. */
class UrlRetryPolicy(initialTimeoutMs: Int, maxNumRetries: Int) :
    DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, 1f)
