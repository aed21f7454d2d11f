package app.paywall

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws a [Drawable] inline in spannable text, vertically centred on the text.
 *
 * @param drawable The drawable to render.
 * @param padding  Extra pixels added after the drawable's width.
 */
class DrawableSpan(
    private val drawable: Drawable,
    private val padding: Int,
) : ReplacementSpan() {

    /**
     * fm is left untouched, so line height comes from the text alone. Width depends on
     * drawable.bounds, which must already be set; empty bounds leave only the padding.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int = drawable.bounds.width() + padding

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val fm = paint.fontMetricsInt
        // Example: y=100, ascent -40, descent 10 gives a centre at 85, so a 20px-tall drawable is
        // drawn from 75.
        val baseline = y + (fm.ascent + fm.descent) / 2f
        // save/restore keeps the translation from affecting later drawing on the canvas.
        canvas.save()
        canvas.translate(x, baseline - drawable.bounds.height() / 2f)
        drawable.draw(canvas)
        canvas.restore()
    }
}
