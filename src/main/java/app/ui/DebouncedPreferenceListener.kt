/*
 * Runs the given action on each preference click and reports the click as handled. It then
 * disables the preference and posts an ActionRunnable to run one second later.
 */
package app.ui

import android.os.Handler
import android.preference.Preference
import app.callbacks.ActionRunnable

class DebouncedPreferenceListener(val action: Function0<*>) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference?): Boolean {
        action()
        // Disable the preference briefly so repeated taps are ignored
        preference?.let {
            it.isEnabled = false
            Handler().postDelayed(ActionRunnable(it, 21), 1000L)
        }
        return true
    }
}
