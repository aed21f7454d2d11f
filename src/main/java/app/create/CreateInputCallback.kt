/*
 * Runs one small CreateInputActivity action per code. The actions read the create type from the
 * launching intent, fill the two ad containers, open the result screen, hide form labels or finish
 * the screen. Codes chain into each other: code 6 hands code 7 (finish) to the ad call as its
 * close callback, or runs it directly when skipping. CreateInputTask's ad path ends in code 2.
 */
package app.create

import ads.AdPlacement
import ads.loadAndShowNativeAd2
import ads.manager.AdManager
import ads.showAdOrClose
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import kotlin.jvm.functions.Function0

/**
 * Runs one of the create-input screen's actions, chosen by [action].
 */
class CreateInputCallback(private val activity: CreateInputActivity, private val action: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (action) {
            0 -> {
                // The cast has no null check, so the activity must be launched with a
                // CreateActions under create_type_key, or this throws.
                return activity.intent.getSerializableExtra("create_type_key") as CreateActions
            }
            1 -> {
                // The native and banner slots share one loader. Only the placement and the code
                // given to FrameLayoutAction differ: 1 here, 0 for the banner slot.
                val placement = AdPlacement.CREATE_CATEGORY_NATIVE_V71
                val layout = activity.adContainerFor(placement)
                AdManager.instance.loadAndShowNativeAd2(activity, placement, layout, { FrameLayoutAction(layout, 1).invoke() })
                return Unit
            }
            2 -> {
                val creationModel = activity.creationModel
                // With no creation model the result screen is not opened, and the call returns
                // Unit with no effect.
                if (creationModel != null) {
                    val intent = Intent(activity, QRCreatedActivity::class.java)
                    intent.putExtra("creation_object_key", creationModel)
                    intent.putExtra("is_first_time_key", true)
                    activity.startActivity(intent)
                }
                return Unit
            }
            3 -> {
                (activity.binding.firstLabel as TextView).visibility = View.GONE
                return Unit
            }
            4 -> {
                (activity.binding.secondLabel as TextView).visibility = View.GONE
                return Unit
            }
            5 -> {
                val placement = AdPlacement.CREATE_CATEGORY_BANNER_V71
                val layout = activity.adContainerFor(placement)
                AdManager.instance.loadAndShowNativeAd2(activity, placement, layout, { FrameLayoutAction(layout, 0).invoke() })
                return Unit
            }
            6 -> {
                val onClose = CreateInputCallback(activity, 7)
                // When skipAd is set, no ad is requested and the screen finishes at once.
                // Otherwise finishing is passed to showAdOrClose as its callback.
                if (!ViewUtils.skipAd) {
                    AdManager.instance.showAdOrClose(activity, AdPlacement.QR_CREATE_DONE_V71, { onClose.invoke() }, null)
                } else {
                    onClose.invoke()
                }
                return Unit
            }
            else -> {
                // Code 7 and any unrecognized code end here.
                activity.finish()
                return Unit
            }
        }
    }
}
