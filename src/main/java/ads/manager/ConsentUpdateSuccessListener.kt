package ads.manager

import androidx.lifecycle.lifecycleScope
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Holds the shared handled flag and form reference so the load coroutine and the other consent
 * paths act on the same state.
 */
class ConsentUpdateSuccessListener(
    val listener: ConsentCallback,
    val manager: ConsentManager,
    val activity: BaseActivity,
    val onDone: () -> Unit,
    val handledFlag: Ref.BooleanRef,
    val formRef: Ref.ObjectRef<Job?>
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        // Consent form loading runs on the main dispatcher, tied to the activity's lifecycle scope
        // so it stops when the activity does.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            loadConsentForm(
                handledFlag,
                formRef,
                manager,
                activity,
                onDone,
                listener
            )
        }
    }
}
