package J2

import com.android.volley.Response
import com.android.volley.VolleyError

/** The app's merged name of a look-up's error listener: `a` runs when the request fails. */
interface n_2 : Response.ErrorListener {
    fun a()

    override fun onErrorResponse(error: VolleyError?) = a()
}
