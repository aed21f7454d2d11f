package app.home

import android.view.View
import barcode.BarcodeField
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

/**
 * Home's one-argument hooks, by kind: 0 opens the tab History names (0 Scan, 1 Create), 1 gives a
 * page's title, 2 shows or hides the progress overlay, 3 takes a code the camera read with its
 * frame, 4 clears the results shown.
 */
class BooleanCallback(private val activity: HomeActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // value must be an Int tab index; any other type throws ClassCastException.
            0 -> activity.binding.viewPager.currentItem = value as Int
            // Indexes 0 to 3 each pick a tab label; any other index throws
            // IndexOutOfBoundsException.
            1 -> return listOf(
                activity.binding.firstTabLabel, activity.binding.secondTabLabel,
                activity.binding.thirdTabLabel, activity.binding.fourthTabLabel
            )[value as Int].text
            2 -> activity.binding.progressOverlay.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            3 -> scanCropCoroutine(value as BarcodeField, activity)
            else -> activity.clearResults()
        }
        // Every kind but 1 returns Unit.
        return Unit
    }
}
