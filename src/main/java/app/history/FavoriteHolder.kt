/*
 * Binds one history row to either a scanned result or a created code, and flips that row's
 * selection. The adapter creates this holder for view types 0 and 1 and calls bind from
 * onBindViewHolder with the item at that position. bind reads the adapter's activity and shared
 * date format, and attaches click listeners that receive the adapter, this holder and the model.
 * toggleChecked flips the model's isChecked flag, redraws the row background, recomputes the
 * adapter's allChecked flag and passes every checked model to AdLoadState.onSelection. Selection
 * state lives on the models, so a later rebind shows whatever toggleChecked last stored.
 */
package app.history

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.datastore.preferences.protobuf.Y_2
import androidx.recyclerview.widget.RecyclerView
import logging.AdLogger
import app.config.ViewUtils
import app.create.CreateActionGroups
import app.holder.SwitchClickListener
import app.ui.binding.ProfileCardBinding
import views.ViewFinder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import java.util.Locale

/**
 * Keeps the adapter so that bind and toggleChecked can read its activity, date format and items
 * and can write its allChecked flag.
 */
class FavoriteHolder(val adapter: HistoryAdapter, val binding: ProfileCardBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * Each branch sets every view it uses, including hiding or blanking the ones it does not need,
     * because a recycled view otherwise keeps the previous item's content. An item that is neither
     * model type leaves the views untouched.
     */
    fun bind(position: Int, severside_name: Any?) {
        if (severside_name is ResultModel) {
            if (severside_name.isChecked) {
                // The background comes from the model's isChecked, using the same pair of
                // resources that toggleChecked switches between.
                this.binding.footerLayout.setBackgroundResource(2131165451)
            } else {
                this.binding.footerLayout.setBackgroundResource(2131165450)
            }
            // A stored scan image wins. Otherwise the barcode is redrawn from the formatted text
            // and format, and with no text the image is cleared by passing a null bitmap.
            if (severside_name.scannedImagePath != null) {
                this.binding.imageTwo.setImageURI(Uri.parse(severside_name.scannedImagePath))
            } else {
                val code_expression: String? = severside_name.formattedValues?.text
                val renderCodeBitmap: Bitmap? = if (code_expression != null) {
                    ViewUtils.createBarcodeBitmap(
                        code_expression,
                        severside_name.format
                    )
                } else {
                    null
                }
                this.binding.imageTwo.setImageBitmap(renderCodeBitmap)
            }
            // A missing, zero or "uri" type falls back to the generic text type
            var json_config_video_type: String? = null
            val parsedResult = severside_name.parsedResult
            if (parsedResult != null && parsedResult.typeCode != 0) {
                json_config_video_type = AdLogger.typeName(parsedResult.typeCode)
                if (json_config_video_type.equals("uri", ignoreCase = true)) {
                    json_config_video_type = null
                }
            }
            val typeName: String =
                json_config_video_type ?: this.adapter.activity.getString(2131821603).lowercase(Locale.ROOT)
            // The display form upper-cases the first character and lower-cases the rest, so a type
            // name of "EMAIL" is split into "E" and "mail". The icon lookup below uses the
            // unmodified typeName.
            val displayType = Y_2.D(
                typeName.substring(0, 1).uppercase(Locale.getDefault()),
                typeName.substring(1).lowercase(Locale.getDefault())
            )
            this.binding.labelFour.setText(displayType)
            this.binding.imageThree.setImageResource(ViewFinder.iconFor(typeName))
            this.binding.labelFive.setText(severside_name.parsedResult?.displayText())
            // The notes label and the notes text are shown together (0 is View.VISIBLE) or hidden
            // together with the text cleared.
            if (severside_name.userNotes != null) {
                this.binding.labelTwo.visibility = 0
                this.binding.labelThree.visibility = 0
                this.binding.labelThree.setText(severside_name.userNotes)
            } else {
                this.binding.labelTwo.visibility = View.GONE
                this.binding.labelThree.visibility = View.GONE
                this.binding.labelThree.text = ""
            }
            this.binding.labelOne.setText(this.adapter.dateFormat.format(severside_name.dateInMillis))
            // Result rows pass 0 to both root listeners, while created-code rows pass 2 for the
            // click and 1 for the long click.
            this.binding.rootLayout.setOnClickListener(OptionClickListener(adapter, this@FavoriteHolder, severside_name, 0))
            this.binding.rootLayout.setOnLongClickListener(ItemLongClickListener(this@FavoriteHolder, severside_name, 0))
            // The favorite icon is one of two resources chosen by isfavorite. Tapping it goes to
            // OptionClickListener for a result and to SwitchClickListener for a created code.
            if (severside_name.isfavorite) {
                this.binding.imageOne.setImageResource(2131165752)
            } else {
                this.binding.imageOne.setImageResource(2131165751)
            }
            this.binding.imageOne.setOnClickListener(OptionClickListener(severside_name, binding, adapter))
            this.binding.imageFour.setOnClickListener(ActionClickListener(adapter, severside_name, position, 1))
            return
        }
        if (severside_name is CreationModel) {
            if (severside_name.isChecked) {
                this.binding.footerLayout.setBackgroundResource(2131165451)
            } else {
                this.binding.footerLayout.setBackgroundResource(2131165450)
            }
            this.binding.labelFour.text = severside_name.type?.title?.let { this.adapter.activity.getString(it) }
            // The title is used only when it is non-null and non-empty, so a title of "" falls
            // back to formattedData.
            this.binding.labelFive.text =
                if (severside_name.title != null && severside_name.title?.length ?: 0 > 0) severside_name.title else severside_name.formattedData
            if (severside_name.userNotes != null) {
                this.binding.labelTwo.visibility = 0
                this.binding.labelThree.visibility = 0
                this.binding.labelThree.setText(severside_name.userNotes)
            } else {
                this.binding.labelTwo.visibility = View.GONE
                this.binding.labelThree.visibility = View.GONE
                this.binding.labelThree.text = ""
            }
            // date is asserted non-null. A null date throws here, and onBindViewHolder catches the
            // exception, leaving the rest of this row unbound.
            this.binding.labelOne.setText(this.adapter.dateFormat.format(severside_name.date!!))
            this.binding.rootLayout.setOnClickListener(OptionClickListener(adapter, this@FavoriteHolder, severside_name, 2))
            this.binding.rootLayout.setOnLongClickListener(ItemLongClickListener(this@FavoriteHolder, severside_name, 1))
            if (severside_name.isfavorite) {
                this.binding.imageOne.setImageResource(2131165752)
            } else {
                this.binding.imageOne.setImageResource(2131165751)
            }
            this.binding.imageOne.setOnClickListener(SwitchClickListener(5, severside_name, this@FavoriteHolder))
            this.binding.imageFour.setOnClickListener(SaveClickListener(position, 1, this@FavoriteHolder, adapter, severside_name))
            // The icon is cleared first so that a recycled row does not keep the previous item's
            // icon when this model has no type.
            this.binding.imageThree.setImageResource(0)
            severside_name.type?.let {
                this.binding.imageThree.setImageResource(CreateActionGroups.iconResource(it))
            }
            // A rendered preview is preferred. Without one, the image is cleared and then replaced
            // by the type's stock image if a type exists.
            this.binding.imageTwo.scaleType = ImageView.ScaleType.CENTER_CROP
            val renderCreationBitmap: Bitmap? = ViewUtils.renderCreationBitmap(severside_name, severside_name.formattedData)
            if (renderCreationBitmap  != null) {
                this.binding.imageTwo.setImageBitmap(renderCreationBitmap )
                return
            }
            this.binding.imageTwo.setImageResource(0)
            severside_name.type?.let {
                this.binding.imageTwo.setImageResource(it.images)
            }
        }
    }

    /**
     * Takes the same item object that bind received. The background it sets matches what a rebind
     * would draw from the new isChecked value.
     */
    fun toggleChecked(severside_name: Any?) {
        if (severside_name is ResultModel) {
            if (severside_name.isChecked){
                severside_name.isChecked = false
                this.binding.footerLayout.setBackgroundResource(2131165450)
            } else {
                severside_name.isChecked = true
                this.binding.footerLayout.setBackgroundResource(2131165451)
            }
        } else if (severside_name is CreationModel) {
            if (severside_name.isChecked){
                severside_name.isChecked = false
                this.binding.footerLayout.setBackgroundResource(2131165450)
            } else {
                severside_name.isChecked = true
                this.binding.footerLayout.setBackgroundResource(2131165451)
            }
        }
        // Stops at the first checked item; unchecked items before it reset the flag
        for (result in this.adapter.items!!) {
            if (result is ResultModel) {
                if (result.isChecked) {
                    this.adapter.allChecked = true
                    break
                }
                this.adapter.allChecked = false
            } else if (result is CreationModel) {
                if (result.isChecked) {
                    this.adapter.allChecked = true
                    break
                }
                this.adapter.allChecked = false
            }
        }
        val currentItems = this.adapter.items
        // Collects the checked models in list order. The result is null when the adapter has no
        // items.
        val selectedItems = currentItems?.let { globalItems ->
            val checkedItems = ArrayList<Any?>()
            for (result in 0 until globalItems.size) {
                if (globalItems[result] is ResultModel) {
                    if ((globalItems[result] as ResultModel?)!!.isChecked){
                        checkedItems.add(globalItems[result])
                    }
                } else {
                    if (globalItems[result] is CreationModel){
                        if ((globalItems[result] as CreationModel).isChecked){
                            checkedItems.add(globalItems[result])
                        }

                    }
                }
            }
            checkedItems
        }
         // The callback is optional, so nothing is reported when AdLoadState.onSelection is null.
         AdLoadState.onSelection?.invoke(selectedItems)
    }
}
