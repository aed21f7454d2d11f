/*
 * Returns one of the scan activity's view-model parts on demand, chosen by mode: 0 gives the
 * factory, 1 the store, and any other value the creation extras.
 */
package app.scanner

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity

class ViewModelLambda(
    val activity: ImageScanActivity,
    val mode: Int,
) : () -> Any {

    override fun invoke(): Any = when (mode) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
