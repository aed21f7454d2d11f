package app.create

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Supplies the view model factory, store or creation extras of [activity].
 *
 * @property activity The activity whose view model parts are provided.
 * @property selector 0 for the factory, 1 for the store, anything else for the extras.
 */
class CreateInputStoreProvider(
    val activity: CreateInputActivity,
    val selector: Int
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Each call reads the property afresh from the activity rather than caching it.
     */
    override fun invoke(): Any {
        return when (selector) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
