/*
 * Handles taps inside bottom-sheet dialogs for rating the app, sharing a scanned result and
 * sharing a history item, and picks the behaviour from the integer kind given at construction. The
 * constructor values are untyped, and each kind casts them to the types it expects, so payload,
 * context, extra and dialog must match the kind or onClick throws ClassCastException. The rating
 * kinds first log an analytics event. A low rating then opens a feedback dialog and a high one
 * opens the store page, both mark ratingDone in TinyDB, and the sheet is dismissed. The share
 * kinds send text or an image and then dismiss the sheet.
 */
package app.history

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import app.analytics.Analytics
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.home.HomeActions
import app.home.HomeNavigation
import app.config.ViewUtils
import app.config.ViewUtils.shareImage
import app.support.RemoveAdsSession
import events.EventFactory
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.shared.utils.TinyDB
import com.willy.ratingbar.BaseRatingBar

/**
 * The fields are positional slots whose meaning depends on kind. Kinds 2 and 3 expect a
 * BaseRatingBar in payload and an Activity in context. Kind 1 expects a Context in context and a
 * ResultModel in extra. Kind 0 expects a HistoryAdapter in payload and the tapped item in extra.
 * For kinds 0 to 3, dialog must be the sheet to dismiss.
 */
class ActionClickListener2(
    val kind: Int,
    val payload: Any?,
    val context: Any?,
    val extra: Any?,
    val dialog: Any?
) : View.OnClickListener {

    /**
     * Builds a kind-2 listener for the rating sheet: the rating bar becomes payload, the activity
     * becomes context, the completion callback becomes extra and the sheet becomes dialog.
     */
    constructor(ratingBar: BaseRatingBar, activity: Activity, sheet: ActionSheetDialog, onDone: () -> Unit) :
        this(2, ratingBar, activity, onDone, sheet)

    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val event = EventFactory.createEvent(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.RATE_SUBMIT,
                        EventParam.SHEET_NAME to EventValue.RATING
                    )
                )
                // The rating is logged as its float string, so 4 stars gives "4.0"; this event is
                // logged even when the rating is zero.
                Analytics.logEvent(
                    EventFactory.withParams(
                        event,
                        mapOf(EventParam.GENERIC_PARAM to (payload as BaseRatingBar).rating.toString())
                    )
                )
                val ratingBar = payload as BaseRatingBar
                val activity = context as Activity

                // Only whole-star values match. 1 to 3 opens the improvement feedback dialog and 4
                // or 5 opens the store. Any other value, such as 0 or 3.5, skips both branches and
                // ratingDone is not written, but the sheet is still dismissed below.
                if (ratingBar.rating == 1.0f || ratingBar.rating == 2.0f || ratingBar.rating == 3.0f) {
                    Analytics.setRatingState(activity, false)
                    RemoveAdsSession.showRatingDialog(
                        activity,
                        activity.getString(R.string.how_we_improve),
                        activity.getString(R.string.how_we_improve_hint),
                        "Rated ${ratingBar.rating}\n"
                    )
                    TinyDB.getInstance(activity).putBoolean("ratingDone", true)
                } else if (ratingBar.rating == 4.0f || ratingBar.rating == 5.0f) {
                    Analytics.setRatingState(activity, false)
                    // The store link is built by substituting the fixed package id into the
                    // rate_url string resource.
                    val storeUrl = activity.getString(
                        R.string.rate_url,
                        "com.zenlatia.qrcodereader.barcodescanner.barcodereader"
                    )
                    RemoveAdsSession.openStore(activity, storeUrl)
                    TinyDB.getInstance(activity).putBoolean("ratingDone", true)
                }

                val sheet = dialog as ActionSheetDialog
                val onDone = extra as () -> Unit
                // The sheet is dismissed before the callback runs, whatever the rating value.
                sheet.dismiss()
                onDone.invoke()
            }
            // Unlike kind 2, the event is logged only when at least part of a star is set, and the
            // sheet name marks it as the exit rating.
            3 -> {
                val ratingBar = payload as BaseRatingBar
                if (ratingBar.rating > 0f) {
                    Analytics.logEvent(
                        EventFactory.withParams(
                            EventFactory.createEvent(
                                EventType.CTA_CLICK,
                                mapOf(
                                    EventParam.ELEMENT to EventValue.RATE_SUBMIT,
                                    EventParam.SHEET_NAME to EventValue.EXIT_RATING
                                )
                            ),
                            mapOf(EventParam.GENERIC_PARAM to ratingBar.rating.toString())
                        )
                    )
                }
                val activity = context as Activity

                if (ratingBar.rating == 1.0f || ratingBar.rating == 2.0f || ratingBar.rating == 3.0f) {
                    // scanTabLogged is set on both answered branches before the rating state is
                    // cleared.
                    HomeNavigation.scanTabLogged = true
                    Analytics.setRatingState(activity, false)
                    RemoveAdsSession.showRatingDialog(
                        activity,
                        activity.getString(R.string.how_we_improve),
                        activity.getString(R.string.how_we_improve_hint),
                        "Rated ${ratingBar.rating}\n"
                    )
                    TinyDB.getInstance(activity).putBoolean("ratingDone", true)
                } else if (ratingBar.rating == 4.0f || ratingBar.rating == 5.0f) {
                    HomeNavigation.scanTabLogged = true
                    Analytics.setRatingState(activity, false)
                    val storeUrl = activity.getString(
                        R.string.rate_url,
                        "com.zenlatia.qrcodereader.barcodescanner.barcodereader"
                    )
                    RemoveAdsSession.openStore(activity, storeUrl)
                    TinyDB.getInstance(activity).putBoolean("ratingDone", true)
                } else {
                    // When no whole-star answer is given, the pending callback is cleared and the
                    // HomeActions in extra runs instead of any rating action.
                    AdLoadState.pendingCallback = null
                    (extra as HomeActions).invoke()
                }
                (dialog as ActionSheetDialog).dismiss()
            }
            1 -> {
                val model = extra as ResultModel
                // Prefers the parsed result's display text and falls back to displayValue when
                // that text is null or empty; if both are null nothing is shared, but the sheet
                // still closes.
                val resultV = model.parsedResult?.displayText()?.takeIf { it.isNotEmpty() } ?: model.displayValue
                resultV?.let { RemoveAdsSession.shareText((context as Context), it, "") }
                (dialog as ActionSheetDialog).dismiss()
            }
            0 -> {
                android.support.v4.media.session.a_2.J?.invoke()
                val adapter = payload as HistoryAdapter
                val item = extra
                val ctx = context as Context
                // Result items are shared as text; creation items are rendered to a QR bitmap and
                // shared as an image. Any other item type only dismisses the sheet.
                if (item is ResultModel) {
                    val resultV = item.parsedResult?.displayText()?.takeIf { it.isNotEmpty() } ?: item.displayValue
                    resultV?.let { RemoveAdsSession.shareText(ctx, it, "") }
                } else if (item is CreationModel) {
                    val bm = ViewUtils.renderCreationBitmap(item, item.formattedData)
                    if (bm != null)
                        // When renderCreationBitmap returns null, an error toast is shown on the
                        // adapter's activity instead of sharing.
                        ctx.shareImage(bm)
                    else
                        Toast.makeText(adapter.activity, "Error Generating QR.", Toast.LENGTH_SHORT).show()
                }
                (dialog as ActionSheetDialog).dismiss()
            }
        }
    }
}
