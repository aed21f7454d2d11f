package android.support.v4.media.session

import android.os.Handler
import android.os.Looper
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

/**
 * The app's static hooks around stored scans: the flags its writers raise so that lists load
 * again (the one flag a_2.b_4, read by Home's History tab) and the callbacks a screen may set.
 */
object AdCallbacks {
    /**
     * adRefresh and favoritesChanged share one flag, so setting either sets both, and clearing
     * either clears both.
     */
    @JvmStatic
    var adRefresh: Boolean
        get() = a_2.b_4
        set(value) { a_2.b_4 = value }

    @JvmStatic
    var favoritesChanged: Boolean
        get() = a_2.b_4
        set(value) { a_2.b_4 = value }

    /** Told when a result's favourite changes on the result screen. */
    @JvmStatic
    var batchCallback: ((ResultModel) -> Unit)? = null

    /** Told of a result before its edited copy is stored. */
    @JvmStatic
    var shareResultAction: ((ResultModel) -> Unit)? = null

    /**
     * Called with what a delete returned: the rows are gone, so the flag is raised and History's
     * reload hook runs, as Home runs it when the tab shows again.
     */
    @JvmStatic
    fun adsDeletedFrom(result: Any?) {
        // The flag is raised at once on the caller's thread. The hook runs later on the main
        // thread, and only if History has set it. The result itself is ignored.
        a_2.b_4 = true
        Handler(Looper.getMainLooper()).post { a_2.a_5?.invoke() }
    }
}
