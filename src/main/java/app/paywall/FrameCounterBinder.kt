/*
 * Once the hero composition loads, pairs each named marker's start frame with its total and
 * registers a FrameCounterUpdater on the hero animation, so the counter text follows playback.
 */
package app.paywall

import android.widget.TextView
import kotlin.jvm.internal.Ref
import com.airbnb.lottie.LottieComposition as i_2
import com.airbnb.lottie.LottieOnCompositionLoadedListener as y_2

class FrameCounterBinder(
    val markers: Array<out Pair<String, Int>>,
    val heroLottie: com.airbnb.lottie.LottieAnimationView,
    val counterView: TextView,
) : y_2 {
    override fun onCompositionLoaded(composition: i_2) {
        // Resolve each marker name to its start frame; names missing from
        // the composition are skipped.
        val resolved = markers.mapNotNullTo(ArrayList()) { (name, total) ->
            composition.getMarker(name)?.let { it.startFrame to total }
        }
        // Starts at 0, so a first reached marker whose total is 0 is never written to the counter.
        val lastValue = Ref.IntRef()
        heroLottie.addAnimatorUpdateListener(FrameCounterUpdater(resolved, lastValue, counterView, heroLottie))
    }
}
