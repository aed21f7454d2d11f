package app.results

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/** The launcher an update flow reports its result to. */
typealias UpdateLauncher = ActivityResultLauncher<IntentSenderRequest>
