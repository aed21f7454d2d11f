/*
 * Acts as a zero-argument initializer over the settings activity. Mode 0 yields its default
 * view-model factory, mode 1 its view-model store, and any other mode its default creation extras.
 */
package app.ui

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SettingsViewModelProvider(val activity: SettingsActivity, val mode: Int) : Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
