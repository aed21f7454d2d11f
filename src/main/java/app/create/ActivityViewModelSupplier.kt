/*
 * Returns one of QRCreatedActivity's view-model pieces, picked by a kind code.
 */
package app.create

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import kotlin.jvm.functions.Function0

/**
 * Supplies the activity's view model factory, store or creation extras, chosen by [kind].
 */
class ActivityViewModelSupplier(private val activity: QRCreatedActivity, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Kinds 0 and 3 give the default factory, and kinds 1 and 4 give the store. Kind 2, kind 5
        // and any other value fall through to the creation extras.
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
