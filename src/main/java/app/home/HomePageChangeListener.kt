/*
 * Reacts to tab changes on the home ViewPager. Each selection passes the position to the activity
 * and runs a set of optional hooks. It clears the results, records analytics, and runs the
 * selected tab's own branch. Each branch sends a start event once, using the HomeNavigation flags,
 * then calls that tab's optional hook and hides the shared native ad view and divider. The create
 * tab can also show or load an interstitial. homeActivity.counter holds the previously selected
 * index until the very end, where the new position replaces it.
 */
package app.home

import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.a_2
import android.util.Log
import androidx.viewpager.widget.ViewPager
import ads.isAdCached
import ads.loadAdWithLifecycle
import ads.showAdWithTimeout
import ads.manager.AdManager
import ads.manager.AdUtils
import ads.AdPlacement
import app.analytics.Analytics
import app.config.ViewUtils
import app.history.HistoryCallbacks
import app.splash.SplashCallback
import callbacks.AdLoadedCallback
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import events.EventFactory
import listeners.AdFailedCallback
import logging.AnalyticsLogger
import tasks.DeferredTask
import analytics.EventParam
import analytics.EventType
import analytics.EventValue

class HomePageChangeListener(val homeActivity: HomeActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        Log.d("sdjkfjkhsdfs98fsdfksjfh", "here is called onpage onPageScrolled -> $position")
    }

    override fun onPageSelected(position: Int) {
        val isFirstLaunchFromSplash = HomeActivity.startTabIndex
        homeActivity.selectTab(position)
        // Every hook called with ?.invoke is optional; when one is null, that step is skipped
        // without error.
        a_2.E?.invoke()
        a_2.F?.invoke()
        HistoryCallbacks.countLimit?.invoke(false)
        HistoryCallbacks.clearHistoryAction?.invoke()
        // Any pending ad reload is dropped whenever the user switches tabs.
        HomeNavigation.adReloadPending = false
        homeActivity.clearResults()
        a_2.s?.invoke()
        ViewUtils.onTabChanged(homeActivity)


        Log.d("sdjkfjkhsdfs98fsdfksjfh", "here is called onpage onPageSelected -> $position")


        // Only position 0 passes true to scanTabSelected; every other tab passes false.
        if (position != 0) {
            homeActivity.viewModel.scanTabSelected.j(false)
        } else {
            homeActivity.viewModel.scanTabSelected.j(true)
        }

        // DeferredTask(1) runs on the main thread 500 ms after the selection, so it comes after
        // this method has finished.
        Handler(Looper.getMainLooper()).postDelayed(DeferredTask(1), 500)

        if (position == 2 && a_2.b_4) {
            a_2.a_5?.invoke()
        }
        // Positions outside 0..3 match no branch, so only the common steps above and the dismissal
        // logging below run.
        when (position) {

            0 -> {
                // The first visit to this tab sets the flag and sends both events; later visits
                // skip straight to the hook.
                if (!HomeNavigation.scanFlagLogged) {
                    HomeNavigation.scanFlagLogged = true
                    AnalyticsLogger.logEvent(homeActivity, "scan_actviity_start")
                    Analytics.track(EventFactory.create(EventType.SCREEN_SHOWN, mapOf(EventParam.SCREEN_NAME to EventValue.HOME_SCAN_TAB)))
                }
                ViewUtils.logDebug("nativeAdLoadScan: " + a_2.C)
                a_2.C?.invoke()
                ViewUtils.hideView(homeActivity.binding.nativeAdMain)
                ViewUtils.hideView(homeActivity.binding.vDivider)
            }

            1 -> {
                if (!HomeNavigation.createFlagLogged) {
                    HomeNavigation.createFlagLogged = true
                    AnalyticsLogger.logEvent(homeActivity, "create_activity_start")
                    Analytics.track(EventFactory.create(EventType.SCREEN_SHOWN, mapOf(EventParam.SCREEN_NAME to EventValue.HOME_CREATE_TAB)))
                }
                a_2.B?.invoke()
                ViewUtils.hideView(homeActivity.binding.nativeAdMain)
                ViewUtils.hideView(homeActivity.binding.vDivider)
                // counter still holds the previous tab here, so the interstitial is tried only
                // when arriving from another tab, not when counter already equals 1.
                if (homeActivity.counter != position) {
                    // Show the interstitial if cached, otherwise load it first
                    val adManager = AdManager.instance
                    val placement = AdPlacement.QR_CREATE_TAB_V71
                    // The same close action is passed in every callback position of both ad calls
                    // below.
                    val onClose: () -> Unit = { SplashCallback(6).invoke() }
                    // Premium users and offline devices get no interstitial, and onClose is not
                    // run for them either.
                    if (!AdUtils.isPremium(homeActivity) && AdUtils.isOnline(homeActivity)) {
                        if (adManager.isAdCached(placement)) {
                            adManager.showAdWithTimeout(homeActivity, placement, null, onClose, onClose)
                        } else if (!AdUtils.isPremium(homeActivity) && AdUtils.isOnline(homeActivity)) {
                            adManager.loadAdWithLifecycle(
                                homeActivity,
                                placement,
                                AdLoadedCallback(adManager, homeActivity, onClose),
                                AdFailedCallback(onClose),
                                onClose
                            )
                        }
                    }
                }
            }

            2 -> {
                if (!HomeNavigation.historyFlagLogged) {
                    HomeNavigation.historyFlagLogged = true
                    AnalyticsLogger.logEvent(homeActivity, "history_activity_start")
                    Analytics.track(EventFactory.create(EventType.SCREEN_SHOWN, mapOf(EventParam.SCREEN_NAME to EventValue.HOME_HISTORY_TAB)))
                }
                a_2.A?.invoke()
                ViewUtils.hideView(homeActivity.binding.nativeAdMain)
                ViewUtils.hideView(homeActivity.binding.vDivider)
            }

            3 -> {
                if (!HomeNavigation.settingsFlagLogged) {
                    HomeNavigation.settingsFlagLogged = true
                    AnalyticsLogger.logEvent(homeActivity, "settings_activity_start")
                    Analytics.track(EventFactory.create(EventType.SCREEN_SHOWN, mapOf(EventParam.SCREEN_NAME to EventValue.HOME_SETTINGS_TAB)))
                }
                // This runs on every visit to settings, unlike the once-only events above it.
                Analytics.markScreen(homeActivity, true)
                a_2.D?.invoke()
                ViewUtils.hideView(homeActivity.binding.nativeAdMain)
                ViewUtils.hideView(homeActivity.binding.vDivider)
            }
        }

        // Log hide-event for previous tab and set current previous index
        if (homeActivity.counter != position) {
            // Maps the previous index to its screen name, and any index outside 0..3 is reported
            // as the scan tab. For example, moving from tab 2 to tab 0 logs HOME_HISTORY_TAB as
            // dismissed.
            val prevName = when (homeActivity.counter) {
                0 -> EventValue.HOME_SCAN_TAB
                1 -> EventValue.HOME_CREATE_TAB
                2 -> EventValue.HOME_HISTORY_TAB
                3 -> EventValue.HOME_SETTINGS_TAB
                else -> EventValue.HOME_SCAN_TAB
            }
            Analytics.track(EventFactory.create(EventType.ACTION_STATUS, mapOf(EventParam.SCREEN_NAME to prevName, EventParam.ACTION to EventValue.SCREEN_DISMISSED)))
        }
        // This is assigned last so that the tab-1 check and the dismissal mapping both see the
        // previous tab.
        homeActivity.counter = position
    }

    /**
     * Scroll-state changes are ignored.
     */
    override fun onPageScrollStateChanged(state: Int) {

    }
}
