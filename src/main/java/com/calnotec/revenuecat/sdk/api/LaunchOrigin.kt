/*
 * Names three origins a launch can come from, as plain enum constants.
 */
package com.calnotec.revenuecat.sdk.api

enum class LaunchOrigin {
    MAIN_SURFACE,
    EXIT_DISCOUNT_SCREEN,
    STANDALONE
}
