/*
 * Returns the ScanResultActivity's view-model factory, store or creation extras as a no-argument
 * function, chosen by kind: 0 and 3 give the factory, 1 and 4 the store, and any other kind the
 * extras.
 */
package app.result

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

class ActivityAccessor(private val activity: ScanResultActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
