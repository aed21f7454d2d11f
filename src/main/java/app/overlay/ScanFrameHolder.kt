package app.overlay

import android.graphics.RectF

/**
 * The scan window the scanner screen has fitted between its frame corners, shared with the views
 * that draw over the camera preview; null until the screen has laid it out.
 */
object ScanFrameHolder {
    /**
     * Being held in an object, the rect stays set for the whole process, even after the scanner
     * screen closes.
     */
    var frameRect: RectF? = null
}
