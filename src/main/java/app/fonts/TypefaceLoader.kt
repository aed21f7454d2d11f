package app.fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font resources for views that switch fonts with their state. */
object TypefaceLoader {
    /**
     * The result is nullable, so callers must handle getting no font.
     */
    @JvmStatic
    fun load(context: Context, fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)
}
