/*
 * Wraps a view binding and passes its root view to the RecyclerView view holder.
 */
package app.batchresult

import app.ui.binding.ProfileCardBinding as a_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as z0_2

class BatchResultViewHolder(val binding: a_2) : z0_2(binding.root)
