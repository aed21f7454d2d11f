package app.callbacks

import android.os.VibrationEffect

/** The app's vibration when a code is read or the scan mode changes. */
object VibrationHelper {
    /** One 200 ms pulse at the device's default strength, as older devices vibrate without effects. */
    @JvmStatic
    fun defaultEffect(): VibrationEffect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
}
