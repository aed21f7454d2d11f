/*
 * Caches the title and request-count TextViews of one ad card so binding skips repeated
 * findViewById lookups.
 */
package tracker.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class TrackerViewHolder(itemView: View) : ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.adsName)
    val requestCountView: TextView = itemView.findViewById(R.id.requestTxt)


}
