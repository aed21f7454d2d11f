package app.batchresult

import a2.a_2
import androidx.recyclerview.widget.z0_2

/**
 * Holds the a_2 item binding and hands its root view to the z0_2 base.
 */
class BatchResultViewHolder(val binding: a_2) : z0_2(binding.root)
