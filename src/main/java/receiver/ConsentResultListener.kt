package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.config.ViewUtils.hasInternet

/** Home's connectivity receiver: once the device is online again, the given start-up step runs. */
class ConsentResultListener(private val onOnline: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Broadcasts that arrive while offline are ignored, and each online broadcast runs the
        // step again.
        if (context.hasInternet()) onOnline()
    }
}
