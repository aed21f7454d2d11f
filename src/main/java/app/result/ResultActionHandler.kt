/*
 * Receives a finished request's response and starts a parsing coroutine on the IO dispatcher,
 * choosing the handler by kind. target, value and extra are kept untyped and are cast in onResult
 * to a ref, a code string and the result activity. A wrong type fails with a ClassCastException on
 * the thread that delivers the response.
 */
package app.result

import app.config.UrlRequest
import com.android.volley.NetworkResponse
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Shared callback object. As a response listener it passes the scan result screen's
 * response to the handler chosen by [kind]. Its track info factory half (a media player's, which
 * no job runs) is moved aside to ResultActionHandlerSdkBranches.kt.
 */
class ResultActionHandler(
    private val target: Any?,
    private val value: Any?,
    private val extra: Any?,
    private val flag: Boolean,
    private val kind: Int
) : UrlRequest.Listener {

    /**
     * This constructor fixes kind at 2, which falls to the else branch and so to
     * DetailsResponseHandler.
     */
    constructor(ref: Ref.ObjectRef<*>, code: String, activity: ScanResultActivity, flag: Boolean) :
        this(ref, code, activity, flag, 2)

    override fun onResult(response: NetworkResponse) {
        // Kind 0 picks the scan handler, 1 the lookup handler, and any other value the details
        // handler. The casts are the same in every branch.
        when (kind) {
            0 -> {
                // Each branch makes a fresh scope that nothing keeps, so the launched coroutine
                // cannot be cancelled from here.
                val scope = CoroutineScope(Dispatchers.IO)
                val ref = target as Ref.ObjectRef<*>
                val activity = extra as ScanResultActivity
                val code = value as String
                scope.launch(block = ScanResponseHandler(response, activity, code, ref, flag))
            }
            1 -> {
                val scope = CoroutineScope(Dispatchers.IO)
                val ref = target as Ref.ObjectRef<*>
                val activity = extra as ScanResultActivity
                val code = value as String
                scope.launch(block = LookupResponseHandler(response, activity, code, ref, flag))
            }
            else -> {
                val scope = CoroutineScope(Dispatchers.IO)
                val ref = target as Ref.ObjectRef<*>
                val activity = extra as ScanResultActivity
                val code = value as String
                scope.launch(block = DetailsResponseHandler(response, activity, code, ref, flag))
            }
        }
    }
}
