package app.batchresult

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.history.OptionClickListener
import app.scanner.ResultViewModel
import app.ui.binding.ProfileCardBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import history.ScanResultHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Rows of the batch scan list. A tap opens the row's result, or, in selection mode, checks or
 * unchecks it; a long tap starts selection mode. [clickHandler] hears whether the list is in
 * selection mode and which rows are checked.
 */
class BatchListAdapter(
    val context: Context,
    val resultViewModel: ResultViewModel,
    val clickHandler: (Boolean, ArrayList<ResultModel>) -> Unit,
) : RecyclerView.Adapter<BatchResultViewHolder>() {
    /**
     * setItems keeps the caller's list itself, not a copy.
     */
    var items = ArrayList<ResultModel>()
        private set
    /**
     * toggleSelection sets this true while at least one row is checked; checkAll sets it to the
     * flag passed.
     */
    var selectionMode = false

    /** Runs a tapped row's work after the tap has been handled. */
    val actionHandler = ScanResultHelper(0)
    /**
     * Uses the device's locale as it was when the adapter was built.
     */
    private val dateFormat = SimpleDateFormat("MMM dd, yyyy HH:mm aa", Locale.getDefault())

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: ArrayList<ResultModel>) {
        items = list
        notifyDataSetChanged()
    }

    /** Shows [list] in place of the rows, as the list's other callers hand it. */
    fun submitList(list: List<ResultModel>) = setItems(ArrayList(list))

    /**
     * Built fresh on each call, in list order.
     */
    fun getSelectedItems(): ArrayList<ResultModel> = items.filterTo(ArrayList()) { it.isChecked }

    fun selectAll() = checkAll(true)

    fun deselectAll() = checkAll(false)

    @SuppressLint("NotifyDataSetChanged")
    private fun checkAll(checked: Boolean) {
        // selectAll also enters selection mode; deselectAll leaves it.
        items.forEach { it.isChecked = checked }
        selectionMode = checked
        notifyDataSetChanged()
        // Reported after the redraw is requested, so the host hears the same state the rows show.
        clickHandler(selectionMode, getSelectedItems())
    }

    /** Checks or unchecks one row; selection mode ends when no row is left checked. */
    fun toggleSelection(model: ResultModel, binding: ProfileCardBinding) {
        model.isChecked = !model.isChecked
        // Only this row's background changes, so the list needs no rebind.
        binding.footerLayout.setBackgroundResource(if (model.isChecked) 2131165451 else 2131165450)
        val selected = getSelectedItems()
        // Unchecking the last checked row ends selection mode.
        selectionMode = selected.isNotEmpty()
        clickHandler(selectionMode, selected)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BatchResultViewHolder(ProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: BatchResultViewHolder, position: Int) {
        val model = items[position]
        val binding = holder.binding
        // Set on every bind, because a recycled view keeps the look of its previous row.
        binding.footerLayout.setBackgroundResource(if (model.isChecked) 2131165451 else 2131165450)
        binding.imageTwo.setImageURI(model.scannedImagePath?.let(Uri::parse))
        binding.labelFour.text = model.resultType
        binding.labelFive.text = model.rawValues
        binding.labelOne.text = dateFormat.format(model.dateInMillis)
        val notes = model.userNotes
        // Hidden only for null notes; an empty note still shows the label, with empty text.
        binding.labelTwo.visibility = if (notes != null) View.VISIBLE else View.GONE
        binding.labelThree.visibility = if (notes != null) View.VISIBLE else View.GONE
        binding.labelThree.text = notes.orEmpty()
        binding.imageOne.setImageResource(if (model.isfavorite) 2131165752 else 2131165751)
        // Listeners are set again on each bind, so a recycled view acts on its current model.
        binding.rootLayout.setOnClickListener(OptionClickListener(this, model, binding))
        // A long tap toggles even outside selection mode, which is how selection mode starts.
        binding.rootLayout.setOnLongClickListener {
            toggleSelection(model, binding)
            // Returning true consumes the long tap, so no click follows it.
            true
        }
        binding.imageOne.setOnClickListener(OptionClickListener(model, binding, this))
    }
}
