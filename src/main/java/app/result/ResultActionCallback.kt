/*
 * Receives a finished URL request and hands the raw response to a lookup task launched on the IO
 * dispatcher. Type picks the task: 0 query, 1 book, any other value UPC. Each task gets the same
 * shared result ref, fragment and reload flag.
 */
package app.result

import app.config.UrlRequest
import com.android.volley.NetworkResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultActionCallback(
    private val resultRef: Ref.ObjectRef<*>,
    private val fragment: ActionsSheet,
    private val forceReload: Boolean,
    private val type: Int
) : UrlRequest.Listener {
    override fun onResult(response: NetworkResponse) {
        when (type) {
            0 -> CoroutineScope(Dispatchers.IO).launch(
                block = QueryLookupTask(response, resultRef, fragment, forceReload)
            )
            1 -> CoroutineScope(Dispatchers.IO).launch(
                block = BookLookupTask(response, resultRef, fragment, forceReload)
            )
            else -> CoroutineScope(Dispatchers.IO).launch(
                block = UpcLookupTask(response, resultRef, fragment, forceReload)
            )
        }
    }
}
