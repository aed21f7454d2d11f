/*
 * A Runnable run on CreateInputActivity for two jobs. Variant 0 snapshots the form fragment's view
 * state into pendingText. Any other variant shows the done ad and then opens the result screen
 * through CreateInputCallback code 2.
 */
package app.create

import ads.AdPlacement
import ads.manager.AdManager
import ads.showAdOrClose
import app.config.ViewUtils
import app.input.BaseInputFragment
import app.splash.SplashCallback
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity

/**
 * Variant 0 stores the state of the input form; any other variant shows the
 * "create done" ad before opening the result.
 */
class CreateInputTask(private val activity: CreateInputActivity, private val variant: Int) : Runnable {
    override fun run() {
        when (variant) {
            0 -> {
                // If no fragment has the tag create_form_input, or it has no view yet, pendingText
                // is set to null. This clears any earlier snapshot.
                val fragment = activity.getSupportFragmentManager().findFragmentByTag("create_form_input") as BaseInputFragment?
                var text: String? = null
                if (fragment != null) {
                    val view = fragment.view
                    if (view != null) {
                        val builder = StringBuilder()
                        CreateInputActivity.appendViewState(builder, view)
                        text = builder.toString()
                    }
                }
                activity.pendingText = text
            }
            else -> {
                val onClose = CreateInputCallback(activity, 2)
                // Resetting skipAd here means a later code-6 close in CreateInputCallback shows
                // its ad instead of skipping it.
                ViewUtils.skipAd = false
                AdManager.instance.showAdOrClose(
                    activity,
                    AdPlacement.QR_CREATE_DONE_V71,
                    { onClose.invoke() },
                    { SplashCallback(22).invoke() }
                )
            }
        }
    }
}
