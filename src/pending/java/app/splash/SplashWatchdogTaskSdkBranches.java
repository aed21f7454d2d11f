package app.splash;

// Moved aside, lines unchanged, from app/splash/SplashWatchdogTask.java: its import and default
// case, which only ExoPlayer code (its playback controller) selects; the app selects kind 0.
import playback.PlaybackController;

            default:
                PlaybackController controller = (PlaybackController) this.target;
                // When the controller has no handler, the message is dropped and nothing is
                // retried.
                if (PlaybackController.handlerOf(controller) != null) {
                    // The handler is fetched again after the null check. millis goes out boxed as
                    // a Long in the message object.
                    Handler handler = PlaybackController.handlerOf(controller);
                    handler.obtainMessage(106, Long.valueOf(this.millis)).sendToTarget();
                    return;
                }
                return;
