/*
 * Row holder for the score list that looks up its container and title views once per inflated row.
 */
package app.result

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class ScoreViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
    val itemContainer: ConstraintLayout = itemView.findViewById(R.id.item_container)
    val titleText: TextView = itemView.findViewById(R.id.tv_name)
}
