package ads.manager

/**
 * The app-open ad's show events on the main thread, by [kind]: 0 the ad went away unshown,
 * 1 dismissed, 2 clicked, 3 impression.
 */
class FooterLayoutListener(private val manager: AppOpenAdManager, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // A click changes no show state; only the callback runs.
            2 -> manager.onClicked?.i(Unit)
            3 -> {
                manager.shownCount++
                manager.onImpression?.i(Unit)
            }
            else -> {
                // Kinds 0 and 1 clear the show flag and the ad before any callback runs, so a
                // callback that loads or shows again finds no show in progress.
                manager.showInProgress = false
                manager.ad = null
                if (kind == 1) manager.onDismissed?.i(Unit)
                // onFinished runs for both kinds, after onDismissed on a dismiss.
                manager.onFinished?.i(Unit)
                // A config that loads again after a show starts the next load at once.
                if (manager.adConfig.isAdLoadAgain) manager.loadOnResume()
            }
        }
    }
}
