package tasks

import com.google.android.gms.tasks.OnSuccessListener

/** Hands a task's result to the function it was given. */
class TaskSuccessListener(private val action: (Any?) -> Any?, private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        // The result is passed on as it is, null included, and the action's return value is
        // discarded.
        action.invoke(result)
    }
}
