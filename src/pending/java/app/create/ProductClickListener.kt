/*
 * Maps each view on the creation result screen to one of several actions through the actionId
 * passed in when the listener is built. Copy, add-note and share also log analytics events. Save
 * checks the storage permission on older devices before writing the QR bitmap. Several ids just
 * forward to another view's click or a toolbar menu item, so those actions reuse that view's
 * existing handling.
 */
package app.create

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.config.ViewUtils
import app.core.AppUtilsKt
import events.EventFactory
import logging.AnalyticsLogger
import app.splash.CallbackRouter
import app.support.RemoveAdsSession
import app.analytics.Analytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity

class ProductClickListener(@JvmField val activity: QRCreatedActivity, @JvmField val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Ids 0 to 9 have their own branches; any other value falls through to the favourite menu
        // item.
        when (actionId) {
            0 -> { AnalyticsLogger.logscreenRightTopIconClicks(activity, "create_result_screen_copy_click")
                Analytics.logAnalyticsEvent(EventFactory.buildEvent(EventType.CTA_CLICK, mapOf(EventParam.ELEMENT to EventValue.COPY, EventParam.SCREEN_NAME to EventValue.CREATE_RESULT)))
                // Nothing is copied when formattedData is null.
                activity.formattedData?.let { AppUtilsKt.copyToClipboard(activity, it) } }
            1 -> { AnalyticsLogger.logscreenRightTopIconClicks(activity, "create_result_screen_add_note_click")
                Analytics.logAnalyticsEvent(EventFactory.buildEvent(EventType.CTA_CLICK, mapOf(EventParam.ELEMENT to EventValue.ADD_NOTE, EventParam.SCREEN_NAME to EventValue.CREATE_RESULT)))
                // The note sheet gets the current notes, the view model, the creation model and a
                // CallbackRouter built with id 2.
                ViewUtils.showAddNoteSheet(activity, activity.userNotes, null, activity.createViewModel.value as FallbackCall?, activity.creationModel, CallbackRouter(activity, 2)) }
            // Opens the data only when it is non-null and marked as a URL; otherwise the click
            // does nothing.
            2 ->  activity.formattedData?.let { if (activity.isUrl) { RemoveAdsSession.openSocialUrl(activity, it) } }
            3 -> {
                // Below Android 11 the storage permission has to be granted before saving
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (!activity.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Keeps only the permissions that checkSelfPermission reports as not
                        // granted.
                        val missing = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE).filter {
                            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
                        }
                        if (missing.isNotEmpty()) {
                            // Asks for the missing permission with request code 57 and saves
                            // nothing on this click.
                            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 57)
                        } else {
                            QRCreatedActivity.captureView(activity.binding.ivCreatedQr as ImageView)?.let { bitmap ->
                                runCatching {
                                    // Uses the create type's name as the file label when a
                                    // creation model exists, else TEXT; runCatching swallows any
                                    // save failure, and a null capture skips saving.
                                    activity.saveBitmapToStorage(activity, bitmap, if (activity.creationModel != null) activity.createType!!.name else "TEXT", activity.getString(R.string.qrcode))
                                }
                            }
                        }
                    } else {
                        // Reached when hasPermissions reports the permission as held.
                        activity.saveQrImage()
                    }
                } else {
                    // From Android 11 up, saving goes straight to saveQrImage with no permission
                    // check.
                    activity.saveQrImage()
                }
            }
            4 -> { Analytics.logAnalyticsEvent(EventFactory.buildEvent(EventType.CTA_CLICK, mapOf(EventParam.ELEMENT to EventValue.SHARE, EventParam.SCREEN_NAME to EventValue.CREATE_RESULT)))
                // The share event is logged even when the capture returns null and nothing is
                // shared.
                QRCreatedActivity.captureView(activity.binding.ivCreatedQr as ImageView)?.let { ViewUtils.shareImage(activity, it) } }
            // Ids 5, 6 and 8 replay a click on another view, so its own listener does the work.
            5 -> (activity.binding.primaryButton as Button).performClick()
            6 -> (activity.binding.secondaryButton as Button).performClick()
            // Nothing happens if the toolbar has no menu or the help item is absent.
            7 -> (activity.binding.toolbar as Toolbar).menu?.findItem(R.id.action_help)?.let { activity.onOptionsItemSelected(it) }
            8 -> (activity.binding.ivFavorite as ImageView).performClick()
            9 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> (activity.binding.toolbar as Toolbar).menu?.findItem(R.id.action_fav)?.let { activity.onOptionsItemSelected(it) }
        }
    }
}
