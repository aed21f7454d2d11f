/*
 * Paints a span's text with a linear gradient at a fixed angle. The shader is rebuilt on every
 * draw-state update from the paint's current text width and line height, so it follows size
 * changes. The color stops come from the constructor.
 */
package app.paywall

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

private const val GRADIENT_ANGLE = 158.79

internal class GradientTextSpan(
    private val text: String,
    private val colors: IntArray,
    private val positions: FloatArray?,
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint) {
        val width = tp.measureText(text)
        val height = tp.descent() - tp.ascent()
        val angle = Math.toRadians(GRADIENT_ANGLE)
        // (dx, dy) is a unit direction in screen coordinates, where y grows downward. An angle of
        // 0 points up and 90 points right, so angles turn clockwise from straight up.
        val dx = sin(angle).toFloat()
        val dy = -cos(angle).toFloat()
        // Gradient line through the text's center, long enough to cover its bounds at this angle.
        val halfLength = (abs(width * dx) + abs(height * dy)) / 2f
        val centerX = width / 2f
        val centerY = height / 2f
        // A null positions array spreads the colors evenly. CLAMP repeats the end colors beyond
        // the gradient line.
        tp.shader = LinearGradient(
            centerX - dx * halfLength,
            centerY - dy * halfLength,
            centerX + dx * halfLength,
            centerY + dy * halfLength,
            colors,
            positions,
            Shader.TileMode.CLAMP,
        )
    }
}
