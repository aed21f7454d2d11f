/*
 * Draws a full-size overlay with a rounded, transparent box cut out at its center, sized from XML
 * attributes or resource defaults. Sizes are read in init, turned from dp into pixels by dpToPx
 * and centered in onSizeChanged. The cut-out rectangle is fixed when onDraw first uses it, and
 * onDraw then clears that area and asks for another frame.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.utils.qrUtils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R.styleable as OverlayStyleable
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class ScannerOverlayBlock
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ViewGroup(
    context, attrs, defStyleAttr
) {

    // Position of the box cut out of the background
    private var marginX = 0f
    private var marginY = 0f
    private var offsetY = 0f
    private val paint = Paint()
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    // Built only on the first read of mRect, from whatever margins onSizeChanged has set by then;
    // later size changes do not rebuild it.
    private val rectLazy = lazy {
        RectF(marginX, marginY, marginX + dpToPx(rectWidth), marginY + dpToPx(rectHeight))
    }

    // Rect cutout params
    private var rectWidth = 0
    private var rectHeight = 0

    // Laser options
    @ColorInt
    var laserColor = 0

    var frameLineWidth: Int = 0
    var frameLineThickness: Int = 0

    init {
        // Reads scannerOverlay attributes by their index in the styleable; any attribute left
        // unset falls back to the matching resource integer or color.
        context.theme.obtainStyledAttributes(attrs, OverlayStyleable.scannerOverlay, 0, 0).apply {
            rectWidth = getInteger(4, this@ScannerOverlayBlock.resources.getInteger(R.integer.scanner_rect_width))
            rectHeight = getInteger(3, this@ScannerOverlayBlock.resources.getInteger(R.integer.scanner_rect_height))
            laserColor = getColor(
                0, ContextCompat.getColor(context, R.color.zxing_viewfinder_laser)
            )

            frameLineWidth = getInteger(2, this@ScannerOverlayBlock.resources.getInteger(R.integer.line_width))

            frameLineThickness = getInteger(
                1, this@ScannerOverlayBlock.resources.getInteger(R.integer.line_width)
            )

        }
    }

    @SuppressLint("DrawAllocation")
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    fun dpToPx(dp: Int): Int {
        // Scales by horizontal pixel density over the 160 dpi baseline and rounds to the nearest
        // pixel: at 320 xdpi, 250 dp gives 500 px.
        return Math.round(dp * (resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.isAntiAlias = true
        // CLEAR mode makes the drawn shape wipe the pixels beneath it to transparent instead of
        // painting a color.
        paint.xfermode = clearXfermode

        canvas.drawRoundRect(mRect, 20f, 20f, paint)
        // Asks for another draw at once, so onDraw keeps running every frame.
        invalidate()
    }

    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Halves the space left beside the box so it sits centered: a width of 1080 px with a 500
        // px box gives marginX 290.
        marginX = (w - dpToPx(rectWidth)).toFloat() / 2
        marginY = (h - dpToPx(rectHeight)).toFloat() / 2
        offsetY = marginY
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private val mRect: RectF
        get() = rectLazy.value

}
