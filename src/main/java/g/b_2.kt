package g

import androidx.activity.result.ActivityResultCallback

/** The app's merged name of an activity-result callback. */
interface b_2 : ActivityResultCallback<Any?>
