/*
 * Carries optional app update data; iapType defaults to -1 instead of null.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep

@Keep
data class AppUpdateModel(
    val versionName: String? = null,
    val iapType: Int? = -1,
    val whatsNew: WhatsNew? = null
)
