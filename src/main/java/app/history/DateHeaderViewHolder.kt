/*
 * Binds a date header row in the history list, writing the item's dateInMillis as text relative to
 * the current time at day resolution. Only a ResultModel or CreationModel flagged isHeader changes
 * the label. A null or other item leaves the previous text in place, which a recycled holder may
 * still be showing.
 */
package app.history

import android.text.format.DateUtils
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DateHeaderBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

class DateHeaderViewHolder(val dateBinding: DateHeaderBinding) :
    RecyclerView.ViewHolder(dateBinding.rootLayout) {

    fun bind(item: Any?) {
        item?.let {
            if (item is ResultModel && item.isHeader) {
                val dateText = DateUtils.getRelativeTimeSpanString(
                    item.dateInMillis,
                    System.currentTimeMillis(),
                    DateUtils.DAY_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_DATE
                ).toString()
                dateBinding.dateLabel.text = dateText
            }
            else if (item is CreationModel && item.isHeader) {
                val dateText = DateUtils.getRelativeTimeSpanString(
                    item.dateInMillis,
                    System.currentTimeMillis(),
                    DateUtils.DAY_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_DATE
                ).toString()
                dateBinding.dateLabel.text = dateText
            }
        }
    }
}
