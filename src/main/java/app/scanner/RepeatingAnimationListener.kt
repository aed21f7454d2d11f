/*
 * Restarts the stored animation on the image each time a run ends, which makes it loop
 * indefinitely. The repeat and start callbacks do nothing.
 */
package app.scanner

import android.view.animation.Animation
import android.widget.ImageView

class RepeatingAnimationListener(val imageView: ImageView, val animation: Animation) :
    Animation.AnimationListener {

    override fun onAnimationEnd(animation_: Animation) {

        imageView.startAnimation(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(p0: Animation) {

    }

}
