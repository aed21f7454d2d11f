/*
 * Binds engine names into the same option row layout as the camera list. The row whose raw name
 * equals selectedEngine is styled as selected through its background, text colour, typeface and
 * check icon. Each row gets a SwitchClickListener that carries the raw name.
 */
package app.ui

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.SwitchClickListener
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class EngineNameAdapter(
    val context: Activity,
    val engineNames: List<*>,
    var selectedEngine: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = engineNames.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_option, parent, false)
        return EngineNameViewHolder(inflate!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as EngineNameViewHolder
        val name = engineNames[position] as String
        // Only the label is recased. Selection and the click listener keep the raw name, so
        // "Device default" still matches selectedEngine.
        val displayName = if (name == "Device default") "Device Default" else name
        h.title.text = displayName
        val isSelected = selectedEngine == name
        h.itemView.setBackgroundResource(
            if (isSelected) R.drawable.bg_option_selected else R.drawable.bg_option_default
        )
        val ctx = context
        val textColor = ctx.resources.getColor(
            if (isSelected) R.color.colorTextDark else R.color.text_primary_dark
        )
        h.title.setTextColor(textColor)
        val typeface = if (isSelected) "sans-serif-medium" else "sans-serif"
        h.title.typeface = Typeface.create(typeface, Typeface.NORMAL)
        h.icon.setImageResource(if (isSelected) R.drawable.ic_check else R.drawable.bg_option_check_off)
        h.itemView.setOnClickListener(SwitchClickListener(11, this, name))
        val layoutParams = h.itemView.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            // Rows after the first get an 8 dp top gap, for example 24 px at density 3.0, and the
            // first row gets none. The params are set back only when the value changes.
            val topMarginPx = if (position == 0) 0 else (8 * ctx.resources.displayMetrics.density).toInt()
            if (layoutParams.topMargin != topMarginPx) {
                layoutParams.topMargin = topMarginPx
                h.itemView.layoutParams = layoutParams
            }
        }
    }
}
