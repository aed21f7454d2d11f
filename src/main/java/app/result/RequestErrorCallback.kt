package app.result

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Error listener of the result fragment's book (kind 0) and searchupc (other kinds) look-ups: with
 * nothing found online the plain result is shown, unless a product card already is.
 */
class RequestErrorCallback(private val fragment: ActionsSheet, private val kind: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // A detached fragment has no context to draw in. A product card already shown must not be
        // replaced by the plain result.
        if (fragment.context == null || fragment.productShown) return
        fragment.showSimpleResult()
    }
}

/** Error listener of the Open Food Facts look-up: a product that is no food is searched on searchupc. */
class ShimmerLayoutObserver(
    private val kind: Int,
    private val fragment: ActionsSheet,
    private val showFoodNutritionInfo: Boolean
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // Only a detached fragment stops this; searchupc is tried whatever the error was.
        if (fragment.context == null) return
        fragment.fetchUpcInfo(showFoodNutritionInfo)
    }
}
