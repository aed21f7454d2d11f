// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named initialisation tasks.
// et0 warms up the WebView (there is none here, so it does nothing); mc1 tells the listener on the
// main thread that initialisation has completed, at once.
package ads_mobile_sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.adsinit.InitListener
import kotlinx.coroutines.CoroutineScope

fun et0(context: Context, unused: Any?): suspend CoroutineScope.() -> Unit = {}

fun mc1(tracker: uc1, listener: InitListener, unused: Any?): suspend CoroutineScope.() -> Unit = {
    Handler(Looper.getMainLooper()).post { listener.onAdapterInitializationComplete(null) }
}
