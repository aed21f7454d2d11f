/*
 * Runs one of many unrelated UI and ad actions, picked by switchId, on the objects given as target
 * and arg. invoke casts target and arg to the types its branch expects, so each id must be paired
 * with matching objects or the call throws when it runs. Ids without a branch do nothing, and
 * every path returns Unit. The branches clear ad containers, open the scan result screen, save
 * scan-tip flags, and update app-open, full-screen, rewarded and rewarded-interstitial managers
 * after load or show events. The largest branch decides whether to show the remove-ads popup, and
 * whether to make it wait for its native ad, before it runs the caller's completion callback.
 */
package app.create

import ads.AdPlacement
import ads.bridge.StringFormat
import ads.model.AdBase
import app.ads2.AdController
import analytics.EventValue
import ads.isAdAvailable
import ads.isAdBlocked
import ads.manager.AdManager
import ads.manager.AdRequestDenied
import ads.manager.AdUtils
import ads.manager.AdViewHolder
import ads.manager.AppOpenAdCallback
import ads.manager.AppOpenAdManager
import ads.manager.FullScreenAdLoader
import ads.manager.RewardedAdManager
import ads.manager.RewardedInterstitialManager
import ads.model.FullScreenContentError
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.protobuf.Y_2
import products.DiscountPlacement as AdDisplayRule
import iap.model.ProductSku
import app.config.ViewUtils
import app.events.DispatchTask
import app.history.DismissActionListener
import app.monetization.MonetizationConfigStore
import app.paywall.AdRevealDecider
import app.paywall.RemoveAdsPopup
import app.paywall.RemoveAdsPopupAction
import app.paywall.ThemeVariant
import app.support.RemoveAdsSession
import app.splash.SplashCallback
import app.update.AdPreferences
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.OnboardingStep
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateItemsFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import com.shared.utils.TinyDB
import kotlin.jvm.internal.Ref

/**
 * Shared callback that runs one of several actions, chosen by [switchId],
 * on the given [target] and [arg].
 */
public class ActionCallback(
    @JvmField val switchId: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : Function0<Any?> {

    /**
     * Builds the id 24 action, with the optional onCleared callback as target and the container as
     * arg, so invoking it empties and hides the container and then calls onCleared when it is not
     * null.
     */
    constructor(container: FrameLayout, onCleared: (() -> Unit)?) : this(24, onCleared, container)

    /**
     * Ids 2, 8, 12 to 14, 16 to 23 and any other unlisted value match no branch and fall through
     * to return Unit. The casts are unchecked until this point, so a wrong target or arg type
     * fails here and not when the callback is built.
     */
    public override operator fun invoke(): Any? {
        when (switchId) {
            0 -> {
                val fragment = target as CreateItemsFragment
                // The container is emptied and collapsed only while the fragment has no loaded ad;
                // once adLoaded is true, the container is left as it is.
                if (!fragment.adLoaded) {
                    val container = arg as FrameLayout
                    container.removeAllViews()
                    // GONE rather than INVISIBLE, so the empty ad slot takes no layout space.
                    container.visibility = View.GONE
                }
            }

            // The list cast cannot check element types because generics are erased, so a list
            // holding other items would fail only when an element is used.
            1 -> (target as LanguageActivity).runOnboardingSteps(arg as List<OnboardingStep>)

            3 -> {
                // Read before the activity finishes and passed on unchanged as the
                // isScanFromIntent extra.
                val fromIntent = a_2.i
                val fragment = target as ImageScanActivity
                val result = arg as ResultModel

                // The result screen gets the scanned ResultModel and is marked as not first time
                // and as coming from a batch scan.
                val intent = Intent(fragment, ScanResultActivity::class.java)
                intent.putExtra("scan_result_values_key", result)
                intent.putExtra("is_first_time_key", false)
                intent.putExtra("is_from_batch_key", true)
                intent.putExtra("isScanFromIntent", fromIntent)
                fragment.startActivity(intent)
                // Finishing right after the start means Back from the result screen does not
                // return to the image scan activity.
                fragment.finish()
            }

            4 -> {
                val tinyDb = target as TinyDB
                // Both flags are written together, so the tips count as shown and no longer
                // pending.
                tinyDb.putBoolean("scan_tips_shown", true)
                tinyDb.putBoolean("scan_tips_pending", false)
                (arg as ScannerFragment).scanTipsDialog = null
            }

            5 -> {
                val manager = target as AppOpenAdManager
                val error = arg as FullScreenContentError
                // A failed show resets the manager to a clean idle state: nothing showing, ready
                // to show, no ad, shownCount 0 and no deferred load. reset() runs only after all
                // of these fields are cleared.
                manager.showInProgress = false
                manager.readyToShow = true
                AdUtils.logAd("${manager.adName}_${manager.adConfig.adType} Ad failed to show ${error.message}")
                manager.ad = null
                manager.shownCount = 0L
                manager.loadDeferred = false
                manager.reset()
            }

            6 -> {
                val manager = target as AppOpenAdManager
                // The loaded ad may be null, in which case the manager's ad becomes null and no
                // event callback is attached, but onLoaded is still invoked.
                val newAd = arg as AdController?
                manager.loading = false
                AdUtils.logAd("${manager.adName}_${manager.adConfig.adType} Ad loaded")
                AdUtils.recordAdFlag(manager.appContext, StringFormat.concat(manager.adName, "_", manager.adConfig.adType, "_loaded"))
                AdUtils.showAdMessage(manager.appContext, "${manager.adName} loaded")
                manager.ad = newAd
                // The callback holds both this ad and this manager, so later full-screen events
                // from the ad are reported to the manager that loaded it.
                newAd?.setAdEventCallback(AppOpenAdCallback(newAd, manager))
                manager.onLoaded?.i(Unit)
            }

            7 -> {
                val manager = target as AppOpenAdManager
                // The same error message is logged, then handed to onFailedToLoad.
                val errorResponse = arg as P3.w_2
                AdUtils.logAd("${manager.adName}_${manager.adConfig.adType}_error_${errorResponse.getMessage()}")
                AdUtils.recordAdFlag(manager.appContext, StringFormat.concat(manager.adName, "_", manager.adConfig.adType, "_error"))
                AdUtils.showAdMessage(manager.appContext, "${manager.adName} failed")
                manager.ad = null
                manager.loading = false
                manager.loadDeferred = false
                // runOnDialog is given the manager's dialog before the failure listener runs and
                // before reset().
                AdPreferences.runOnDialog(manager.dialog)
                manager.onFailedToLoad?.i(errorResponse.getMessage())
                manager.reset()
            }

            9 -> {
                val loader = target as FullScreenAdLoader
                val error = arg as FullScreenContentError
                AdUtils.logAd("${loader.getAdKey()}_${loader.adConfig.adType} Ad failed to show ${error.message}")
                // Listeners on stateEvent receive an AdRequestDenied carrying the error message
                // before the loader's ad and counter are cleared.
                loader.stateEvent?.i(AdRequestDenied(error.message))
                loader.loadedAd = null
                loader.loadOnCounter = 0L
                AdPreferences.runOnDialog(loader.dialog)
                // The dialog reference is dropped right after runOnDialog, so a later failure has
                // no dialog to act on.
                loader.dialog = null
                loader.analyticsTracker.trackAdShowFailed()
            }

            10 -> {
                val manager = target as RewardedAdManager
                val error = arg as FullScreenContentError
                AdUtils.logAd("${manager.adConfig.adName}_${manager.adConfig.adType} Ad failed to show ${error.message}")
                manager.loadedAd = null
                // As with the other managers, runOnDialog is called on the current dialog before
                // the reference is set to null.
                AdPreferences.runOnDialog(manager.currentDialog)
                manager.currentDialog = null
                manager.getAnalyticsTracker().trackAdShowFailed()
            }

            11 -> {
                val manager = target as RewardedInterstitialManager
                val error = arg as FullScreenContentError
                AdUtils.logAd("${manager.adConfig.adName}_${manager.adConfig.adType} Ad failed to show ${error.message}")
                manager.interstitialAd = null
                // Same order as the rewarded manager: clear the ad, run runOnDialog on the loading
                // dialog, drop it, then report the failure.
                AdPreferences.runOnDialog(manager.loadingDialog)
                manager.loadingDialog = null
                manager.analyticsTracker.trackAdShowFailed()
            }

            15 -> {
                val activity = target as AppCompatActivity
                val onDone = arg as () -> Unit

                // The remove-ads config is read fresh on each call, so changes to the display
                // rule, SKU, layout or theme apply to the next popup.
                val config = MonetizationConfigStore.getConfig().removeAds

                // Ensure session is initialized
                if (RemoveAdsSession.removeAdsManager == null) {
                    // A session is created only when none exists. If creation leaves it null, the
                    // null check below skips the popup.
                    RemoveAdsSession.initRemoveAdsManager(activity)
                }

                val session = RemoveAdsSession.removeAdsManager
                val sku = session?.sku as ProductSku?

                android.util.Log.d("RemoveAdsPopup",
                    "after scan inter: display=${config.display} sku='${config.skuId}' " +
                    "sessionStarted=${session != null} skuLoaded=${sku != null} " +
                    "premium=${AdUtils.isPremium(activity)} adsRemoved=${AdUtils.isAdsRemoved(activity)}")

                // Any one of these four conditions skips the popup: no session, no SKU loaded, a
                // premium user, or ads already removed. A skip still clears the pending presenter
                // and activity, and onDone always runs, so the caller's flow goes on.
                if (session == null ||
                    sku == null ||
                    AdUtils.isPremium(activity) ||
                    AdUtils.isAdsRemoved(activity)
                ) {
                    RemoveAdsSession.nativeAdPresenter = null
                    RemoveAdsSession.currentActivity = null
                    onDone()
                } else {
                    // Apply the display rule gate
                    val shouldShow = a_2.M(activity, AdDisplayRule.REMOVE_ADS, config.display)

                    // The log shows the rule value together with the boolean result that decides
                    // between showing and skipping.
                    android.util.Log.d("RemoveAdsPopup",
                        "display gate (rule=${config.display}): ${if (shouldShow) "SHOW" else "skipped by the display rule"}")

                    // A skip by the display rule is handled the same way as the earlier skip:
                    // pending state is cleared and onDone runs at once.
                    if (!shouldShow) {
                        RemoveAdsSession.nativeAdPresenter = null
                        RemoveAdsSession.currentActivity = null
                        onDone()
                    } else {
                        // Reuse the pending popup if it was prepared for this activity, otherwise create a new one
                        val popup = if (RemoveAdsSession.currentActivity === activity) {
                            // A prepared presenter is reused only when it was stored for this same
                            // activity instance, checked by identity. A presenter left by another
                            // activity is dropped.
                            RemoveAdsSession.nativeAdPresenter
                        } else {
                            null
                        }

                        // Clear pending references
                        RemoveAdsSession.nativeAdPresenter = null
                        // The pending references are cleared whether or not a presenter was
                        // reused, so a later call cannot pick up the same one.
                        RemoveAdsSession.currentActivity = null

                        // Store the completion callback
                        RemoveAdsSession.pendingAction = onDone

                        // A new popup is built only when none was reusable. Its seasonal flag is
                        // true only when the configured themeVariant resolves to SEASONAL.
                        val finalPopup = popup ?: RemoveAdsPopup(
                            activity,
                            config.layout,
                            sku,
                            session,
                            ThemeVariant.resolve(config.themeVariant) == ThemeVariant.SEASONAL,
                            SplashCallback(9)
                        )

                        // Setup popup content
                        finalPopup.setupContent()
                        // The root view is read after setupContent, so the dialog gets a view that
                        // already holds its content.
                        val popupView = finalPopup.binding.root

                        finalPopup.dialog.setContentView(popupView)
                        // Taps outside the popup do not close it; dismissal is handled by the
                        // DismissActionListener set below.
                        finalPopup.dialog.setCanceledOnTouchOutside(false)

                        finalPopup.dialog.window?.apply {
                            // Layouts that are not full screen get a transparent window, full
                            // width and content height. Full-screen layouts keep the dialog
                            // window's own settings.
                            if (!finalPopup.layout.fullScreen) {
                                setBackgroundDrawable(ColorDrawable(0))
                                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                        }
                        finalPopup.dialog.window?.setDimAmount(0.45f)
                        finalPopup.dialog.setOnDismissListener(DismissActionListener(finalPopup, 4))

                        // Purchase success and failure from the session are sent back to this
                        // popup, as actions 1 and 2.
                        finalPopup.session.onSuccess = RemoveAdsPopupAction(finalPopup, 1)
                        finalPopup.session.onFailure = RemoveAdsPopupAction(finalPopup, 2)

                        // Popups with a native ad are shown only after the ad's outcome is known
                        // or the 4000 ms timeout fires. Popups without one are shown at once.
                        if (finalPopup.layout.hasNativeAd) {
                            val mainHandler = Handler(Looper.getMainLooper())
                            // These holders are passed by reference to the timeout task, the
                            // reveal decider and onAdOutcome, so all of them read and write the
                            // same dismissed flag and runnable.
                            val dismissed = Ref.BooleanRef()
                            // An ObjectRef is used because the timeout task is built with this
                            // holder before the holder's element is set to that task.
                            val onTimeout = Ref.ObjectRef<Runnable>()
                            // Shows the popup anyway when the native ad takes too long
                            onTimeout.element = DispatchTask(1, dismissed, finalPopup, mainHandler, onTimeout)

                            // adLoaded has three states: null while unknown, true or false once
                            // known. A known preload result is handled at once, and no timer is
                            // posted.
                            val preloaded = finalPopup.adLoaded
                            if (preloaded != null) {
                                RemoveAdsPopup.onAdOutcome(dismissed, finalPopup, mainHandler, onTimeout, preloaded)
                            } else if (finalPopup.dismissed) {
                                // Popup was dismissed while preloading
                                RemoveAdsPopup.onAdOutcome(dismissed, finalPopup, mainHandler, onTimeout, false)
                            } else {
                                finalPopup.adTimeout = AdRevealDecider(dismissed, finalPopup, mainHandler, onTimeout)
                                // The timer is posted before loading starts, so the 4000 ms limit
                                // covers the whole load. An ad that has no result 4 seconds after
                                // this point lets the timeout task run.
                                mainHandler.postDelayed(onTimeout.element, 4000L)
                                // Offline, the outcome is set to false at once instead of starting
                                // a load that cannot finish.
                                if (!AdUtils.isConnected(finalPopup.activity)) {
                                    // No internet - no ad to wait for
                                    finalPopup.adLoaded = false
                                } else {
                                    // Action 0 on the popup is the callback for the native ad load
                                    // result.
                                    finalPopup.loadNativeAd(AdPlacement.REMOVE_ADS_NATIVE_V79, RemoveAdsPopupAction(finalPopup, 0))
                                }

                                // If the outcome is already known, process it now
                                val loaded = finalPopup.adLoaded
                                // This catches an outcome that is already set, either from the
                                // offline branch or from a load that finished at once. If it is
                                // still null, the load callback or the timeout handles it later.
                                if (loaded != null) {
                                    RemoveAdsPopup.onAdOutcome(dismissed, finalPopup, mainHandler, onTimeout, loaded)
                                }
                            }
                        } else {
                            // Without a native ad, the dialog is shown directly, with no timer or
                            // handler.
                            finalPopup.showDialog()
                        }
                    }
                }
            }

            24 -> {
                // The container is emptied and hidden before the optional callback runs, so the
                // callback sees an empty container.
                val container = arg as FrameLayout
                container.removeAllViews()

                ViewUtils.hide(container)

                (target as (() -> Unit)?)?.invoke()
            }

            25 -> {
                // The placement is logged as DENIED with the "sdk" source before the optional
                // callback runs.
                val error = target as AdPlacement
                val callback = arg as (() -> Unit)?
                val status = EventValue.DENIED
                error.logEvent(status, "sdk")
                callback?.invoke()
            }
        }
        // Unit is returned for every id, including those with no branch.
        return Unit
    }
}
