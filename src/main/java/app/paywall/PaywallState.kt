package app.paywall

/** What the paywall shows: Loading until the configured plans are loaded, then PaywallReady. */
sealed interface PaywallState {
    /**
     * A singleton, so every Loading is the same object and compares equal to any other Loading.
     */
    object Loading : PaywallState
}

/** A one-off message from the paywall's view model to its screen. */
interface PaywallEvent

/** The purchase could not start: the screen leaves its purchasing state. */
object ClearLoading : PaywallEvent

/** A message to show, by string resource. */
data class ShowMessage(val resId: Int) : PaywallEvent
