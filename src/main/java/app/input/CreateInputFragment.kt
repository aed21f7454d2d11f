/*
 * Shows the input field names of the host CreateInputActivity in a list. The names are capitalized
 * on a background coroutine, then passed to an adapter on the main thread, and the loading view is
 * hidden.
 */
package app.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import app.databinding.FragmentCreateInputBinding
import app.create.CreationViewModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateInputFragment : BaseInputFragment() {

    /**
     * Scoped to the activity, so every fragment in the same activity shares this view model.
     */
    private val viewModel: CreationViewModel by activityViewModels()

    lateinit var binding: FragmentCreateInputBinding
    /**
     * Backing list of the adapter, refilled on the main thread in onViewReady.
     */
    var items = ArrayList<String>()

    override fun getLayoutId(): Int = R.layout.fragment_create_input

    override fun getTitle(): String = ""

    /**
     * Only the first character changes, and only if it is lowercase: "email" becomes "Email",
     * while "URL" and "" stay as they are.
     */
    private fun capitalize(s: String): String = s.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /**
     * Inflates through the view binding rather than the base inflate, so binding is ready before
     * onViewReady runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreateInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View) {
        // The host must be a CreateInputActivity, otherwise this cast throws.
        val activity = activity as CreateInputActivity

        CoroutineScope(Dispatchers.IO).launch {
            // Prepares the field names off the main thread, then shows them in the grid
            val names = activity.inputFields.map { capitalize(it) }
            // Views and the adapter may only be touched on the main thread, so the list is
            // refilled and bound here.
            withContext(Dispatchers.Main) {
                items.clear()
                items.addAll(names)
                binding.fields.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, items)
                binding.loadingView.visibility = View.GONE
            }
        }
    }
}
