/*
 * Runs one of two callback bodies chosen by variant. Variant 0 clears the container when the
 * holder's native loader has no ad, then passes the message to the string callback. Variant 1
 * builds an AdInputInfo from a ByteBuffer and metadata. When the item list is non-empty, no
 * HomeNavigation or ScanTipsAnalytics flag blocks it and the view model is idle, it dispatches by
 * one of three paths chosen by two TinyDB flags, then calls completeProcessing. Any other variant
 * returns Unit.
 */
package ads.manager

import com.google.mlkit.vision.barcode.common.Barcode as NativeAdItem
import app.analytics.Analytics
import android.support.v4.media.session.a_2
import android.util.Log
import android.widget.FrameLayout
import app.camera.CameraFrame as AdInputInfo
import app.home.HomeNavigation
import app.scanner.ScanTipsAnalytics
import databinding.FrameProcessor as NativeAdLoader
import app.update.AdPreferences
import app.camera.FrameMetadata as AdBitmapSource
import barcode.BarcodeField
import barcode.ManualBarcodeField
import com.shared.utils.TinyDB
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

class NativeAdCallback2(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val variant: Int
) : Function1<Any, Any> {
    // `variant` selects which callback body this instance runs.
    override fun invoke(p1: Any): Any {
        when (variant) {
            0 -> {
                val message = p1 as String
                // Only an unloaded ad clears the container; the message is forwarded either way.
                if (!((target as Ref.ObjectRef<*>).element as ads.manager.NativeAdLoader).isAdLoaded()) {
                    (firstArg as FrameLayout?)?.removeAllViews()
                }
                (secondArg as ((String) -> Unit)?)?.invoke(message)
                return Unit
            }
            1 -> {
                val adInfo = AdInputInfo(
                    firstArg as ByteBuffer, secondArg as AdBitmapSource
                )
                val adManager = target as NativeAdLoader
                val ads = p1 as List<NativeAdItem?>
                val context = adManager.context
                if (ads.isNotEmpty()) {
                    val launchGuard = HomeNavigation.launchGuard
                    // All four shared flags must be clear; launchGuard is set by two of the paths
                    // below, so a later callback is blocked until something resets it.
                    if (!launchGuard.get() && !HomeNavigation.adReloadPending &&
                        !ScanTipsAnalytics.dialogShowing && !HomeNavigation.resumeHandled
                    ) {
                        val viewModel = adManager.viewModel
                        val enabled = viewModel.isIdle.value
                        // isIdle's value is nullable, so null skips dispatch just like false.
                        if (enabled == true) {
                            try {
                                // The first flag is checked before the second, so when both are
                                // set only the first path runs; this path does not set
                                // launchGuard.
                                if (TinyDB(context!!).getBoolean(2131821253)) {
                                    val first = ads.firstOrNull()
                                    val field = BarcodeField(adInfo.toBitmap(), first!!, false)
                                    a_2.w?.invoke(field)
                                } else if (TinyDB(context).getBoolean(2131821257)) {
                                    // The second path hands on the whole list, not just its first
                                    // item.
                                    launchGuard.set(true)
                                    a_2.x?.invoke(true)
                                    a_2.r?.invoke(ManualBarcodeField(adInfo, ads))
                                } else {
                                    launchGuard.set(true)
                                    Analytics.trackLaunch(context, false)
                                    AdPreferences.playBeepIfEnabled(context)
                                    AdPreferences.vibrateIfEnabled(context)
                                    val first = ads.firstOrNull()
                                    val bitmap = adInfo.toBitmap()
                                    // Posted before the sheet opens, so its observer gets this
                                    // code and not the previous scan's.
                                    viewModel.selectedResult.i(BarcodeField(bitmap, first!!, false))
                                    a_2.q?.invoke()
                                }
                            } catch (e: Exception) {
                                // A null context or a null first item throws here and ends in this
                                // log rather than leaving invoke.
                                Log.d("ads", "Error: $e")
                            }
                        }
                    }
                }
                // Reached after empty input, a blocked gate or a caught exception, so processing
                // is completed in each of those cases.
                adManager.completeProcessing()
                return Unit
            }
            // Kinds 2 and 3, which only InMobi SDK code selects, are in NativeAdCallback2SdkBranches.kt.
            else -> return Unit
        }
    }
}
