/*
 * Declares a single mutable AdConfig property that implementers must expose.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
interface AdConfigManagerRef {
    var adConfig: AdConfig
}
