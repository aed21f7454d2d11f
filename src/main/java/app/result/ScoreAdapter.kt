/*
 * Shows a list of score labels, each on its own background drawable, and enlarges the label that
 * matches the selected score.
 */
package app.result

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class ScoreAdapter(
    private val selectedScore: String?,
    private val scoreList:  List<String>,
    private val colorsList: MutableList<Drawable?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // Return the number of items in your data list or array
        return scoreList.size
    }

    /**
     * colorsList is read at the same index as scoreList, so it must hold at least as many entries.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Bind data to the views in your item layout
        val model: ScoreViewHolder = holder as ScoreViewHolder
        model.titleText.text = scoreList[position]
        model.itemContainer.setBackgroundDrawable(colorsList[position])

        // Only the label is lowercased, so selectedScore must already be lowercase: label "A"
        // matches "a" but never "A". Rows that don't match get no text size set here.
        if (scoreList[position].lowercase() == selectedScore)
            model.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Create the ViewHolder
        val itemView: View = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_score, parent, false)
        return ScoreViewHolder(itemView)
    }
}
