package app.history

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * History's list statics: the day format that date headers group by, the filter option picked in
 * the filter sheet, and the hooks its rows and sheets call back through.
 */
object AdLoadState {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance needs one thread at a time; the
     * locale is read once, so a later locale change keeps the old month names.
     */
    @JvmField val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    /** Index of the filter option picked in the sheet; null while none is. */
    @JvmField var selectedPosition: Int? = null
    @JvmField var selectionListener: ((Int?) -> Unit)? = null
    @JvmField var onReady: ((Int) -> Unit)? = null
    @JvmField var pendingCallback: Any? = null
    /** The rows' checked items go to the tab's selection (HistoryCallbacks.deleteCallback). */
    var onSelection: ((Any?) -> Unit)?
        get() = HistoryCallbacks.deleteCallback
        set(value) { HistoryCallbacks.deleteCallback = value }
    /** A row's favourite flag was flipped: it is written (HistoryCallbacks.clickCallback). */
    var onRatingDone: ((Any?) -> Unit)?
        get() = HistoryCallbacks.clickCallback
        set(value) { HistoryCallbacks.clickCallback = value }
}
