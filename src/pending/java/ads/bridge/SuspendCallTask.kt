/*
 * Implementers supply scope and fetch; callers use execute, which tags the current trace with the
 * task's scope, reports a FailureResult without throwing, and maps thrown errors to SDK
 * exceptions.
 */
package ads.bridge

import ads_mobile_sdk.CuiName
import ads_mobile_sdk.FailureReporter
import ads_mobile_sdk.FailureResult
import ads_mobile_sdk.SdkCancellationException
import ads_mobile_sdk.SdkException
import ads_mobile_sdk.SdkInternalException
import ads_mobile_sdk.SdkTimeoutException
import ads_mobile_sdk.TaskInfo
import ads_mobile_sdk.TaskScope
import ads_mobile_sdk.Tracer

import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException

/**
 * A task whose [fetch] runs inside a trace span. Failures are recorded on the span and
 * rethrown as SDK exceptions.
 */
interface SuspendCallTask {
  val scope: TaskScope

  suspend fun fetch(): TaskResult

  suspend fun execute(): TaskResult {
    val span = Tracer.startSpan(CuiName.CUI_NAME_SIGNAL, emptyList(), true)
    return span.use {
      try {
        Tracer.current().metadata().taskInfo = TaskInfo(scope)
        val result = fetch()
        if (result is FailureResult) {
          FailureReporter.report(result, false)
        }
        result
      } catch (e: Throwable) {
        span.setFailure(e)
        // SilentException propagates unchanged and skips recordException, though the span is still
        // marked failed.
        if (e is SilentException) {
          throw e
        }
        span.recordException(e)
        // Must stay before the CancellationException check, because TimeoutCancellationException
        // is a CancellationException and would otherwise be wrapped as a cancellation.
        if (e is TimeoutCancellationException) {
          throw SdkTimeoutException(e)
        }
        if (e is CancellationException) {
          throw SdkCancellationException(e)
        }
        // SDK exceptions pass through as they are; anything else is wrapped in
        // SdkInternalException.
        if (e is SdkException) {
          throw e
        }
        throw SdkInternalException(e)
      }
    }
  }
}
