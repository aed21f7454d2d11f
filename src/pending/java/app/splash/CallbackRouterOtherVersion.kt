package app.splash

// Moved aside, lines unchanged, from app/splash/CallbackRouter.kt: its import of PendingCall and
// branches 7 and 8, which no code of the app selects (no CallbackRouter(x, 7) or (x, 8) is made)
// and whose classes, callbacks.PendingCall and PreloadOrchestrator, no file here holds.
import callbacks.PendingCall

        // param is ignored; this case only forwards to the held call.
        7 -> (target as PendingCall).invoke()
        8 -> {
            // param must be a String here, or the cast throws ClassCastException before anything
            // is logged.
            val error = param as String
            Logger.traceFailure("QR_SCAN_V71 failed ($error)")
            // The orchestrator is resumed only when this placement has no fallback; with a
            // fallback configured, this failure does not advance the preload here.
            if (AdPlacement.QR_SCAN_V71.config().fallbackConfig == null) {
                (target as PreloadOrchestrator).invoke()
            }
            // The branch yields Unit whether or not the orchestrator was resumed.
            Unit
        }
