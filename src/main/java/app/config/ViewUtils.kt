package app.config

import ads.AdPlacement
import ads.isAdBlocked
import ads.isAdCached
import ads.loadAdWithDefaults
import ads.manager.AdManager
import ads.manager.AdUtils
import ads.showAdOrClose
import ads.showAdWithTimeout
import logging.AnalyticsLogger
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.inputmethod.EditorInfo
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import android.os.SystemClock
import android.support.v4.media.session.a_2
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.datastore.preferences.protobuf.Y_2
import androidx.lifecycle.M_2
import app.barcode.encode.BarcodeFormat
import app.barcode.encode.WriterException
import app.callbacks.TouchListener
import app.create.CreationViewModel
import app.history.DialogButtonListener as DialogDismissListener
import app.input.InputTextWatcher
import app.scanner.ResultViewModel
import app.support.RemoveAdsSession
import androidx.core.view.ViewCompat
import app.ui2.ViewInsetsHelper
import androidx.core.view.WindowInsetsCompat
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import common.encodeBarcodeBitmap
import app.analytics.Analytics.logAnalyticsEvent
import app.analytics.Analytics.setShowOpenAd
import androidx.core.content.PermissionChecker
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import events.EventFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/** The app's view, ad and logging helpers; Kotlin and Java callers reach them as ViewUtils.x. */
object ViewUtils {

var lastAdShownTime = 0L

// Scan counter — resets each process
var scanCounter = 0

// Set when the scan result already showed an interstitial; the back ad is then skipped
var interstitialShown = false

var adPending = false

// When true, this result item was just deleted; skip back ad to preserve it for next scan
var resultItemDeleted = false

// When true, the create screen's done action ends it without showing the "create done" ad
@JvmField var skipAd = false

/** Clears the one-shot ad flags above, as leaving the language step of the onboarding does. */
@JvmStatic
fun resetAdFlags() {
    interstitialShown = false
    adPending = false
    resultItemDeleted = false
    skipAd = false
}

/** Shows the scan interstitial when one is due (see showScanInterstitial), then runs [onClose]. */
@JvmStatic
fun showAdThen(activity: AppCompatActivity, onClose: () -> Any?) = showScanInterstitial(activity) { onClose() }

/** Hides the keyboard of [activity], as the create screen's back and save call it. */
@JvmStatic
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/** Hides the keyboard that [input] raised, as the batch list's search calls it. */
@JvmStatic
fun hideKeyboard(context: Context, input: EditText) = context.hideSoftInput(input)

/** The calendar of the local time zone, at the current time. */
@JvmStatic
fun currentCalendar(): Calendar = Calendar.getInstance(TimeZone.getDefault())

@JvmStatic
fun hasPermission(context: Context, permission: String): Boolean = context.hasPermissions(permission)

// Loads the scan interstitial while the onboarding screens are visible.
fun preloadScanInterstitialAtSplash() {
    // When preloadAtSplash is off, nothing is loaded during onboarding.
    if (!AdPlacement.QR_SCAN_V71.adConfig().preloadAtSplash) {
        logMessage("QR_SCAN_V71 trigger.preloadAtSplash is false - scan inter preload skipped", "Splash")
        return
    }
    logMessage("Preloading scan interstitial during onboarding", "Splash")
    loadScanInterstitial()
}

// If the scan counter has already reached the max, starts loading the scan interstitial.
fun preloadScanInterIfCounterReached(activity: AppCompatActivity) {
    val scanStartCounter = scanCounter
    val scanMaxCounter = AdPlacement.QR_SCAN_V71.adConfig().maxCounter
    logScan(
        "preloadScanInterIfCounterReached " +
            "scanStartCounter=$scanStartCounter scanMaxCounter=$scanMaxCounter",
    )

    // Uses the same threshold as showScanInterstitial, so the scan ad starts loading before the
    // scan that would show it. Nothing is loaded for ad-free users or without a network.
    if (scanStartCounter >= scanMaxCounter &&
        !AdUtils.isAdFreeEnabled(activity) &&
        AdUtils.isNetworkAvailable(activity)
    ) {
        loadScanInterstitial()
    }
}

fun highlightMatches(tv: TextView, query: String?) {
    if (query == null) return
    val fullText = tv.text.toString()
    val lower = fullText.lowercase(Locale.getDefault())
    var index = lower.indexOf(query)
    val spannable = SpannableString(tv.text)
    var start : Int = 0
    // The query is matched as given against the lowercased text, so it must already be lowercase
    // to match. Restarting one character after each hit colours overlapping matches too: "aa" in
    // "aaa" colours 0–2 and 1–3. An empty query matches at every position and adds zero-length
    // spans until start reaches the end.
    while (start < lower.length && index != -1) {
        index = lower.indexOf(query, start)
        if (index == -1) return else {
            spannable.setSpan(
                ForegroundColorSpan(Color.RED), index, index
                        + query.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv.setText(spannable, TextView.BufferType.SPANNABLE)
        }
        start = index + 1
    }


}
/**
 * Saves the bitmap to the cache and shares it via Intent.
 */
fun Context.shareImage(bitmap: Bitmap) {
    setShowOpenAd(this, false)
    val imagePath = File(cacheDir, "images")
    // If writing fails, the failure is swallowed and no share chooser is shown.
    runCatching {
        imagePath.mkdirs()
        // The fixed file name means each share overwrites the previous image, so only the last one
        // stays in the cache.
        val stream = FileOutputStream("$imagePath/image.jpg") // overwrite
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.close()
    }.onSuccess {
        val filePath = imagePath.absolutePath + "/image.jpg"
        setShowOpenAd(this, false)
        // getUriForFile throws IllegalArgumentException unless this authority names a FileProvider
        // whose configured paths include the cache "images" folder.
        val uri = FileProvider.getUriForFile(
            this,
            Y_2.D(packageName, ".fileProvider"),
            File(filePath)
        )
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, "Image Title")
        }
        startActivity(Intent.createChooser(shareIntent, "Share Image!"))
    }
}

/**
 * Hides the keyboard for the currently focused view.
 */
@JvmName("hideActivityKeyboard")
fun Activity.hideKeyboard() {
    // Without a focused view nothing is hidden.
    if (currentFocus != null) {
        val imm = getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
    }
}

fun ActionSheetDialog.showInputDialog(input: EditText) {
    val slideBottomSheet = this

    window?.let {
        it.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }
    // With skipCollapsed the sheet goes straight from expanded to hidden when dragged down.
    slideBottomSheet.behavior.skipCollapsed = true
    // 3 = expanded state
    slideBottomSheet.behavior.setState(3)

    val bottomSheet = findViewById<ViewGroup>(R.id.design_bottom_sheet)
    bottomSheet?.let { view ->

        var isKeyboardVisible = false
        val container = view.getChildAt(0)
        if (container != null) {
            // The first inset event with a keyboard only marks it visible and resets the
            // translation; the offset is applied from the next event on. When the IME inset drops
            // to 0, the flag and translation are reset.
            ViewInsetsHelper.setOnApplyInsetsListener(container) { v, insets ->
                val ime = insets.getInsets(8)

                when {
                    /** --------------- Keyboard SHOWING --------------- */
                    ime.bottom > 0 && !isKeyboardVisible -> {
                        isKeyboardVisible = true
                        v.translationY = 0f
                    }

                    /** --------------- Keyboard SHOWN, move bar up --------------- */
                    ime.bottom > 0 && isKeyboardVisible -> {
                        applyImeOffset(container, insets)
                    }

                    /** --------------- Keyboard HIDDEN --------------- */
                    ime.bottom == 0 && isKeyboardVisible -> {
                        isKeyboardVisible = false
                        (container.parent as View).translationY = 0f
                    }
                }

                insets
            }

            // On the sheet itself, so that it does not replace the container's listener above.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                if (isKeyboardVisible) {
                    applyImeOffset(container, insets)
                }
                insets
            }
        }
    }
    input.requestFocus()
    this.setOnShowListener {
        bottomSheet?.requestFocus()
    }
    this.show()

}

// Lifts the sheet's parent by the keyboard height minus the navigation bar height
// (inset type 8 = IME, 2 = navigation bars).
fun applyImeOffset(container: View, insets: WindowInsetsCompat) {
    val keyboardHeight = insets.getInsets(8).bottom
    val navHeight = insets.getInsets(2).bottom
    // Lifts only by the part of the keyboard above the navigation bar. Example: a keyboard inset
    // of 900 px and a navigation bar of 120 px move the parent up 780 px; if the navigation bar is
    // larger, the shift stays at 0 rather than going downward.
    val diff = (keyboardHeight - navHeight).coerceAtLeast(0)
    (container.parent as View).translationY = (-diff).toFloat()
}

/**
 * Shows the splash ad, calling onClose when it closes.
 */
fun showSplashAd(activity: AppCompatActivity, onClose: () -> Unit) {
    val config = chooseSplashConfig()
    AdManager.instance.showAdOrClose(
        activity,
        config,
        { onClose() },
        { }
    )
}

/**
 * Picks a cached splash placement, else the first splash placement if it is blocked,
 * else the returning one.
 */
@JvmStatic
fun chooseSplashConfig(): AdPlacement {
    val adManager = AdManager.instance
    return when {
        // The blocked check comes after both cache checks, so a cached returning ad wins over a
        // blocked first ad. When nothing matches, the returning placement is used even though it
        // is not cached.
        adManager.isAdCached(AdPlacement.SPLASH_AD_FIRST_V71) -> AdPlacement.SPLASH_AD_FIRST_V71
        adManager.isAdCached(AdPlacement.SPLASH_AD_RETURNING_V71) -> AdPlacement.SPLASH_AD_RETURNING_V71
        adManager.isAdBlocked(AdPlacement.SPLASH_AD_FIRST_V71) -> AdPlacement.SPLASH_AD_FIRST_V71
        else -> AdPlacement.SPLASH_AD_RETURNING_V71
    }
}

// ----------------------------------------------------------------
//  SHOW scan interstitial
// ----------------------------------------------------------------
fun showScanInterstitial(activity: AppCompatActivity, onClose: () -> Unit) {
    // interstitialShown is cleared first and set again only when the scan counter shows its ad, so
    // showBackAd then skips its ad through that flag.
    interstitialShown = false
    // A cached or blocked splash placement is shown ahead of the scan counter; that path neither
    // checks nor advances scanCounter.
    val scanConfig = chooseSplashConfig()
    if(isConfigAvailable(scanConfig)) {
        interstitialShown = false
        RemoveAdsSession.loadRemoveAdsLayout(activity)
        AdManager.instance.showAdOrClose(activity, scanConfig,
            {
                onClose()
            },
            { })
        return
    }
    val scanStartCounter = scanCounter
    val scanMaxCounter = AdPlacement.QR_SCAN_V71.adConfig().maxCounter
    logScan("scanStartCounter ${scanStartCounter} scanMaxCounter = ${scanMaxCounter}")
    // Reaching the max shows an ad without resetting scanCounter, so every later scan in the
    // process shows one too. With scanMaxCounter 2, the scans at counts 0 and 1 only count up, and
    // the third scan and each one after it reach this branch.
    if (scanStartCounter >= scanMaxCounter) {
        interstitialShown = true

        val adManager = AdManager.instance
        val config = if (adManager.isAdCached(AdPlacement.QR_SCAN_V71)) {
            AdPlacement.QR_SCAN_V71
        } else if (adManager.isAdCached(AdPlacement.QR_SCAN_BACK_V71)) {
            AdPlacement.QR_SCAN_BACK_V71
        } else {
            AdPlacement.QR_SCAN_V71
        }

        logScan("Scan inter on count: showing $config")
        RemoveAdsSession.loadRemoveAdsLayout(activity)
        adManager.showAdWithTimeout(activity, config,
            onAdShown = { },
            onClosed = {
                onClose()
            },
            onFailed = {
                onClose()
            }
        )
         return
      } else{
        // The counter only advances on scans that show no ad.
        scanCounter = (scanStartCounter + 1)
        logScan("scanStartCounter ${scanStartCounter + 1} scanMaxCounter -1  = ${scanMaxCounter - 1}")
        onClose()
    }
}

// ----------------------------------------------------------------
//  BACK ad
//  Skipped if the result item was deleted or the scan already
//  showed an interstitial; otherwise shows a splash or scan inter.
// ----------------------------------------------------------------
fun showBackAd(activity: AppCompatActivity, onClose: () -> Unit) {
    // Each flag is one-shot and is cleared when it skips the ad. The deleted check wins, so
    // interstitialShown stays set for the next back press.
    if (resultItemDeleted) {
        logMessage("Scan result item was deleted - skipping back ad to preserve it for next scan", "Splash")
        resultItemDeleted = false
        onClose()
        return
    }

    if (interstitialShown) {
        logMessage("Scan result already showed an interstitial - skipping back ad", "Splash")
        interstitialShown = false
        onClose()
        return
    }

    showSplashOrScanAd(activity, onClose)
}

fun showSplashOrScanAd(activity: AppCompatActivity, onClose: () -> Unit) {
    val adManager = AdManager.instance
    // Prefer Splash placements first, then fall back to QR_SCAN placements.
    val config = when {
        // The last choice is QR_SCAN_BACK_V71 even when it is not cached.
        adManager.isAdCached(AdPlacement.SPLASH_AD_FIRST_V71) -> AdPlacement.SPLASH_AD_FIRST_V71
        adManager.isAdCached(AdPlacement.SPLASH_AD_RETURNING_V71) -> AdPlacement.SPLASH_AD_RETURNING_V71
        adManager.isAdCached(AdPlacement.QR_SCAN_V71) -> AdPlacement.QR_SCAN_V71
        else -> AdPlacement.QR_SCAN_BACK_V71
    }
    adManager.showAdOrClose(
        activity,
        config,
        {
            onClose()
        },
        { }
    )
}

// ----------------------------------------------------------------
//  Preload ONLY QR_SCAN_V71 config
// ----------------------------------------------------------------
/**
 * Preloads the QR scan interstitial if it hasn't been loaded yet.
 */
fun loadScanInterstitial() {
    // A cached or blocked state of either scan placement counts as available, so no second request
    // is made. Only QR_SCAN_V71 is requested here; QR_SCAN_BACK_V71 is used elsewhere only when
    // already cached.
    if (isConfigAvailable(AdPlacement.QR_SCAN_V71) ||
        isConfigAvailable(AdPlacement.QR_SCAN_BACK_V71)
    ) {
        logMessage("Scan inter already loaded/loading - skipping request", "Splash")
        return
    }
    logMessage("Loading QR_SCAN_V71 with QR_SCAN_BACK_V71 fallback", "Splash")
    AdManager.instance.loadAdWithDefaults(
        M_2.i,
        AdPlacement.QR_SCAN_V71,
        onAdLoaded = { },
        onFailedToLoad = { }
    )
}

fun isConfigAvailable(config: AdPlacement): Boolean {
    val adManager = AdManager.instance

    return adManager.isAdCached(config) || adManager.isAdBlocked(config)
}

fun getRequestedPermissions(context: Context): Array<String> {
    return try {
        // requestedPermissions is null when the manifest requests none; that case and any lookup
        // error give an empty array.
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: emptyArray()
    } catch (e: Exception) {
        emptyArray()
    }
}

fun Context.hasPermissions(vararg permissions: String): Boolean {
    // With no arguments, every permission in the manifest is checked. all on an empty array is
    // true, so a manifest with no requested permissions, or a failed lookup, reports true.
    val perms = if (permissions.isEmpty()) getRequestedPermissions(this) else permissions
    return perms.all {
        PermissionChecker.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }
}

fun Context.saveBitmapToCache(bitmap: Bitmap): String {
    val cw = ContextWrapper(applicationContext)
    // path to the app's private "Images" directory
    val directory = cw.getDir("Images", Context.MODE_PRIVATE)
    // A new random name on each call means files accumulate in the directory. On IOException the
    // path is still returned, though the file may be missing or incomplete.
    val mypath = File(directory, UUID.randomUUID().toString() + ".jpg")
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(mypath)
        // Use the compress method on the BitMap object to write image to the OutputStream
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return mypath.absolutePath
}



/**
 * Sets padding for an ImageView using density-independent pixels (dp).
 */
fun setPaddingDp(context:Context,view: ImageView, dp: Int) {
    val scale = context.resources.displayMetrics.density
    // Example: 8 dp at density 2.75 gives 22 px; fractions are truncated, so 3 dp at 2.75 gives 8
    // px rather than 8.25.
    val paddingPx = (dp * scale).toInt()
    view.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
}

fun Context.showAddNoteSheet(
    text: String?,
    resultViewModel: ResultViewModel?,
    createViewModel: CreationViewModel?,
    item: Any?,
    onNotesSaved: ((Any?) -> Any?)?
) {
    logAnalyticsEvent(
        EventFactory.createEvent(
            EventType.SHEET_SHOWN,
            mapOf(
                EventParam.SHEET_NAME to EventValue.ADD_NOTE
            )
        )
    )
    val addNoteSheet = ActionSheetDialog(this)
    addNoteSheet.setContentView(R.layout.bottom_add_note)

    // Make container background transparent
    addNoteSheet.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)

    // Setup EditText
    val etName = addNoteSheet.findViewById<EditText>(R.id.etName)!!
    etName.addTextChangedListener(InputTextWatcher(2, this, etName))
    etName.setTouchAction {
        etName.text.clear()
        true
    }

    // Prefill if text is provided
    text?.let {
        etName.setText(it)
        etName.setSelection(etName.length())
    }

    // Setup Save button: stores the note on the result or creation and hands the text on
    addNoteSheet.findViewById<View>(R.id.btnSave)?.setOnClickListener(
        NoteSaveListener(this, etName, item, resultViewModel, createViewModel, { onNotesSaved?.invoke(it) }, addNoteSheet)
    )

    // Cancel button
    val dialogDismissListener = DialogDismissListener(addNoteSheet, 5)
    addNoteSheet.findViewById<View>(R.id.btnCancel)?.setOnClickListener(dialogDismissListener)

    // Show the sheet with advanced input handling
    addNoteSheet.showInputDialog(etName)
}

// ────────────────────────────────────────────────────────────────
//  Clipboard
// ────────────────────────────────────────────────────────────────

/** What [view] shows: an ImageView's bitmap, else the view drawn into a new bitmap; null before layout. */
fun getBitmap(view: View): Bitmap? {
    ((view as? ImageView)?.drawable as? BitmapDrawable)?.bitmap?.let { return it }
    if (view.width == 0 || view.height == 0) return null
    return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}

/** Runs [action] when the keyboard's done key is pressed in [input]. */
fun setOnDoneListener(input: EditText, action: () -> Any?) {
    input.setOnEditorActionListener { _, actionId, _ ->
        (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) action() }
    }
}

/** Runs [action] when the keyboard's search key is pressed in [input]. */
fun setOnSearchAction(input: EditText, action: () -> Any?) {
    input.setOnEditorActionListener { _, actionId, _ ->
        (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) action() }
    }
}

/** Shows [dialog] with the keyboard up for [input]. */
fun showWithKeyboard(dialog: Dialog, input: EditText) {
    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    dialog.show()
    input.requestFocus()
}

fun getClipboardText(context: Context): CharSequence? {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)
    // coerceToText turns URI or intent clip items into text; the result is null when there is no
    // clip or it has no items.
    return clip?.coerceToText(context)
}

// ────────────────────────────────────────────────────────────────
//  Text
// ────────────────────────────────────────────────────────────────

/**
 * Truncates a string to a specified length and adds an ellipsis if it's longer.
 */
/** [truncate] under the name the product card calls. */
fun limit(length: Int, text: String?): String = truncate(length, text)

fun truncate(length: Int, text: String?): String {
    // A null text throws NullPointerException. The result can be three characters longer than
    // length: truncate(5, "abcdefgh") gives "abcde...".
    return if (text!!.length > length) {
        text.substring(0, length) + "..."
    } else {
        text
    }
}

// ────────────────────────────────────────────────────────────────
//  Internet
// ────────────────────────────────────────────────────────────────
fun Context.hasInternet(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // No active network, or no capabilities for it, counts as offline.
    val activeNetwork = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

    // Check if it contains any usable transport
    val hasTransport =
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)

    // Ensure that the network actually provides:
    // 1. Real Internet (INTERNET capability)
    // 2. Is backed by a validated transport (VALIDATED capability)
    val hasValidInternet = hasTransport &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    // VALIDATED is set only once the system has confirmed internet access, so a network behind a
    // captive portal reports false.
    return hasValidInternet
}

// ────────────────────────────────────────────────────────────────
//  Camera Utilities
// ────────────────────────────────────────────────────────────────

fun Context.getCameraFacing(cameraId: String): String? {
    return try {
        val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
        // Any facing other than front, including external or unreported, is reported as back; null
        // is returned only when the lookup throws, such as for an unknown camera id.
        if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT)
            "Front Camera"
        else
            "Back Camera"
    } catch (e: Exception) {
        null
    }
}

// The same look-ups under the names their callers use.
@JvmStatic fun isOnline(context: Context) = context.hasInternet()
@JvmStatic fun getCameraName(context: Context, cameraId: String) = context.getCameraFacing(cameraId)
@JvmStatic fun getCameraLabel(context: Context, cameraId: String) = context.getCameraFacing(cameraId)

// ────────────────────────────────────────────────────────────────
//  Barcode Generation
// ────────────────────────────────────────────────────────────────

/** [createBarcodeBitmap] in the form the result screens call it. */
@Throws(WriterException::class)
fun createBarcodeBitmap(text: String, barcodeType: Int?): Bitmap = text.createBarcodeBitmap(barcodeType)

@Throws(WriterException::class)
@JvmName("createBarcodeBitmapOf")
fun String.createBarcodeBitmap(barcodeType: Int?): Bitmap {
    // Linear formats are drawn 1000×400 px (CODE_39 at 1500 wide); DATA_MATRIX and AZTEC are
    // square. Codes with no branch, such as 9 or 11 to 13, and null go to the else branch.
    // Encoding errors propagate as WriterException.
    return when (barcodeType) {
        1 -> a_2.a(this, BarcodeFormat.CODABAR, 1000, 400)
        2 -> a_2.a(this, BarcodeFormat.CODE_39, 1500, 400)
        3 -> a_2.a(this, BarcodeFormat.CODE_93, 1000, 400)
        4 -> a_2.a(this, BarcodeFormat.CODE_128, 1000, 400)
        6 -> a_2.a(this, BarcodeFormat.EAN_8, 1000, 400)
        5 -> a_2.a(this, BarcodeFormat.DATA_MATRIX, 400, 400)
        7 -> a_2.a(this, BarcodeFormat.EAN_13, 1000, 400)
        8 -> a_2.a(this, BarcodeFormat.ITF, 1000, 400)
        10 -> encodeBarcodeBitmap(this)
        0 -> a_2.a(this, BarcodeFormat.AZTEC, 500, 500)
        14 -> a_2.a(this, BarcodeFormat.UPC_A, 1000, 400)
        15 -> a_2.a(this, BarcodeFormat.UPC_E, 1000, 400)
        else -> a_2.b(this)
    }
}

fun renderCreationBitmap(ci: CreationModel?, plainText: String?): Bitmap? {
    // Any exception, including WriterException from encoding, yields null.
    return try {
        // Without a creation item the plain text is rendered and neither formattedData nor the
        // type is consulted.
        if (ci == null) return a_2.b(plainText)
        // Linear and 2-D creation types render in their own format; the others, and a null
        // type, as a QR code.
        when (ci.type) {
            // Products and ISBNs are EAN-13 codes.
            CreateActions.PRODUCT, CreateActions.ISBN, CreateActions.EAN_13 -> a_2.a(ci.formattedData, BarcodeFormat.EAN_13, 1000, 400)
            CreateActions.EAN_8 -> a_2.a(ci.formattedData, BarcodeFormat.EAN_8, 1000, 400)
            CreateActions.UPC_E -> a_2.a(ci.formattedData, BarcodeFormat.UPC_E, 1000, 400)
            CreateActions.UPC_A -> a_2.a(ci.formattedData, BarcodeFormat.UPC_A, 1000, 400)
            CreateActions.ITF -> a_2.a(ci.formattedData, BarcodeFormat.ITF, 1000, 400)
            CreateActions.CODE39 -> a_2.a(ci.formattedData, BarcodeFormat.CODE_39, 1500, 400)
            CreateActions.CODE93 -> a_2.a(ci.formattedData, BarcodeFormat.CODE_93, 1000, 400)
            CreateActions.CODE128 -> a_2.a(ci.formattedData, BarcodeFormat.CODE_128, 1000, 400)
            CreateActions.CODABAR -> a_2.a(ci.formattedData, BarcodeFormat.CODABAR, 1000, 400)
            CreateActions.DATAMATRIX -> a_2.a(
                ci.formattedData,
                BarcodeFormat.DATA_MATRIX,
                400,
                400
            )
            CreateActions.AZTEC -> a_2.a(ci.formattedData, BarcodeFormat.AZTEC, 500, 500)
            CreateActions.PDF417 -> encodeBarcodeBitmap(ci.formattedData)
            else -> a_2.b(ci.formattedData)
        }
    } catch (_: Exception) {
        null
    }
}

/**
 * Captures the current content of an ImageView into a Bitmap.
 */
fun ImageView.captureView(): Bitmap {
    // createBitmap throws IllegalArgumentException when width or height is 0, so this only works
    // after the view has been laid out.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}


// ────────────────────────────────────────────────────────────────
//  UI Extensions
// ────────────────────────────────────────────────────────────────

/** show() and hide() in the form their Java-style callers use: ViewUtils.show(view). */
@JvmStatic fun show(view: View) = view.show()
@JvmStatic fun hide(view: View) = view.hide()

@JvmName("showView") fun View.show() { visibility = View.VISIBLE }

@JvmName("goneView") fun View.hide() { visibility = View.GONE }

// ────────────────────────────────────────────────────────────────
//  Input Extensions (Keyboard & Text)
// ────────────────────────────────────────────────────────────────

fun Context.hideSoftInput(v: EditText) {
    try {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun EditText.setTouchAction(action: () -> Boolean) {
    this.setOnTouchListener(TouchListener(action, 3))
}


// ────────────────────────────────────────────────────────────────
//  Date & Calendar Utilities
// ────────────────────────────────────────────────────────────────

fun nowDate(): Date {
    // The time zone does not change the instant; the returned Date is the current time, as new
    // Date() would give.
    return Calendar.getInstance(TimeZone.getDefault()).time
}

fun utcCalendar(): Calendar {
    return Calendar.getInstance(TimeZone.getTimeZone("UTC"))
}

// ────────────────────────────────────────────────────────────────
//  Conversion & Layout Utilities
// ────────────────────────────────────────────────────────────────

fun dpToPx(dp: Int): Int {
    // Uses the system display density rather than a Context's, so per-context density overrides
    // are not reflected. Example: 16 dp at density 3.0 is 48 px.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Logs the elapsed time since process start together with the given step.
 */
@JvmStatic
fun logStartupStep(step: String) {
    // Process.getStartElapsedRealtime needs API 24. Output looks like "+350ms step".
    Log.i("Startup", "+" + (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) + "ms " + step)
}

/**
 * Logs a message under the given tag.
 */
@JvmStatic
fun logMessage(message: String, tag: String) {
    Log.i(tag, message)
}

/**
 * Helper for scan logging.
 */
@JvmStatic
fun logScan(msg: String) {
    logMessage(msg, "Splash")
}

// The same two logs under the names their callers use: a message under a tag ("Splash" when none
// is given), and a startup step.
@JvmStatic @JvmOverloads fun log(message: String, tag: String = "Splash") = logMessage(message, tag)
@JvmStatic @JvmOverloads fun logDebug(message: String, tag: String = "Splash") = logMessage(message, tag)
@JvmStatic @JvmOverloads fun logWarning(message: String, tag: String = "Splash") = logMessage(message, tag)
@JvmStatic fun logTagged(message: String, tag: String) = logMessage(message, tag)
@JvmStatic fun logEvent(message: String, tag: String) = logMessage(message, tag)
@JvmStatic fun logWithTag(message: String, tag: String) = logMessage(message, tag)
@JvmStatic fun logAdEvent(message: String, tag: String) = logMessage(message, tag)
@JvmStatic fun logInfo(step: String) = logStartupStep(step)
@JvmStatic fun breadcrumb(step: String) = logStartupStep(step)
@JvmStatic fun logBreadcrumb(step: String) = logStartupStep(step)

/**
 * Loads the given ad placement unless ads are disabled or there is no network.
 */
fun preloadAd(activity: AppCompatActivity, adConfigManager: AdPlacement) {
    if (!AdUtils.isAdFreeEnabled(activity) && AdUtils.isNetworkAvailable(activity)) {
        AdManager.instance.loadAdWithDefaults(activity, adConfigManager)
    }
}

/**
 * Validates if a string looks like a web URL.
 */
fun String.isWebUrl(): Boolean {
    return android.util.Patterns.WEB_URL.matcher(this.lowercase(Locale.getDefault())).matches()
}

/**
 * Validates if a string is a valid URL across various protocols and schemes.
 */
fun String.isValidUrl(): Boolean {
    if (TextUtils.isEmpty(this)) return false

    // Unlike isWebUrl, the text is matched here without lowercasing.
    if (Patterns.WEB_URL.matcher(this).matches()) {
        return true
    } else {
        val newUrl = StringBuilder("").append(this)
        // check if the URL's protocol is http or https. The presence of the protocol is mandatory.
        try {
            // isNetworkUrl accepts http and https prefixes; the string must then also parse as
            // java.net.URL, and a parse failure lands in the catch as false.
            if (URLUtil.isNetworkUrl(newUrl.toString())) {
                URL(newUrl.toString())
                return true
            } else if (this.startsWith(UrlPatterns.whatsappUri, ignoreCase = false) || this.startsWith(UrlPatterns.viberUri, ignoreCase = false)
                || this.contains(UrlPatterns.twitterPattern.pattern().toRegex())
                || this.contains(UrlPatterns.twitterHttpPattern.pattern().toRegex())
                || this.contains(UrlPatterns.twitterDirectPattern.pattern().toRegex())
            ) {
                // The two URI prefixes are matched case-sensitively, and the three patterns
                // anywhere in the string.
                return true
            }
            return false
        } catch (ignored: Exception) {
            return false
        }
    }
}

// The result screens' names for the helpers above.
@JvmName("isWebUrlOf") fun isWebUrl(url: String) = url.isWebUrl()
@JvmName("isValidUrlOf") fun isValidUrl(url: String) = url.isValidUrl()
fun ellipsize(length: Int, text: String?) = truncate(length, text)
fun styleImageView(context: Context, view: ImageView, dp: Int) = setPaddingDp(context, view, dp)
fun loadRounded(context: Context, view: ImageView, dp: Int) = setPaddingDp(context, view, dp)
fun applyPadding(context: Context, view: ImageView, dp: Int) = setPaddingDp(context, view, dp)
@JvmName("saveBitmapToCacheOf") fun saveBitmapToCache(context: Context, bitmap: Bitmap) = context.saveBitmapToCache(bitmap)
fun showNoteDialog(context: Context, text: String?, resultViewModel: ResultViewModel?, createViewModel: CreationViewModel?, item: Any?, onNotesSaved: ((Any?) -> Any?)?) =
    context.showAddNoteSheet(text, resultViewModel, createViewModel, item, onNotesSaved)

/** Shows a product's Nutri-Score grade letter. */
fun showGrade(view: TextView, grade: String) {
    view.text = grade.uppercase()
}
// Home's and the splash's names for the ad helpers above.
var isDelete: Boolean
    get() = resultItemDeleted
    set(value) { resultItemDeleted = value }
fun resetAdState(activity: AppCompatActivity) = preloadScanInterIfCounterReached(activity)
fun showAdThenCallback(activity: AppCompatActivity, onClose: () -> Unit) = showBackAd(activity, onClose)
fun showPlacementAd(activity: AppCompatActivity, placement: AdPlacement) = preloadAd(activity, placement)
fun hideView(view: View) = view.hide()
/** A Home tab switch closes the keyboard that the tab left open (History's search). */
fun onTabChanged(activity: Activity) = activity.hideKeyboard()
}
