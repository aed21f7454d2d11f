package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * Looks up title and icon once per holder so binding skips findViewById; the inflated layout must
 * contain both ids.
 */
class EngineNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.settingsOptionTitle)
    val icon: ImageView = itemView.findViewById(R.id.settingsOptionIcon)
}
