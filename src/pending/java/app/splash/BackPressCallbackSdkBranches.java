package app.splash;

// Moved aside, lines unchanged, from app/splash/BackPressCallback.java: its imports, its default
// case and the (mapper) constructor that makes mode 2, which only Unity Ads SDK code selects (the
// app selects modes 0 and 1: the splash and the welcome-back screen ignore back presses).
import mapping.ResultMapper;

import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

            /**
             * Modes without their own case end here and hand this callback to the full-screen web
             * view display.
             */
            default:
                FullScreenWebViewDisplay.d(this);
                return;

    /**
     * The mapper is not stored; this form always turns on the callback in mode 2.
     */
    public BackPressCallback(ResultMapper resultMapper) {
        // The callback is created enabled, so back presses reach it as soon as it is registered.
        super(true);
        this.mode = 2;
    }
