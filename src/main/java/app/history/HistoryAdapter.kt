/*
 * Feeds a mixed list of scanned results, created codes and headers to a RecyclerView, and opens a
 * bottom-sheet details dialog for one item. getItemViewType maps each entry to a type number,
 * onCreateViewHolder builds the matching holder for that number, and onBindViewHolder hands the
 * entry to FavoriteHolder or DateHeaderViewHolder. The items list, the allChecked flag and the
 * date format are shared with FavoriteHolder, which reads them while binding and updates the flag
 * on selection. The counting helpers dereference items without a null check, so setItems must have
 * supplied a list before they run.
 */
package app.history

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import callbacks.ActionCallback
import logging.AdLogger
import app.create.CreateActionGroups
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.holder.AdBinding
import app.ui.binding.DateHeaderBinding
import app.ui.binding.ProfileCardBinding
import views.ViewFinder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The activity supplies the context that FavoriteHolder uses to resolve strings.
 */
class HistoryAdapter(val activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        // The activity's application context is required to be an Application
        activity.applicationContext as Application
    }

    var items: List<Any?>? = null
        /**
         * The setter is renamed on the JVM so that it does not clash with the setItems function
         * below. Assigning the property directly skips the notifyDataSetChanged refresh that
         * setItems performs.
         */
        @JvmName("assignItems") set
    /**
     * FavoriteHolder.toggleChecked sets this to whether any model is checked, and clearSelection
     * resets it to false.
     */
    var allChecked = false
    val actionCallback = ActionCallback(0)
    /**
     * One formatter serves every row's date, with month names in the device's default locale.
     */
    val dateFormat = SimpleDateFormat("MMM dd, yyyy HH:mm aa", Locale.getDefault())

    /**
     * Header entries are excluded, so the count covers only real created codes.
     */
    fun countCreationItems(): Int {
        var count = 0
        for (it in items!!) if (it is CreationModel && !it.isHeader) count++
        return count
    }

    /**
     * Header entries are excluded here as well, counting only scanned results.
     */
    fun countResultItems(): Int {
        var count = 0
        for (next in items!!) if (next is ResultModel && !next.isHeader) count++
        return count
    }

    fun setItems(arrayList: List<Any?>?) {
        this.items = arrayList
        notifyDataSetChanged()
    }

    /**
     * Only the flag is reset. Each row's background is redrawn from its model's isChecked during
     * the full rebind.
     */
    fun clearSelection() {
        allChecked = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list is shown as empty.
        return if (items != null) items!!.size else 0
    }

    /**
     * Type numbers are 0 for a non-header result, 1 for a non-header created code, 3 for a header
     * of either kind, and 2 for anything else, such as a null entry. onCreateViewHolder must
     * accept the same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        val item = if (items != null) items!![position] else 0
        if (item is ResultModel) {
            return if (!item.isHeader) {
                0
            } else {
                3
            }
        } else {
            return if (item is CreationModel) {
                if (!item.isHeader) {
                    1
                } else {
                    3
                }
            } else {
                2
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Any exception while binding is printed and swallowed, so one bad item leaves its row
            // partly bound rather than crashing the list.
            val severside_name = if (items != null) items!![position] else 0
            if (holder is FavoriteHolder) {
                holder.bind(position, severside_name)
                return
            }
            if (holder is DateHeaderViewHolder) {
                holder.bind(severside_name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // Both model kinds share the card layout, and FavoriteHolder picks its branch from the
            // item's class at bind time.
            0, 1 -> {
                return FavoriteHolder(this, ProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            2 -> {
                val holderView = LayoutInflater.from(parent.context).inflate(2131492914, parent, false)
                // Every required child view must be present, otherwise report the first missing id
                var missingId = 2131296657
                if (ViewFinder.findChildViewById(2131296657, holderView) as FrameLayout? != null) {
                    missingId = 2131296658
                    val contentView = ViewFinder.findChildViewById(2131296658, holderView)
                    if (contentView != null) {
                        var missingChildId = 2131296343
                        if (ViewFinder.findChildViewById(2131296343, contentView) as TextView? != null) {
                            missingChildId = 2131296344
                            if (ViewFinder.findChildViewById(2131296344, contentView) as TextView? != null) {
                                missingChildId = 2131296345
                                if (ViewFinder.findChildViewById(2131296345, contentView) as Button? != null) {
                                    missingChildId = 2131296349
                                    if (ViewFinder.findChildViewById(2131296349, contentView) as TextView? != null) {
                                        missingChildId = 2131296352
                                        if (ViewFinder.findChildViewById(2131296352, contentView) as ImageView? != null) {
                                            // These casts throw ClassCastException if the layout's
                                            // root or content view has a different class.
                                            contentView as ConstraintLayout
                                            val rootLayout = holderView as RelativeLayout
                                            AdBinding(rootLayout, 1)
                                            return NameExpression(rootLayout)
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when a child of the content view is missing.
                        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingChildId))
                    }
                }
                // Reached when the top-level frame or the content view itself is missing.
                throw NullPointerException("Missing required view with ID: " + holderView.resources.getResourceName(missingId))
            }
            3 -> {
                return DateHeaderViewHolder(
                    DateHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any number outside 0 to 3 is rejected, which keeps this method in step with
                // getItemViewType.
                throw  IllegalArgumentException("Invalid view type")
            }
        }
    }

    companion object {
        /**
         * Builds a cancelable bottom sheet describing one item. Each required view is asserted
         * non-null, so a layout lacking one of them throws before the dialog is shown.
         */
        fun showDetailsDialog(adapter: HistoryAdapter, context: Context, severside_name: Any?, id: Int) {
            val dialog = ActionSheetDialog(context)
            dialog.setContentView(2131493008)
            dialog.setCancelable(true)
            // Color 0 is fully transparent.
            dialog.findViewById<View?>(R.id.pager_one)?.setBackgroundColor(0)
            val typeIcon = dialog.findViewById<ImageView>(R.id.pager_two)!!
            val titleView = dialog.findViewById<TextView>(R.id.pager_five)!!
            val valueView = dialog.findViewById<TextView>(R.id.pager_four)!!
            val actionOne = dialog.findViewById<ConstraintLayout>(R.id.card_three)!!
            val actionTwo = dialog.findViewById<ConstraintLayout>(R.id.item_view)!!
            // The title, value and icon are filled the same way FavoriteHolder.bind fills its
            // labels, with the two case-adjusted pieces joined directly. Items of any other type
            // keep the layout's default texts.
            if (severside_name is ResultModel) {
                // A missing, zero or "uri" type falls back to the generic text type
                var type: String? = null
                val parsedResult = severside_name.parsedResult
                if (parsedResult != null && parsedResult.typeCode != 0) {
                    type = AdLogger.typeName(parsedResult.typeCode)
                    if (type.equals("uri", ignoreCase = true)) {
                        type = null
                    }
                }
                val typeName = type ?: dialog.context.getString(2131821603).lowercase(Locale.ROOT)
                val processedType = typeName.substring(0, 1).uppercase(Locale.getDefault()) + typeName.substring(1).lowercase(Locale.getDefault())
                titleView.text = processedType
                valueView.text = severside_name.parsedResult?.displayText()
                typeIcon.setImageResource(ViewFinder.iconFor(typeName))
            } else  if (severside_name is CreationModel) {
                typeIcon.setImageResource(0)
                severside_name.type?.let { typeIcon.setImageResource(CreateActionGroups.iconResource(it)) }
                titleView.text = severside_name.type?.title?.let { dialog.context.getString(it) }
                valueView.text = if (severside_name.title != null && (severside_name.title?.length ?: 0) > 0) {
                    severside_name.title
                } else  severside_name.formattedData
            }
            // Both action listeners receive this item and this dialog. id is passed only to the
            // first.
            actionOne.setOnClickListener(SaveClickListener(id, 0, context, severside_name, dialog))
            actionTwo.setOnClickListener(ActionClickListener2(0, adapter, context, severside_name, dialog))
            dialog.show()
        }
    }
}
