package views

import android.view.View
import android.view.ViewGroup
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * Looks up the views that hand-written bindings need: a child of [root] with the given id, searched
 * below the root only (the root itself is not matched), or null when none has it.
 */
object ViewFinder {
    @JvmStatic
    fun findChildView(id: Int, root: View?): View? {
        if (root !is ViewGroup) {
            return null
        }
        for (i in 0 until root.childCount) {
            val found = root.getChildAt(i).findViewById<View>(id)
            if (found != null) {
                return found
            }
        }
        return null
    }

    @JvmStatic
    fun findChildViewById(id: Int, root: View?): View? = findChildView(id, root)

    @JvmStatic
    fun findView(id: Int, root: View?): View? = findChildView(id, root)

    @JvmStatic
    fun find(id: Int, root: View?): View? = findChildView(id, root)

    /** The icon of a scanned code's type, by the type name a History row shows ("url", "tel", ...). */
    @JvmStatic
    fun iconFor(typeName: String): Int = when (typeName.lowercase()) {
        "addressbook" -> R.drawable.create_contact
        "email_address" -> R.drawable.create_mail
        "product", "isbn", "vin" -> R.drawable.create_barcode
        "geo" -> R.drawable.create_location
        "tel" -> R.drawable.create_phone
        "sms" -> R.drawable.create_sms
        "calendar" -> R.drawable.create_calendar
        "wifi" -> R.drawable.create_wifi
        "url", "uri" -> R.drawable.create_url
        else -> R.drawable.create_text
    }
}
