/*
 * Keeps direct references to one action row's icon, label and click area for a RecyclerView
 * adapter to bind.
 */
package app.result

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ActionViewHolder(
    root: ViewGroup,
    val icon: ImageView,
    val name: TextView,
    val clickTarget: LinearLayout,
) : RecyclerView.ViewHolder(root)
