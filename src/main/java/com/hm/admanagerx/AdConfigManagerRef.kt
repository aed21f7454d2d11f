package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
internal interface AdConfigManagerRef {
    var adConfig: AdConfig
}
