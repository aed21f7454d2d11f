package listeners

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** Logs a failed task; kind 15 is Home's update check. */
class TaskFailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // The same message for every kind; the failure is only logged.
        Log.e("HomeActivity", "Update check failed: ${e.message}")
    }
}
