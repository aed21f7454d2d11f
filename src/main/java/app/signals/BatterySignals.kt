/*
 * Mutable battery state that defaults to not charging at level 0.0 until set.
 */
package app.signals

import com.google.gson.annotations.SerializedName

data class BatterySignals(
    @SerializedName(value = "is_charging") var isCharging: Boolean = false,
    @SerializedName(value = "battery_level") var batteryLevel: Double = 0.0,
) {
}
