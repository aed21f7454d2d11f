/*
 * Builds a FullScreenContentError with code APP_NOT_FOREGROUND and a missing-DecorView message,
 * then hands it to the reporter's reportError.
 */
package ads.model

import ads.bridge.ActivityLayoutInstaller

internal suspend fun activityFailureCoroutine(reporter: ActivityLayoutInstaller) {
  val error =
    FullScreenContentError(
      FullScreenErrorCode.APP_NOT_FOREGROUND,
      "Activity failed to start, platform generated window has no DecorView.",
      null,
    )
  reporter.reportError(error)
}
