/*
 * Draws a transparent rounded-rectangle window centred in the view, sized in dp from styled
 * attributes. init reads the frame width and height, falling back to integer resources.
 * onSizeChanged works out centring offsets, and the lazy rect turns offsets plus pixel sizes into
 * the rectangle the first time it is read. onDraw clears that rectangle with a CLEAR transfer mode
 * and then asks to be drawn again.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R.styleable as Styleables

class ImageScannerOverlay constructor(
    context: Context, attrs: AttributeSet?
) : ViewGroup(context, attrs, DEFAULT_VALUE) {

    private val frameWidth: Int
    private val frameHeight: Int
    private var offsetX = 0f
    private var offsetY = 0f
    private val paint = Paint()
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * Built once on first access, so offsets changed by a later resize do not move the rectangle.
     */
    private val rect by lazy {
        RectF(offsetX, offsetY, offsetX + dpToPx(frameWidth), offsetY + dpToPx(frameHeight))
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.scannerOverlay,
            DEFAULT_VALUE,
            DEFAULT_VALUE
        )
        // Index 4 of the scannerOverlay attributes is the width and index 3 the height, both in
        // dp.
        frameWidth = typedArray.getInteger(
            4, resources.getInteger(R.integer.scanner_default_frame_width)
        )
        frameHeight = typedArray.getInteger(
            3, resources.getInteger(R.integer.scanner_default_frame_height)
        )
        typedArray.getColor(DEFAULT_VALUE, context.getColor(R.color.transparentSkinBlack))
        typedArray.getInteger(2, resources.getInteger(R.integer.default_margin_value))
        typedArray.getInteger(1, resources.getInteger(R.integer.default_margin_value))
    }

    fun dpToPx(dp: Int): Int {
        // Scales by horizontal physical dpi over 160, e.g. xdpi 320 and 250 dp give round(2.0 ×
        // 250) = 500 px.
        return Math.round(resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * dp)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.apply {
            isAntiAlias = true
            // CLEAR sets every pixel under the shape to transparent instead of blending a colour.
            xfermode = clearMode
        }

        // Corners use a fixed 20 px radius on both axes.
        canvas.drawRoundRect(getMRect(), 20f, 20f, paint)
        // Invalidating from inside onDraw schedules another draw, so onDraw keeps running while
        // the view is shown.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Centres the frame: a 1080 px wide view with a 500 px frame gives offsetX = (1080 − 500)
        // / 2 = 290.
        offsetX = (w - dpToPx(frameWidth)) / 2f
        offsetY = (h - dpToPx(frameHeight)) / 2f
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private fun getMRect(): RectF {
        return rect
    }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
