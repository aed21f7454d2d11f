/*
 * Returns, as a no-argument function, the hosting activity's ViewModelStore for action 0, and the
 * activity's default ViewModelProvider factory for any other action.
 */
package app.scanner

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment

class ActivityViewModelProvider(val fragment: ScannerFragment, val action: Int) : Function0<Any> {

    override fun invoke(): Any {


        return  when (action) {

            0 -> fragment.requireActivity().viewModelStore

            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
