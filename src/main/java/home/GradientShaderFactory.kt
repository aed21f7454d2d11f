package home

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

/** Home's header background: a top-to-bottom gradient from the first colour to the second. */
class GradientShaderFactory(private val topColor: Int, private val bottomColor: Int) : ShapeDrawable.ShaderFactory() {
    /**
     * Rebuilt on each resize, so the gradient spans the full new height.
     */
    override fun resize(width: Int, height: Int): Shader =
        LinearGradient(0f, 0f, 0f, height.toFloat(), topColor, bottomColor, Shader.TileMode.CLAMP)
}
