/*
 * Binds a list of camera ids into settings option rows. The row whose id equals selectedId gets
 * the selected background, dark text, a medium typeface and a check icon. Each bind also records
 * the selected row's label in selectedLabel and attaches an OptionClickListener that carries the
 * id and its label.
 */
package app.ui

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config.ViewUtils
import app.history.OptionClickListener
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class CameraIdAdapter(
    val context: Activity,
    val cameraIds: List<*>,
    var selectedId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is set only while the selected row is being bound. It stays empty until that row has
     * been bound once, and it keeps an old label if the selection changes without a rebind.
     */
    var selectedLabel = ""

    override fun getItemCount() = cameraIds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_option, parent, false)
        return CameraIdViewHolder(inflate!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as CameraIdViewHolder
        val id = cameraIds[position] as String
        val appContext = context
        val baseLabel = ViewUtils.getCameraLabel(appContext, id) ?: ""
        // Ids must be numeric or toInt throws. They are shown one-based: id "0" shows 1 plus the
        // back label, as the Settings row's summary does, and id "2" shows 3.
        val displayName = if (id == "0") {
            val index = id.toInt() + 1
            "$baseLabel $index - ${appContext.resources?.getString(R.string.camera_facing_back)}"
        } else {
            val index = id.toInt() + 1
            "$baseLabel $index"
        }
        h.title.text = displayName
        // The selection is matched on the raw id string, not on the built label.
        val isSelected = selectedId == id
        if (isSelected) {
            selectedLabel = displayName
        }
        h.itemView.setBackgroundResource(
            if (isSelected) R.drawable.bg_option_selected else R.drawable.bg_option_default
        )
        val textColor = appContext.resources.getColor(
            if (isSelected) R.color.colorTextDark else R.color.text_primary_dark
        )
        h.title.setTextColor(textColor)
        val typeface = if (isSelected) "sans-serif-medium" else "sans-serif"
        h.title.typeface = Typeface.create(typeface, Typeface.NORMAL)
        h.icon.setImageResource(if (isSelected) R.drawable.ic_check else R.drawable.bg_option_check_off)
        h.itemView.setOnClickListener(OptionClickListener(this, id, displayName, 8))
        val layoutParams = h.itemView.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            // Every row except the first gets a 10 dp top gap converted to pixels, so at density
            // 2.0 that is 20 px. The params are assigned back only when the margin differs, which
            // avoids needless layout requests.
            val topMarginPx = if (position == 0) 0 else (10 * appContext.resources.displayMetrics.density).toInt()
            if (layoutParams.topMargin != topMarginPx) {
                layoutParams.topMargin = topMarginPx
                h.itemView.layoutParams = layoutParams
            }
        }
    }
}
