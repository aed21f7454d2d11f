/*
 * Runs the home screen of a barcode scanner. It inflates the layout, starts consent and ad setup,
 * checks for app updates, prepares the exit-discount and remove-ads billing sessions, and wires
 * the four tabs and the pager. Tab changes go through selectTab, which recolours the header and
 * status bar with applyThemeColors and then restyles each tab's indicator, icon and label. Scanned
 * barcodes enter through the companion's onScanResult, which builds a ResultModel and hands it to
 * the view model lookup together with a ScanResultSaver. Callbacks and flags stored in shared
 * static holders such as a_2 and PlayStoreSignals are set in onCreate and reset in onDestroy, so
 * those two steps must stay in step.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.a_2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.datastore.preferences.protobuf.Y_2
import androidx.fragment.app.T_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity
import com.shared.utils.TinyDB
import ads.manager.AdManager
import ads.manager.AdUtils
import ads.manager.ConsentManager
import ads.AdPlacement
import ads.isAdCached
import ads.loadAdWithLifecycle
import ads.shouldShowAd
import app.analytics.Analytics
import app.update.AdPreferences
import app.barcode.encode.BarcodeFormat as CodeFormat
import app.barcode.encode.TextEntry
import app.billing.BillingSession
import callbacks.ActivityResultHandler
import app.core.AdInputInfo
import app.core.TaggedHolder
import app.dispatch.DispatchLambda
import events.EventFactory
import app.history.HistoryCallbacks
import app.result.ActionsSheet
import app.batchresult.BatchResultFragment
import app.home.BooleanCallback
import home.BrowserSignals
import home.ExitHomeClickListener
import home.GradientShaderFactory
import app.home.HomeActions
import app.home.HomeClickListener
import home.HomeGlobalLayoutListener
import app.home.HomePageChangeListener
import app.home.HomeNavigation as PlayStoreSignals
import app.home.ScanResultSaver
import app.home.resultDisplayCoroutine
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import launcher.UnusedLauncherCallback
import listeners.TaskFailureListener
import logging.AnalyticsLogger
import app.monetization.MonetizationConfigStore
import app.create.BackPressHandler
import permissions.PermissionUtils
import app.support.RemoveAdsSession
import receiver.ConsentResultListener
import com.google.mlkit.vision.barcode.common.Barcode as DetectedBarcode
import app.scanner.ResultViewModel
import app.splash.SplashCallback
import tabs.TabViews
import tasks.TaskSuccessListener
import tracking.AdDisplayState
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import update.AppUpdateHelper
import update.AppUpdateListener
import app.config.RemoteConfigHolder
import app.config.AdConfig2
import viewbinding.HomeBinding
import windowhelper.WindowInsetsHelper
import windowinsets.EdgeToEdgeApi26
import windowinsets.EdgeToEdgeApi30
import windowinsets.EdgeToEdgeApi35
import windowinsets.EdgeToEdgeBase
import java.util.ArrayList
import java.util.Arrays
import kotlin.jvm.internal.Ref

class HomeActivity : BaseActivity(){
    lateinit var binding: HomeBinding

    val viewModel: ResultViewModel by viewModels()


    val actionsSheet = ActionsSheet()
    val scanSession = BatchResultFragment()
    /**
     * Set to true in onResume and back to false in onPause.
     */
    private var isResumed = false
    /**
     * Emptied by clearResults; containsRawValue can test a raw value against a list like this one.
     */
    val results = ArrayList<ResultModel>()
    var counter = 0
    private val pageTitleCallback = BooleanCallback(this, 1)
    var exitDiscountAd: BillingSession? = null
    private val backCallback = BackPressHandler(this, 2)
    /**
     * Registered for connectivity broadcasts in onCreate. onDestroy unregisters it only when it is
     * non-null.
     */
    private var connectivityReceiver: ConsentResultListener? = null

    //permission section
    private val notificationPermissionLauncher =
        registerForActivityResult(T_2<String, Boolean>(2), ActivityResultHandler(this, 17))

    var permissionFlag = false
    /**
     * onResume passes this launcher to the update-info success listener, together with the current
     * update type.
     */
    val galleryLauncher = registerForActivityResult(T_2<androidx.activity.result.IntentSenderRequest, androidx.activity.result.ActivityResult>(4), UnusedLauncherCallback(16))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RemoteConfigHolder.log("Home onCreate start")
        binding = HomeBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // Offline launches skip consent and ad setup here. Nothing in this method retries it.
        if (RemoteConfigHolder.isNetworkAvailable(this)) {
            gatherConsentAndInitAds()
        }
        val updateType = AdPreferences.updateType()
        // Neither a forced nor a normal update: listen for install state and check for an available update
        if (updateType != "force" && AdPreferences.updateType() != "normal") {
            val root = binding.root
            // unregisterListener runs before a new AppUpdateListener is stored and registered, the
            // same call onDestroy makes.
            AppUpdateHelper.unregisterListener()
            AppUpdateHelper.updateManager = AppUpdateHelper.getUpdateManager(this)
            val listener = AppUpdateListener(root)
            AppUpdateHelper.installListener = listener
            AppUpdateHelper.updateManager?.registerListener(listener)
            val updateRoot = binding.root
            val onAvailable = HomeActions(this, 7)
            val task = AppUpdateHelper.getUpdateManager(this).appUpdateInfo
            task.addOnSuccessListener(
                TaskSuccessListener(
                    DispatchLambda(16, updateRoot, onAvailable),
                    3
                )
            )
        }
        val exitDiscount = MonetizationConfigStore.getConfig().exitDiscount
        // A session is created only for non-premium users whose config has a non-blank SKU and a
        // non-zero display value. Otherwise the field is null, and onDestroy's release call is
        // skipped.
        exitDiscountAd = if (!AdUtils.isPremium(this) && !exitDiscount.skuId.isBlank() && exitDiscount.display != 0)
            BillingSession(this, exitDiscount.skuId)
        else null
        val removeAdsConfig = MonetizationConfigStore.getConfig().removeAds
        // The remove-ads session lives in a shared holder. The null check stops a second
        // BillingSession from being created when the home screen is recreated.
        if (RemoveAdsSession.removeAdsManager == null &&
            !AdUtils.isPremium(this) &&
            !AdUtils.hasRemovedAds(this) &&
            !removeAdsConfig.skuId.isBlank() &&
            removeAdsConfig.display != 0
        ) {
            RemoveAdsSession.removeAdsManager = BillingSession(this, removeAdsConfig.skuId)
        }
        showExitAdIfEligible()
        AnalyticsLogger.applyInsets(this, binding.root, true)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            HomeGlobalLayoutListener(this, 0)
        )
        supportFragmentManager.addOnBackStackChangedListener(BrowserSignals(this))
        // The callback is tied to this activity's lifecycle, so the dispatcher stops using it once
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        styleActionBar(this, false, 0)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.hide()


        RemoteConfigHolder.preloadAd(this, AdPlacement.QR_CREATE_TAB_V71)
        // These shared flags are reset every time a home instance is created.
        RemoteConfigHolder.launchHandled = false
        PlayStoreSignals.homeOpened = false



        val handler = Handler(Looper.getMainLooper())

        // This runs again from onResume. Once PlayStoreSignals.notificationPermissionAsked is
        // true, both calls return early.
        checkNotificationPermission()

        binding.progressOverlay.setOnClickListener(ExitHomeClickListener())

        // The pager asks this callback for each page title, so it is cast to a function from page
        // index to text.
        binding.viewPager.pageTitleCallBack = pageTitleCallback as (Int) -> CharSequence
        binding.viewPager.addOnPageChangeListener(HomePageChangeListener(this))

        // startTabIndex is 0, so the first tab starts selected. The light header theme is used
        // unless the batch result fragment is already added.
        selectTab(startTabIndex)

        // The tab views pass the tags 4, 0, 1 and 2 to HomeClickListener, in that order.
        binding.firstTab.setOnClickListener(HomeClickListener(this, 4))
        binding.secondTab.setOnClickListener(HomeClickListener(this, 0))
        binding.thirdTab.setOnClickListener(HomeClickListener(this, 1))
        binding.fourthTab.setOnClickListener(HomeClickListener(this, 2))


        AnalyticsLogger.logEvent(this, "main_activity_started")

        Analytics.logEvent(
            EventFactory.create(
                EventType.SCREEN_SHOWN,
                mapOf(
                    EventParam.SCREEN_NAME to EventValue.HOME,
                )
            )
        )
        // The journey is logged only for launches from the splash screen that recorded a start
        // time. The screen path is joined with ">" and cut to 100 characters, for example [splash,
        // onboarding, home] becomes "splash>onboarding>home". The elapsed time is measured from
        // startTime.
        if (intent.getBooleanExtra("from_splash", false) && AdDisplayState.startTime != 0L) {
            AdDisplayState.screenPath.add("home")
            AdDisplayState.logJourney(
                EventValue.HOME, EventValue.ONBOARDING_COMPLETE,
                if (AdDisplayState.isFirstOpen) EventValue.FIRST_OPEN  else EventValue.RETURNING,
                AdDisplayState.screenPath.joinToString(">").take(100),
                SystemClock.elapsedRealtime() - AdDisplayState.startTime
            )
            // Clearing the journey state afterwards means a later home launch does not log the
            // same journey again.
            AdDisplayState.startTime = 0L
            AdDisplayState.entryScreen = null
            AdDisplayState.entryAction = null
            AdDisplayState.screenPath.clear()
        }

        // Each of these shared fields holds a callback built with this activity. onDestroy sets
        // the a_2 fields back to null so the destroyed activity is not kept.
        a_2.h = BooleanCallback(this, 0)
        a_2.q = HomeActions(this, 0)
        a_2.t = HomeActions(this, 1)
        a_2.u = HomeActions(this, 3)

        // The BooleanCallback is wrapped in a lambda that returns Unit so it matches the
        // Boolean-to-Unit type of onItemAction.
        HistoryCallbacks.onItemAction = BooleanCallback(this, 2).let { callback -> { visible: Boolean -> callback(visible); Unit } }
        a_2.w = BooleanCallback(this, 3)
        a_2.x = BooleanCallback(this, 4)
        a_2.v = HomeActions(this, 10)

        // The connectivity receiver runs HomeActions with tag 11 when a connectivity-change
        // broadcast arrives.
        connectivityReceiver = ConsentResultListener(HomeActions(this, 11))
        registerReceiver(
            connectivityReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )

    }

    /**
     * The light theme applies only to tab 0 while the batch result fragment is not added. For
     * example, tab 0 with no fragment picks the first end colour and passes true to
     * setLightStatusBars, while tab 2 picks the other colour and passes false. The start colour
     * never changes.
     */
    fun applyThemeColors(tabIndex: Int) {
        val useLightTheme = tabIndex == 0 && !scanSession.isAdded
        val gradientEnd = getColor(if (useLightTheme) 2131034260 else 2131034140)
        val gradientStart = getColor(2131035851)
        val headerView = binding.root
        headerView.setBackground(PaintDrawable().apply {
            shape = RectShape()
            setShaderFactory(GradientShaderFactory(gradientEnd, gradientStart))
        })
        val insetsHelper = WindowInsetsHelper(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 35) EdgeToEdgeApi35(window, insetsHelper)
        else if (sdkInt >= 30) EdgeToEdgeApi30(window, insetsHelper)
        else if (sdkInt >= 26) EdgeToEdgeApi26(window, insetsHelper)
        else EdgeToEdgeBase(window, insetsHelper)).setLightStatusBars(useLightTheme)
    }

    /**
     * Premium users and offline devices return early. A load starts only when the placement should
     * be shown and no ad for it is cached yet, which avoids a duplicate load on each onCreate.
     */
    fun showExitAdIfEligible() {
        if (AdUtils.isPremium(this)) return
        if (RemoteConfigHolder.isNetworkAvailable(this)) {
            val manager = AdManager.instance
            val placement = AdPlacement.EXIT_NATIVE_AD_V71
            if (manager.shouldShowAd(placement)) {
                if (!manager.isAdCached(placement)) {
                    manager.loadAdWithLifecycle(this, placement)
                }
            }
        }
    }



    fun checkNotificationPermission() {
        // The permission request only runs on API 33 and up. It stops if notifications are already
        // granted (0 is PERMISSION_GRANTED) or if the camera permission is not granted.
        if (Build.VERSION.SDK_INT < 33 || PlayStoreSignals.notificationPermissionAsked) return
        if (PermissionUtils.checkPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) return
        if (PermissionUtils.checkPermission(this, "android.permission.CAMERA") != 0) return
        val prefs = TinyDB.Companion.getInstance(this)
        val currentSession = prefs.getInt("app_session_count", 0)
        val referenceSession = prefs.getInt("notification_reference_session", -1)
        // The first eligible call only records the current session count as the reference point
        // and does not ask.
        if (referenceSession == -1) {
            prefs.putInt("notification_reference_session", currentSession)
            return
        }
        val askCount = prefs.getInt("notification_permission_ask_count", 0)
        if (askCount >= 2) return
        // The first ask needs one session past the reference and the second needs two; there is
        // never a third. For example, with the reference at 5, session 6 triggers ask 1 and moves
        // the reference to 6. Session 7 is too early, and session 8 triggers ask 2.
        val requiredGap = if (askCount == 0) 1 else 2
        if (currentSession < referenceSession + requiredGap) return
        // The count and reference are saved before launching, so the ask is counted even if the
        // user dismisses the dialog.
        PlayStoreSignals.notificationPermissionAsked = true
        prefs.putInt("notification_permission_ask_count", askCount + 1)
        prefs.putInt("notification_reference_session", currentSession)
        notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
    }



    fun processPendingResults() {
        // popBackStack throws IllegalStateException after the fragment state has been saved, so
        // the method returns early then. It also returns early while the activity is finishing.
        // Only the top back-stack entry is popped.
        if (isFinishing || supportFragmentManager.isStateSaved) return
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }



    /**
     * This resets the shown scan: the list is emptied, null is passed to selectedResult, the panel
     * is hidden and the count text returns to "0". Then one back-stack entry is popped through
     * processPendingResults, subject to its guards.
     */
    fun clearResults() {
        results.clear()
        viewModel.selectedResult.i(null)
        binding.resultsPanel.visibility = View.GONE
        binding.resultText.text = ""
        binding.resultTypeText.text = ""
        binding.resultCountText.text = "0"
        processPendingResults()
    }

    fun showCopiedToast() {
        val inflate: View =
            this.layoutInflater.inflate(2131492928, this.findViewById<ViewGroup>(2131296547))
        inflate.findViewById<TextView>(2131297563).setText(getString(2131820640))
        val toast: Toast = Toast(this.applicationContext)
        // The vertical offset is 80 dp converted to pixels with dpToPx.
        toast.setGravity(48, 0, RemoteConfigHolder.dpToPx(80))
        toast.setDuration(1)
        toast.setView(inflate)
        toast.show()
    }



    fun gatherConsentAndInitAds() {
        // Premium users never start consent or ads from here.
        if (AdUtils.isPremium(this)) return
        val appDelegate = application as AppDelegate
        // When ads have already started, consent is requested only if ads cannot be requested, no
        // consent is saved and none was requested earlier in this process. This path always
        // returns without initializing ads.
        if (Analytics.adsStarted) {
            if (!ConsentManager.getInstance(this).consentInformation.canRequestAds() &&
                !AdConfig2.hasSavedConsent(this) &&
                !PlayStoreSignals.consentRequested
            ) {
                PlayStoreSignals.consentRequested = true
                val consent = ConsentManager.getInstance(this)
                RemoteConfigHolder.log("Home consent gathering started")
                consent.gatherConsentWithTimeout(
                    this,
                    TaggedHolder(
                        7,
                        consent,
                        this
                    ),
                    SplashCallback(4)::invoke
                )
            }
            return
        }
        val consent = ConsentManager.getInstance(this)
        // If consent already allows ads or a saved consent exists, ads start at once.
        if (consent.consentInformation.canRequestAds() || AdConfig2.hasSavedConsent(this)) {
            RemoteConfigHolder.log("Home starting AdMob (consent already valid or saved)")
            AppDelegate.initializeAds(appDelegate, true)
            return
        }
        RemoteConfigHolder.log("Home consent gathering started (AdMob waits for it)")
        // Otherwise the consent flow is started and marked as requested. Unlike the first path,
        // AdInputInfo also carries the AppDelegate.
        PlayStoreSignals.consentRequested = true
        consent.gatherConsentWithTimeout(
            this,
            AdInputInfo(
                consent,
                this,
                appDelegate,
                10
            ),
            SplashCallback(3)::invoke
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3230 is handled. A null intent or a null URI does nothing.
        if (requestCode == 3230) {
            data?.data?.let { uri ->
                viewModel.imageScanStarted.j(true)
                clearResults()
                Analytics.setAppOpenAdEnabled(this, false)
                val intent = Intent(this, ImageScanActivity::class.java)
                intent.putExtra("image_uri", uri)
                startActivity(intent)
            }
        }
    }

    fun selectTab(position: Int) {
        applyThemeColors(position)
        // The four tab view groups are rebuilt on each call. A position outside 0 to 3 leaves
        // every tab unselected, but applyThemeColors still runs with it.
        val tabSets = listOf(
            TabViews(binding.firstTabIndicator, binding.firstTabIcon, binding.firstTabLabel),
            TabViews(binding.secondTabIndicator, binding.secondTabIcon, binding.secondTabLabel),
            TabViews(binding.thirdTabIndicator, binding.thirdTabIcon, binding.thirdTabLabel),
            TabViews(binding.fourthTabIndicator, binding.fourthTabIcon, binding.fourthTabLabel)
        )
        for ((index, tabViews) in tabSets.withIndex()) {
            val frame = tabViews.frame
            val icon = tabViews.icon
            val label = tabViews.label
            val isSelected = index == position
            frame.background = if (isSelected) getDrawable(2131165464) else null
            icon.setColorFilter(getColor(if (isSelected) 2131035851 else 2131035593))
            label.setTextColor(getColor(if (isSelected) 2131035749 else 2131035593))
            // The selected tab gets the indicator drawable, the highlight colours and a bold
            // typeface. The other tabs get no background and a medium sans-serif typeface.
            label.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.create("sans-serif-medium", 0)
        }
    }

    override fun onDestroy() {
        // The update listener is removed and the exit-discount session is released before
        // super.onDestroy runs.
        AppUpdateHelper.unregisterListener()
        exitDiscountAd?.release()
        super.onDestroy()
        // Each field set in onCreate is returned to null so the shared holder drops this activity.
        // The flag c is reset as well.
        a_2.h = null
        a_2.g = null
        a_2.x = null
        a_2.w = null
        a_2.v = null
        a_2.u = null
        a_2.t = null
        a_2.q = null
        a_2.c = false
        connectivityReceiver?.let { unregisterReceiver(it) }
        // The per-tab loaded flags are shared, so they are reset here and a new home instance
        // starts with all four false.
        PlayStoreSignals.firstTabLoaded = false
        PlayStoreSignals.secondTabLoaded = false
        PlayStoreSignals.thirdTabLoaded = false
        PlayStoreSignals.fourthTabLoaded = false
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // onResume sets cameraStarted and isBusy back only when camera permission is granted, so
        // each pause and resume cycle toggles them once.
        PlayStoreSignals.cameraStarted = false
        viewModel.isBusy.i(false)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        checkNotificationPermission()
        val priority = AdPreferences.updateType()
        val launcher = galleryLauncher
        val manager = AppUpdateHelper.getUpdateManager(this)
        AppUpdateHelper.updateManager = manager
        // Update info is fetched on every resume, and its success listener gets the update type
        // and galleryLauncher. If the manager is null, the whole chain is skipped.
        manager?.appUpdateInfo
            ?.addOnSuccessListener(TaskSuccessListener(DispatchLambda(15, priority, launcher), 2))
            ?.addOnFailureListener(TaskFailureListener(15))
        if (!PlayStoreSignals.cameraStarted && PermissionUtils.checkPermission(this, "android.permission.CAMERA") == 0) {
            PlayStoreSignals.cameraStarted = true
            viewModel.isBusy.i(true)
        }
        // A pending a_5 callback runs only while a_2.b_4 is set, and only if it is non-null.
        if (a_2.b_4) {
            a_2.a_5?.invoke()
        }
    }



    /** Shows a saved scan: batch mode updates the last-scan panel, one-by-one mode opens its result after the scan ad. */
    fun showAdAndDisplayScanResult(result: ResultModel) {
        if (TinyDB.getInstance(this).getBoolean(getString(R.string.multiple_stateKey))) {
            resultDisplayCoroutine(this)
        } else {
            // The result is stored as currentResult before HomeActions tag 0 runs, the same action
            // held in a_2.q.
            viewModel.currentResult.i(result)
            HomeActions(this, 0).invoke()
        }
    }

    fun setProgressVisible(visible: Boolean) {
        // GONE is used instead of INVISIBLE so the hidden overlay also takes no layout space.
        binding.progressOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }


    companion object {
        /**
         * selectTab receives this index in onCreate.
         */
        const val startTabIndex = 0

        fun onScanResult(activity: HomeActivity, result: DetectedBarcode, previewPath: String?) {
            try {
                val androidData = result
                try {
                    val text = androidData.rawValue
                    // rawBytes is copied, so the model does not share the barcode's byte array.
                    val rawBytes = androidData.rawBytes?.let { Arrays.copyOf(it, it.size) }
                    // formatIndex indexes CodeFormat.values(). An index out of range throws, and
                    // the catch below logs it.
                    val formatIndex = AdPreferences.mapBarcodeFormatFlag(result.format)
                    val formatName = AdPreferences.parsedTypeName(androidData.valueType)
                    val timestamp = RemoteConfigHolder.currentDate()
                    // If the barcode has no raw text, the TextEntry gets "Unknown encoding" in its
                    // place.
                    val textEntry = if (text != null) {
                        TextEntry(text, CodeFormat.values()[formatIndex])
                    } else {
                        TextEntry("Unknown encoding", CodeFormat.values()[formatIndex])
                    }
                    val model = ResultModel(
                        text.toString(),
                        rawBytes,
                        formatIndex,
                        formatName,
                        textEntry,
                        previewPath,
                        timestamp
                    )
                    // An empty reference goes to ScanResultSaver along with the model and its
                    // parts, and the view model looks the result up by its raw value.
                    val id = Ref.ObjectRef<ResultModel>()
                    activity.viewModel.findResultByRaw(
                        model.rawValues,
                        ScanResultSaver(activity, id, rawBytes, formatIndex, previewPath, timestamp, model)
                    )
                } catch (e: Exception) {
                    Y_2.z("Error: ", e.message, "HomeActivity")
                }
            } catch (e: Exception) {
                Y_2.z("Error: ", e.message, "HomeActivity")
            }
        }

        fun containsRawValue(rawValue: String, items: ArrayList<ResultModel>): Boolean {
            // The loop stops at the first match on rawValues. An empty list, or a list with no
            // match, returns false.
            if (items.size != 0) {
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    if ((iterator.next() as ResultModel).rawValues == rawValue) return true
                }
            }
            return false
        }
    }
}
