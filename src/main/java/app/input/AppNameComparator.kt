package app.input

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

/**
 * Kind 0 orders installed apps by name, ignoring case, for the apps grid of [owner]; kind 1 orders
 * the History tab's merged scans and creations newest first, as their queries do.
 */
class AppNameComparator(val owner: Any, val kind: Int = 0) : Comparator<Any?> {
    /**
     * Kind 1 compares the second item to the first, so later dates come first.
     */
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        // Kind 0 casts both items to AppInfo, so any other item throws ClassCastException.
        0 -> (first as AppInfo).appName.compareTo((second as AppInfo).appName, ignoreCase = true)
        else -> dateOf(second).compareTo(dateOf(first))
    }

    /**
     * Items of any other type count as date 0 and sort last.
     */
    private fun dateOf(item: Any?): Long = when (item) {
        is ResultModel -> item.dateInMillis
        is CreationModel -> item.dateInMillis
        else -> 0L
    }
}
