package helpers

import android.animation.ValueAnimator

/** The animator of an ad's loading dialog and what runs when it ends. */
class LoadingAnimationHolder {
    var animator: ValueAnimator? = null
    /**
     * Both start unset; null means nothing runs at the end.
     */
    var onComplete: (() -> Unit)? = null
}
