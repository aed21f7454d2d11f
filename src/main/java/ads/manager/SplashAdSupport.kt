package ads.manager

import androidx.lifecycle.H_2
import androidx.lifecycle.LifecycleOwner

/** What a splash load hands on: the loaded ad, or Unit for an app-open ad the manager keeps. */
typealias ResultAd = Any

/** The interstitial splash ad's holder is the hub's interstitial loader. */
typealias SplashAdHolder = FullScreenAdLoader

/** The splash ads loaded anywhere in the app, by ad key. */
object GlobalAdCache {
    /**
     * A getter, so each read goes to AdManager.splashAds again instead of keeping what the first
     * read found.
     */
    val loadedSplashAds: Map<String, FullScreenAdLoader?> get() = AdManager.splashAds
}

internal fun adLog(msg: String) = AdUtils.logAd(msg)

/** Runs [block] with each value of the returned live data while [owner] is alive. */
internal fun lifeCyclePropagate(owner: LifecycleOwner, block: (Any?) -> Unit): H_2<Any?> =
    AdUtils.withLifecycle(owner, block)
