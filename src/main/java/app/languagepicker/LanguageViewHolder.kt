/*
 * Holds one language row and, when created, loads drawables and the accent color into the
 * adapter's shared fields that bind reads.
 */
package app.languagepicker

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import app.core.ComponentHolder
import app.holder.SwitchClickListener

class LanguageViewHolder(
    val adapter: LanguageAdapter,
    val binding: ComponentHolder,
) : RecyclerView.ViewHolder(binding.first as LinearLayout) {
    /**
     * Runs for every new holder, so the adapter's fields are overwritten each time with the same
     * resources.
     */
    init {
        val root = binding.first as LinearLayout

        with(adapter) {
            selectedBackground =
                root.context.getDrawable(R.drawable.checked_language_background)

            unselectedBackground =
                root.context.getDrawable(R.drawable.unchecked_language_background)

            selectedTextColor =
                root.context.getColor(R.color.colorAccent)
        }

        itemView.setOnClickListener(
            SwitchClickListener(6, this, adapter)
        )
    }
}
