package app.paywall

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.paywall.placement.PaywallPlacement

class PaywallViewModelFactory(
    private val context: Context,
    private val placement: PaywallPlacement
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Always builds a PurchaseViewModel regardless of modelClass, and passes the application
        // context so the model does not hold an activity.
        return PurchaseViewModel(context.applicationContext, placement) as T
    }
}
