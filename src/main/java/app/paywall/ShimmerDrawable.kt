/*
 * Draws a skewed translucent white stripe whose horizontal position is set by progress. A negative
 * progress, the initial value, draws nothing. Values from 0 to 1 move the stripe from fully off
 * one edge to fully off the other. The gradient shader and the rounded clip path are rebuilt only
 * when the stripe width, 30% of the bounds width, changes; lastW records that width. mirrored
 * reverses the direction of the sweep. Alpha and colour filters are accepted but ignored.
 */
package app.paywall

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.cos
import kotlin.math.tan

/** Diagonal white sheen sweeping across a rounded rectangle. */
class ShimmerDrawable(val cornerRadiusPx: Float) : Drawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val path = Path()
    var lastW = 0f
    var progress = -1f
    var mirrored = false

    override fun draw(canvas: Canvas) {
        if (progress < 0f || bounds.isEmpty) return
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        val stripeWidth = w * .3f
        if (stripeWidth != lastW) {
            lastW = stripeWidth
            // The gradient is centred on x = 0 because the stripe is drawn in local coordinates
            // after translating. Its white alphas run 0, 35, 107, 35, 0 out of 255.
            paint.shader = LinearGradient(
                -stripeWidth/2f, 0f, stripeWidth/2f, 0f,
                intArrayOf(
                    0,
                    (255*.14f).toInt().let { 0x00FFFFFF or ((it) shl 24) },
                    (255*.42f).toInt().let { 0x00FFFFFF or ((it) shl 24) },
                    (255*.14f).toInt().let { 0x00FFFFFF or ((it) shl 24) },
                    0
                ),
                floatArrayOf(0f,.3f,.5f,.7f,1f),
                Shader.TileMode.CLAMP
            )
            path.reset(); path.addRoundRect(0f, 0f, w, h, cornerRadiusPx, cornerRadiusPx, Path.Direction.CW)
        }
        val skew = 25.0
        // Computes how far the stripe's centre must travel past an edge so that the rotated stripe
        // fully clears the bounds. For w=200 and h=100, the stripe is 60 wide and dxEnd =
        // 30/cos25° + 50·tan25° ≈ 33.1 + 23.3 = 56.4. That makes dxTotal 312.8, so x runs from
        // -56.4 at progress 0 to 256.4 at progress 1.
        val dxEnd = ((stripeWidth/2f)/cos(Math.toRadians(skew)) + (h/2f)*tan(Math.toRadians(skew))).toFloat()
        val dxStart = -dxEnd
        val dxTotal = (dxEnd*2f + w)
        val x = dxStart + dxTotal * progress
        // The rectangle is 2.5 times the bounds height so that it still covers the full height
        // after the 25° rotation.
        val stripeH = h*2.5f
        canvas.save(); canvas.clipPath(path)
        // When mirrored, w - x sweeps the stripe from right to left over the same distance.
        canvas.translate(if (mirrored) (w - x) else x, h/2f); canvas.rotate(skew.toFloat())
        canvas.drawRect(-stripeWidth/2f, -stripeH/2f, stripeWidth/2f, stripeH/2f, paint)
        canvas.restore()
    }
    /**
     * Alpha and colour filters are ignored, so the stripe's look comes only from its own gradient.
     */
    override fun setAlpha(alpha: Int) {} ; override fun setColorFilter(cf: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
