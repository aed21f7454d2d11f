package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.providers.UnsafeLazyImpl
import app.state.lazy

class AppViewModel(application: Application) : AndroidViewModel(application) {
    val app: Application = application
    /**
     * The delegate is built with the model, but its value is produced only on first access.
     */
    val lazyDelegate = lazy(UnsafeLazyImpl(this, 12))
}
