/*
 * Handles a tap on one option of the create filter popup by passing the fragment, the popup, the
 * matching CreateFilter and that option's label text to CreateItemsFragment.applyFilter.
 */
package app.create

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.binding.PopupCreateFilterBinding as FragmentClipboardBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateItemsFragment

// kind: 0 = all, 1 = QR, 2 = social, anything else = other
class ShareCategoryClickListener(
    val binding: FragmentClipboardBinding,
    val fragment: CreateItemsFragment,
    val popup: PopupWindow,
    val kind: Int
) : View.OnClickListener {

    /**
     * kind is fixed when the listener is built, so each option view needs its own instance; any
     * value outside 0 to 2, such as 7, falls through to OTHER.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> CreateItemsFragment.applyFilter(fragment, popup, CreateFilter.ALL, (binding.optionAll as TextView).text)
            1 -> CreateItemsFragment.applyFilter(fragment, popup, CreateFilter.QR, (binding.optionQr as TextView).text)
            2 -> CreateItemsFragment.applyFilter(fragment, popup, CreateFilter.SOCIAL, (binding.optionSocial as TextView).text)
            else -> CreateItemsFragment.applyFilter(fragment, popup, CreateFilter.OTHER, (binding.optionOther as TextView).text)
        }
    }
}
