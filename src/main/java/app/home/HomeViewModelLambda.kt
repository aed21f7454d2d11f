package app.home

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's view model factory (mode 0), view model store (mode 1)
 * or default creation extras (any other mode).
 */
class HomeViewModelLambda(val homeActivity: HomeActivity, val mode: Int) : Lambda<Any>(0), Function0<Any> {
    /**
     * Provides the view model provider pieces lazily, chosen by mode, so nothing is resolved until
     * invoked.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> homeActivity.defaultViewModelProviderFactory
            1 -> homeActivity.viewModelStore
            else -> homeActivity.defaultViewModelCreationExtras
        }
    }
}
