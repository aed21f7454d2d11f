package app.player

import androidx.recyclerview.widget.RecyclerView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity

/**
 * Posted to a list to bring the row at [position] into view; kind 1, the only one the app posts,
 * is the language picker's list, scrolled to the language picked before.
 */
class PositionTask(val position: Int, val kind: Int, val target: Any?) : Runnable {
    /**
     * target must be a LanguageActivity whose languageList is a RecyclerView; any other target
     * throws ClassCastException.
     */
    override fun run() {
        ((target as LanguageActivity).getBinding().languageList as RecyclerView).scrollToPosition(position)
    }
}
