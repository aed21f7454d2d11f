package app.history

/**
 * The History tab's static callback slots. HistoryFragment fills its own when its view is created
 * and Home fills [onItemAction]; the list rows, Home's pager and its back press call them. Some
 * callers name a slot differently: each of those names reads and writes the same slot.
 */
object HistoryCallbacks {
    /** Toggles an item's favourite (HistoryListUpdater 3). */
    @JvmField var clickCallback: ((Any?) -> Unit)? = null
    /** Resets the filter and leaves selection mode after a failed load (HistoryListUpdater 4). */
    @JvmField var checkCallback: ((Any?) -> Unit)? = null
    /** Leaves selection mode and resubmits the lists (HistoryActions 10). */
    @JvmField var closeCallback: (() -> Any?)? = null
    /** Updates the selection from the list's checked items (HistoryListUpdater 5). */
    @JvmField var deleteCallback: ((Any?) -> Unit)? = null
    /** Dismisses the filter sheet (HistoryActions 6). */
    @JvmField var refreshCallback: (() -> Any?)? = null
    /** Home's bars follow History's selection mode. */
    @JvmField var onItemAction: ((Boolean) -> Unit)? = null
    /** The result HistoryActions 4 hands to the fragment. */
    @JvmField var pendingResult: Any? = null
    /**
     * The slots are static, so a callback that was set stays reachable after its fragment is gone,
     * until it is reassigned.
     */
    @JvmField var countLimit: ((Boolean) -> Unit)? = null
    @JvmField var clearHistoryAction: (() -> Any?)? = null
    @JvmField var onBackPressed: (() -> Any?)? = null
    @JvmField var onFilterVisibilityChanged: ((Boolean) -> Unit)? = null

    /**
     * The aliases below share storage: setting an alias replaces its slot's callback, and clearing
     * either name clears both.
     */
    var onFavoriteToggled: ((Any?) -> Unit)?
        get() = clickCallback
        set(value) { clickCallback = value }
    var onSelectionChanged: ((Any?) -> Unit)?
        get() = deleteCallback
        set(value) { deleteCallback = value }
    /**
     * Same slot as closeCallback.
     */
    var onSelectionCleared: (() -> Any?)?
        get() = closeCallback
        set(value) { closeCallback = value }
    /**
     * Same slot as onItemAction, which Home fills.
     */
    var onSelectionModeChanged: ((Boolean) -> Unit)?
        get() = onItemAction
        set(value) { onItemAction = value }
}
