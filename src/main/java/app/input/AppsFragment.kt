package app.input

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.databinding.AppsGridBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Apps input: a grid of the installed apps; tapping one saves a code of its store link at once
 * (AppGridAdapter), so the form itself never holds a value.
 */
class AppsFragment : BaseInputFragment() {

    lateinit var binding: AppsGridBinding

    var items = ArrayList<AppInfo>()

    override fun getLayoutId(): Int = R.layout.fragment_apps_grid

    /**
     * The title is empty because the saved value comes from the tapped app, not from the form.
     */
    override fun getTitle(): String = ""

    /**
     * This is always false because the form never holds a value to check.
     */
    override fun isValid(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AppsGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View) {
        // The cast throws ClassCastException unless CreateInputActivity hosts this fragment.
        val activity = requireActivity() as CreateInputActivity
        // The package scan runs off the main thread; InstalledAppsLoader shows the grid on the main one.
        lifecycleScope.launch(Dispatchers.IO) { InstalledAppsLoader(this@AppsFragment, activity)() }
        a_2.o?.invoke()
    }
}
