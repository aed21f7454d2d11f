/*
 * Requests app update info through a service client and launches an update flow.
 * requestUpdateInfo2 fails at once with error code -9 when manager has no client. Otherwise it
 * returns a pending task and posts the request to the client's main handler. startUpdate launches
 * the AdLoadState's intent sender through the launcher, and its started flag keeps this to a
 * single launch.
 */
package app.update

import activityresult.LaunchRequest
import activityresult.ResultLauncher
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import errors.UpdateException
import logging.PlayLogger

class AppUpdateManager(val manager: ConsentInfoFailureListener, val listener: AdCountLimitState, val context: Context) {

    init {
        Handler(Looper.getMainLooper())
    }

    fun requestUpdateInfo2(): Task<Any?> {
        val packageName = context.packageName
        val fallbackCall = manager.client
        return if (fallbackCall == null) {
            val logger = ConsentInfoFailureListener.logger
            // 6 is the error log level
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(logger.tag as String, "onError(%d)", *arrayOf<Any?>(Integer.valueOf(-9))))
            }
            // The same -9 code is logged and carried by the failed task.
            Tasks.forException(UpdateException(-9))
        } else {
            ConsentInfoFailureListener.logger.info("requestUpdateInfo(%s)", *arrayOf<Any?>(packageName))
            val taskCompletionSource = TaskCompletionSource<Any?>()
            val requestTask = ServiceTask(manager, taskCompletionSource, packageName, taskCompletionSource)
            // The work runs later on the client's handler. The returned task is backed by the
            // completion source handed to both ServiceTasks.
            fallbackCall.mainHandler().post(ServiceTask(fallbackCall, taskCompletionSource, taskCompletionSource, requestTask, 2))
            taskCompletionSource.getTask()
        }
    }
    companion object {
        fun startUpdate(appCommonObjects: AdLoadState?, launcher: ResultLauncher?, resultListAdapterApp: BatchListAdapter) {
            // The call proceeds only when both arguments are non-null, an intent exists and no
            // launch has started. createIntent is called again below, and the non-null assertion
            // there throws if that second call returns null.
            if (appCommonObjects != null && launcher !== null && appCommonObjects.createIntent(resultListAdapterApp) != null && !appCommonObjects.started) {
                // started is set before launching, so repeated calls with the same AdLoadState
                // launch at most once.
                appCommonObjects.started = true
                val intentSender = appCommonObjects.createIntent(resultListAdapterApp)!!.intentSender
                launcher.launch(LaunchRequest(intentSender, null, 0, 0))
            }
        }
    }
}
