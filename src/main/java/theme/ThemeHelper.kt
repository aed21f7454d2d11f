package theme

import android.content.Context
import android.content.res.Configuration
import com.airbnb.lottie.LottieCompositionFactory

/** Warms Lottie's cache with a paywall's raw hero animation before the paywall opens. */
object ThemeHelper {
    /** The key Lottie files a raw animation under: its day or night variant and its id. */
    fun loadTheme(context: Context, rawRes: Int): String {
        // Night mode is read from the current configuration, so the key follows the theme in force
        // at call time.
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        // For example, raw resource 42 in night mode gives "rawRes_night_42".
        return "rawRes" + (if (night) "_night_" else "_day_") + rawRes
    }

    /** Starts loading the animation into Lottie's cache under [cacheKey]. */
    fun applyTheme(context: Context, rawRes: Int, cacheKey: String) {
        LottieCompositionFactory.fromRawRes(context, rawRes, cacheKey)
    }
}
