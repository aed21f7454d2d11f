package app.tasks

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Logs how a task ended once its success or failure listeners have run (kind 19: still image scan). */
class CompleteDispatcher<T>(val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        // isSuccessful is false for both failed and cancelled tasks; the result and the exception
        // are not read here.
        Log.d("Scanner-TAG", "task $kind complete, successful=${task.isSuccessful}")
    }
}
