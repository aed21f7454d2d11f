/*
 * The ComponentHolder's first element must be a LinearLayout; it becomes the item view.
 */
package app.paywall

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.ComponentHolder

class SlideViewHolder(
    val binding: ComponentHolder,
) : RecyclerView.ViewHolder(binding.first as LinearLayout)
