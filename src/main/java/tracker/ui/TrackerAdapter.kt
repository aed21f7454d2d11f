/*
 * Feeds a list of ad analytics trackers into a RecyclerView, one card per tracker showing its
 * title and total request count.
 */
package tracker.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.Adapter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import java.util.ArrayList

/**
 * The list is kept by reference, not copied, so changes to it show only after the adapter is
 * notified.
 */
class TrackerAdapter(private val trackers: ArrayList<AdAnalyticsTracker>) : Adapter<TrackerViewHolder>() {

    override fun getItemCount(): Int {
        return trackers.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TrackerViewHolder {
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching to the RecyclerView.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_analytics_adcard, parent, false)

        return TrackerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TrackerViewHolder, position: Int) {
        val tracker = trackers[position]
        holder.titleView.text = tracker.adsTitle
        holder.requestCountView.text = tracker.totalRequests.toString()
    }
}
