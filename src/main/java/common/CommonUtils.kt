package common

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * Type names are matched upper-cased, so "url" also gets the URL icon. Any unlisted name, an empty
 * one included, gets the text icon.
 */
object CommonUtils {
    /** The icon of a scanned code's type name ("URL", "WIFI", ...); plain text for any other. */
    fun iconForType(type: String): Int = when (type.uppercase()) {
        "URL", "URI" -> R.drawable.create_url
        "WIFI" -> R.drawable.create_wifi
        "EMAIL", "EMAIL_ADDRESS" -> R.drawable.create_mail
        "TEL", "PHONE" -> R.drawable.create_phone
        "SMS" -> R.drawable.create_sms
        "ADDRESSBOOK", "CONTACT" -> R.drawable.create_contact
        "GEO", "LOCATION" -> R.drawable.create_location
        "CALENDAR", "EVENT" -> R.drawable.create_calendar
        "PRODUCT", "ISBN" -> R.drawable.create_shopping_bag
        else -> R.drawable.create_text
    }
}
