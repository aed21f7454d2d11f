package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import app.overlay.ScanFrameHolder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * Drawn over the camera preview: a line that sweeps down the scan window while the camera is
 * scanning, so the user sees that it is looking.
 */
class QRCoverView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** True while the camera is scanning; the line moves only then. */
    var isActive = false
        set(value) {
            field = value
            invalidate()
        }

    private var draw = false

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.colorPrimary)
        // 3 dp in pixels, for example 6 px at density 2.
        strokeWidth = 3 * resources.displayMetrics.density
    }

    fun setDraw(check: Boolean) {
        draw = check
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returning here also skips postInvalidateOnAnimation, which ends the sweep until a setter
        // invalidates again.
        if (!draw || !isActive) return
        // Without a fitted scan window the line sweeps the whole view.
        val left = ScanFrameHolder.frameRect?.left ?: 0f
        val top = ScanFrameHolder.frameRect?.top ?: 0f
        val right = ScanFrameHolder.frameRect?.right ?: width.toFloat()
        val bottom = ScanFrameHolder.frameRect?.bottom ?: height.toFloat()
        // One sweep from top to bottom every two seconds.
        val y = top + (bottom - top) * (SystemClock.uptimeMillis() % SWEEP_MS) / SWEEP_MS
        canvas.drawLine(left, y, right, y, linePaint)
        // Asks for the next frame, which keeps the line moving.
        postInvalidateOnAnimation()
    }

    private companion object {
        const val SWEEP_MS = 2000L
    }
}
