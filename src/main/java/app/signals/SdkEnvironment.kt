package app.signals

import com.google.gson.annotations.SerializedName as b_2

/**
 * Signals to indicate the SDK Environment
 */
data class SdkEnvironment(
    // An indication if the app is an instant app.
    // Null represents an unknown state
    @b_2("instant_app")
    var isInstantApp: Boolean? = null,
    // An indication if the process is a privileged process. Default false
    @b_2("is_privileged_process")
    var isPrivilegedProcess: Boolean = false
)
