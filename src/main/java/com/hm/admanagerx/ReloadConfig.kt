/*
 * Holds optional impression and click flags; either stays null when not set.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class ReloadConfig(
    val onImpression: Boolean? = null,
    val onClick: Boolean? = null,
)
