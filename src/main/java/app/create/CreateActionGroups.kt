/*
 * Splits the CreateActions values into social, content and remaining groups, and maps each action
 * to an icon drawable resource. The two explicit lists set their own display order. The third
 * group is derived from them and follows the enum's declaration order.
 */
package app.create

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions.*

/**
 * Groups of create actions and the icon drawable for each action.
 */
object CreateActionGroups {

    val socialActions = listOf(
        FACEBOOK, INSTAGRAM, WHATSAPP, YOUTUBE,
        SPOTIFY, TWITTER, VIBER, PAY_PAL, APPS
    )

    val contentActions = listOf(
        CLIPBOARD, URL, TEXT, CONTACT, EMAIL, SMS, GEO, TEL, EVENT, WIFI, MY_CARD
    )

    // Must stay below the two lists: object properties initialize in declaration order, so moving
    // this line up would read them before they are set. Set subtraction keeps enum order, and any
    // new enum value lands here unless it is added to one of the lists.
    val otherActions = CreateActions.values().asList() - socialActions.toSet() - contentActions.toSet()

    // Any action without its own branch falls back to the enum's own images value.
    fun iconResource(actions: CreateActions): Int {
        return when (actions) {
            CLIPBOARD -> R.drawable.create_clip
            URL -> R.drawable.create_url
            TEXT -> R.drawable.create_text
            CONTACT -> R.drawable.create_contact
            EMAIL -> R.drawable.create_mail
            SMS -> R.drawable.create_sms
            GEO -> R.drawable.create_location
            TEL -> R.drawable.create_phone
            EVENT -> R.drawable.create_calendar
            WIFI -> R.drawable.create_wifi
            MY_CARD -> R.drawable.create_vcard
            FACEBOOK -> R.drawable.s_fb
            INSTAGRAM -> R.drawable.s_ins
            WHATSAPP -> R.drawable.s_wa
            YOUTUBE -> R.drawable.s_yt
            SPOTIFY -> R.drawable.s_spoti
            TWITTER -> R.drawable.s_twittwer
            VIBER -> R.drawable.s_vi
            PAY_PAL -> R.drawable.s_paypal
            APPS -> R.drawable.s_app
            PRODUCT -> R.drawable.create_shopping_bag
            PDF417 -> R.drawable.create_pdf
            DATAMATRIX -> R.drawable.create_data_matrix
            AZTEC -> R.drawable.create_aztec
            // These ten linear formats all share one generic barcode icon.
            ISBN, EAN_8, EAN_13, UPC_E, UPC_A, CODE39, CODE93, CODE128, ITF, CODABAR -> R.drawable.create_barcode

            else -> actions.images
        }
    }
}
