package com.hm.admanagerx

import androidx.annotation.Keep

/**
 * RequestLoadControl is kept as an unparsed string and is null when not supplied.
 */
@Keep
data class TriggerConfig(
    val requestLoadControl: String? = null
)
