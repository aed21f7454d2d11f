package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * Custom view that draws a transparent rectangle as a viewfinder for QR scanning.
 * The viewfinder area is cleared (transparent), and the background elsewhere is filled with the overlay color.
 */
class ViewFinderOverlay(context: Context, attrs: AttributeSet) : View(context, attrs) {

    // Declaration of the rect where we want to clear the background
    var scanningRect: RectF? = null

    // Whether the overlay should be drawn
    private var draw = false

    // Paint object used to draw the background around the viewfinder
    private val backgroundPaint = Paint().apply {
        // The overlay color comes from resources, so it follows the current theme or night-mode
        // variant of overlay_bg.
        color = context.getColor(R.color.overlay_bg)
    }

    // Size of the overlay
    var overlayWidth = 0f
    /**
     * overlayWidth and overlayHeight are not read by draw, which always covers the view's own
     * width and height.
     */
    var overlayHeight = 0f

    // Paint object specifically for clearing the pixels (the hole), with anti-aliasing for smoother edges
    private val clearPaint = Paint().apply {
        isAntiAlias = true
        // Use PorterDuffXfermode with Mode.CLEAR to erase pixels from the canvas
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

  /**
   * Nothing is drawn until setDraw or setDrawCheck enables it and scanningRect is non-null;
   * changing either does not invalidate the view, so a redraw must be requested separately.
   */
  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    val viewWidth = width.toFloat()
    val viewHeight = height.toFloat()

    // Draw only when enabled and a scanning rect is set
    if (draw) {
        scanningRect?.let { rect ->
            // Draw background overlay over the entire view
            canvas.drawRect(0f, 0f, viewWidth, viewHeight, backgroundPaint)

            // Use CLEAR paint style for the actual cut-out
            clearPaint.style = Paint.Style.FILL
            // CLEAR erases the pixels inside rect back to transparent, letting the camera preview
            // under this view show through; corner radii of 0 give square corners.
            canvas.drawRoundRect(rect, 0f, 0f, clearPaint)

            // Clear the outline of the viewfinder as well
            clearPaint.style = Paint.Style.STROKE
            // The stroke pass also clears the anti-aliased edge pixels left by the fill, so no
            // tinted fringe remains around the hole.
            canvas.drawRoundRect(rect, 0f, 0f, clearPaint)
        }
    }
}

    /**
     * Enables or disables the drawing of the viewfinder overlay.
     */
    fun setDraw(check: Boolean) {
        draw = check
    }

    /**
     * Enables or disables the drawing of the viewfinder overlay.
     */
    fun setDrawCheck(d: Boolean) {
        draw = d
    }
}
