/*
 * Runs one of the home screen's actions: the integer given at construction picks which branch
 * invoke runs, so each instance stands for one action. Actions 3 and 10 pass a new HomeActions (2
 * and 8) to ViewUtils.showAdThenCallback as their follow-up, which chains a result-closing step to
 * an ad. The branches share state through HomeNavigation's flags, the activity's view model and
 * activity fields such as permissionFlag, actionsSheet and exitDiscountAd. The else branch does
 * setup for config, billing sessions and ads.
 */
package app.home

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import android.support.v4.media.session.a_2
import ads.AdPlacement
import ads.isAdCached
import ads.manager.AdManager
import ads.manager.AdUtils
import app.analytics.Analytics
import events.EventFactory
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.billing.BillingSession
import app.config.AdConfig2
import app.config.ViewUtils
import app.history.DialogButtonListener
import app.history.OptionClickListener
import app.monetization.MonetizationConfigStore
import app.support.RemoveAdsSession
import app.splash.SplashCallback
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.whatsnew.UpdateInfo
import iap.IapBilling
import org.json.JSONObject

/**
 * actionId selects the branch in invoke; any value outside 0 to 10 falls through to the else
 * branch.
 */
class HomeActions(private val activity: HomeActivity, private val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                // Marked pending here; actions 2 and 10 set it back to false.
                HomeNavigation.adReloadPending = true

                a_2.E?.invoke()
                a_2.G?.invoke()
                activity.viewModel.isResultFragmentRemoved.j(false)
                ViewUtils.logTagged("showScanInterstitialAdOnCountV71: onResultSuccess", "Splash")
                // SplashCallback(5)::invoke is handed to showAdThen; the log line is only
                // diagnostic.
                ViewUtils.showAdThen(activity, SplashCallback(5)::invoke)
            }
            1 -> {
                // permissionFlag acts as a one-shot latch: it is set before the sheet is added, so
                // repeated calls add nothing until action 2 sets it back to false.
                if (!activity.permissionFlag) {
                    activity.permissionFlag = true
                    // A finishing activity gets no new fragment transaction, though the latch
                    // above is already set.
                    if (!activity.isFinishing) {
                        val store = activity.actionsSheet
                        // Adding a fragment that is already added throws IllegalStateException,
                        // hence the isAdded check.
                        if (!store.isAdded) {
                            val fragmentManager = activity.supportFragmentManager
                            val transaction = fragmentManager.beginTransaction()
                            transaction.add(R.id.whiteBoard, store)
                            transaction.addToBackStack(null)
                            // addToBackStack(null) lets Back pop the sheet;
                            // commitAllowingStateLoss commits even after onSaveInstanceState, and
                            // the add is lost if that state is later restored.
                            transaction.commitAllowingStateLoss()
                        }
                    }
                }
            }
            2 -> {
                // Undoes the state left by a shown result: the sheet latch, launchGuard and
                // pending reload are cleared and the pager returns to its first page.
                ViewUtils.resetAdState(activity)

                activity.permissionFlag = false
                HomeNavigation.launchGuard.set(false)
                HomeNavigation.adReloadPending = false
                HomeNavigation.firstLaunch = true
                activity.viewModel.isResultFragmentRemoved.j(true)
                activity.viewModel.resultFromInterstitialFlow.i(true)
                activity.binding.viewPager.setCurrentItem(0)
                // Runs last, so any queued results are handled with the flags already reset.
                activity.processPendingResults()
            }
            3 -> {
                // The current result is cleared before the ad is requested, and action 2 is passed
                // on as the follow-up.
                activity.viewModel.currentResult.i(null)
                ViewUtils.logDebug("showScanBackInterstitialAdV71: home activity removeResultFragment (isDelete=${ViewUtils.isDelete})")
                ViewUtils.showAdThenCallback(activity, HomeActions(activity, 2))
            }
            4 -> {
                // The copied toast appears only while the actions sheet is visible.
                if (activity.actionsSheet.isVisible) {
                    activity.showCopiedToast()
                }
                a_2.v?.invoke()
            }
            5 -> {
                // The exit event is logged before finish() is called.
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to EventValue.HOME,
                            EventParam.ACTION to EventValue.APP_EXIT
                        )
                    )
                )
                activity.finish()
            }
            6 -> {
                // Only while the activity is resumed and scanTabLogged is false are firstLaunch
                // and the interstitial-flow value set; showExitAdIfEligible runs in either case.
                if (!HomeNavigation.scanTabLogged && activity.isResumed) {
                    HomeNavigation.scanTabLogged = false
                    HomeNavigation.firstLaunch = true
                    activity.viewModel.resultFromInterstitialFlow.i(true)
                }
                activity.showExitAdIfEligible()
            }
            7 -> {
                // Captured here and handed to the update button's listener below.
                val result = activity.galleryLauncher
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.SHEET_SHOWN,
                        mapOf(EventParam.SHEET_NAME to EventValue.FORCE_UPDATE)
                    )
                )
                // With a null parent, the root's layout_* attributes from XML are not applied; the
                // dialog supplies its own layout parameters.
                val root = LayoutInflater.from(activity).inflate(
                    R.layout.home_update_bottom_modal_dailog, null, false
                ) as ConstraintLayout

                // Like a view binding: a missing view fails with its resource name
                fun <T : View> requireView(id: Int): T = root.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

                val btnUpdate = requireView<TextView>(R.id.btn_update)
                val btnClose = requireView<ImageView>(R.id.btn_close)
                val imgAppIcon = requireView<ShapeableImageView>(R.id.img_app_icon)
                val lltop = requireView<LinearLayout>(R.id.lltop)
                val llMsg1 = requireView<LinearLayout>(R.id.ll_msg_1)
                val llMsg2 = requireView<LinearLayout>(R.id.ll_msg_2)
                val llMsg3 = requireView<LinearLayout>(R.id.ll_msg_3)
                val llMsg4 = requireView<LinearLayout>(R.id.ll_msg_4)
                val lllineDivider = requireView<Space>(R.id.ll_line_divider)
                val tvMsg1 = requireView<TextView>(R.id.tv_msg_1)
                val tvMsg2 = requireView<TextView>(R.id.tv_msg_2)
                val tvMsg3 = requireView<TextView>(R.id.tv_msg_3)
                val tvMsg4 = requireView<TextView>(R.id.tv_msg_4)
                val tvAppVersion = requireView<TextView>(R.id.tv_version)
                val tvTitle = requireView<TextView>(R.id.tv_title)
                val tvSubTitle = requireView<TextView>(R.id.tv_subtitle)

                // A null versionName or a failed package lookup both become an empty string.
                val versionName = runCatching {
                    activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                }.getOrNull().orEmpty()

                // A blank value, or JSON that fails to parse, falls back to the installed version
                // with no notes. For {"versionName":"v2.3","whatsNew":{"en":["A","B"]}} the result
                // is UpdateInfo("v2.3", ["A","B"]); a blank versionName in the JSON is replaced by
                // the installed one.
                val raw = AdConfig2.getRemoteString("in_app_update_content")
                val config = if (raw.isBlank()) UpdateInfo(versionName, emptyList()) else
                    runCatching {
                        val json = JSONObject(raw)
                        val version = json.optString("versionName").ifBlank { versionName }
                        val bullets = json.optJSONObject("whatsNew")?.optJSONArray("en")?.let { arr ->
                            List(arr.length()) { arr.getString(it) }
                        }.orEmpty()
                        UpdateInfo(version, bullets)
                    }.getOrElse { UpdateInfo(versionName, emptyList()) }

                // Drops one leading v or V: "v2.3" becomes "2.3", "2.3" is unchanged and an empty
                // name stays empty.
                val cleanVersion = config.versionName.let {
                    if (it.isNotEmpty() && it[0].lowercaseChar() == 'v') it.drop(1) else it
                }
                tvTitle.text = activity.getString(R.string.string_what_new_in_template, cleanVersion)
                tvAppVersion.text = activity.getString(R.string.string_app_version, cleanVersion)
                // With no notes, all four rows keep their layout visibility; otherwise row i shows
                // note i and rows past the list are hidden, so two notes show rows 1 and 2 and
                // hide 3 and 4. Notes after the fourth are not shown.
                config.whatsNew.takeIf { it.isNotEmpty() }?.let { notes ->
                    listOf(
                        llMsg1 to tvMsg1,
                        llMsg2 to tvMsg2,
                        llMsg3 to tvMsg3,
                        llMsg4 to tvMsg4
                    ).forEachIndexed { index, (section, label) ->
                        notes.getOrNull(index)?.let { message ->
                            label.text = message
                            section.visibility = View.VISIBLE
                        } ?: run { section.visibility = View.GONE }
                    }
                }

                val dialog = ActionSheetDialog(activity)
                dialog.setContentView(root)
                dialog.setCancelable(true)
                // Clearing the sheet container's background leaves only the inflated layout's own
                // background visible.
                dialog.findViewById<View>(com.google.android.material.R.id.container)
                    ?.setBackgroundColor(Color.TRANSPARENT)
                // State 3 is BottomSheetBehavior.STATE_EXPANDED; with skipCollapsed, a swipe down
                // from it dismisses the sheet instead of stopping at the peek height.
                dialog.behavior.skipCollapsed = true
                dialog.behavior.setState(3)
                dialog.show()

                btnClose.setOnClickListener(DialogButtonListener(dialog, 4))
                btnUpdate.setOnClickListener(OptionClickListener(activity, result, dialog, 9))
            }
            8 -> {
                // A lighter form of action 2 for the manual result: permissionFlag, the pager and
                // the view model values are left as they are.
                ViewUtils.resetAdState(activity)
                // As action 2 does, so the camera's next code is read once the sheet is closed.
                HomeNavigation.launchGuard.set(false)
                a_2.z?.invoke()
                activity.processPendingResults()
            }
            9 -> {
                // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming the app, which
                // opens the system App info screen for it.
                val appDetailSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                appDetailSettings.setData(Uri.fromParts("package", activity.packageName, null))
                activity.startActivity(appDetailSettings)
            }
            10 -> {
                // Same shape as action 3, but it also clears adReloadPending and passes action 8
                // as the follow-up.
                HomeNavigation.adReloadPending = false
                activity.viewModel.currentResult.i(null)
                ViewUtils.logDebug("showScanBackInterstitialAdV71: home activity removeManualResultFragment (isDelete=${ViewUtils.isDelete})")
                ViewUtils.showAdThenCallback(activity, HomeActions(activity, 8))
            }
            else -> {
                if (!a_2.c) {
                    AdConfig2.initFirebase(SplashCallback(1))
                }
                // Product lists are reloaded on every call; the session and ad setup below is
                // skipped for ad-free users.
                IapBilling.reloadProductLists()
                if (!AdUtils.isAdFree(activity)) {
                    activity.gatherConsentAndInitAds()
                    val exitSession = activity.exitDiscountAd
                    // A session whose productSku is still null is closed and rebuilt, or left null
                    // when the config's skuId is blank or display is 0. A session that already has
                    // a productSku is kept.
                    if (exitSession?.productSku == null) {
                        exitSession?.close()
                        val config = MonetizationConfigStore.getConfig().exitDiscount
                        activity.exitDiscountAd = if (!AdUtils.isAdFree(activity) && config.skuId.isNotBlank() && config.display != 0) {
                            BillingSession(activity, config.skuId)
                        } else {
                            null
                        }
                    }

                    // The shared remove-ads session follows the same rule and is also left null
                    // while isRemoveAdsBlocked returns true.
                    val removeAdsSession = RemoveAdsSession.removeAdsManager
                    if (removeAdsSession?.productSku == null) {
                        removeAdsSession?.close()
                        RemoveAdsSession.removeAdsManager = null
                        val config = MonetizationConfigStore.getConfig().removeAds
                        if (RemoveAdsSession.removeAdsManager == null && !AdUtils.isAdFree(activity) && !AdUtils.isRemoveAdsBlocked(activity) && config.skuId.isNotBlank() && config.display != 0) {
                            RemoveAdsSession.removeAdsManager = BillingSession(activity, config.skuId)
                        }
                    }

                    activity.showExitAdIfEligible()
                }
                // This check sits outside the isAdFree block, so it runs for ad-free users too,
                // and showPlacementAd is called only when no ad is cached for the placement.
                if (!AdManager.instance.isAdCached(AdPlacement.QR_CREATE_TAB_V71)) {
                    ViewUtils.showPlacementAd(activity, AdPlacement.QR_CREATE_TAB_V71)
                }
            }
        }
    }
}
