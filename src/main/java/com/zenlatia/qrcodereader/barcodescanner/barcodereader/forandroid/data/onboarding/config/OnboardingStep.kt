/*
 * Lists the onboarding screens a flow can include; each constant's id matches its serialized name,
 * so JSON step names map directly onto constants.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class OnboardingStep(val id: String) {
    @SerialName("splash") SPLASH("splash"),
    @SerialName("interstitial") INTERSTITIAL("interstitial"),
    @SerialName("paywall") PAYWALL("paywall"),
    @SerialName("language_selection") LANGUAGE_SELECTION("language_selection"),
    @SerialName("home") HOME("home")
}
