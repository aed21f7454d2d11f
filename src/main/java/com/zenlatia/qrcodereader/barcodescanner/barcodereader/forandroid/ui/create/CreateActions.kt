/*
 * Lists every kind of code the create screen can build; each entry carries a string resource id
 * for its title, an accent colour parsed from a hex string and a drawable resource id for its
 * image. Being Serializable, an entry can travel in a Bundle or Intent extra, and @Keep stops code
 * shrinking from stripping or renaming it.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import android.graphics.Color
import androidx.annotation.Keep
import java.io.Serializable

/**
 * No entry passes iconColorDefault, so every entry has the same default. The properties are var
 * and each entry is a single shared instance, so changing a value at run time changes it for every
 * user of that constant.
 */
@Keep
enum class CreateActions(
    var title: Int,
    var iconColor: Int,
    var images: Int,
    var iconColorDefault: Int = Color.parseColor("#ffab41")
) : Serializable {

    /**
     * Color.parseColor runs once per entry when the enum is first initialized, and a malformed
     * string throws IllegalArgumentException, so the whole enum would fail to load.
     */
    CLIPBOARD(2131820719, Color.parseColor("#4991FE"), 2131165682),
    URL(2131821603, Color.parseColor("#00aeef"), 2131165915),
    TEXT(2131821599, Color.parseColor("#78909c"), 2131165902),
    CONTACT(2131821583, Color.parseColor("#3ABAC9"), 2131165686),
    EMAIL(2131820777, Color.parseColor("#f14336"), 2131165717),
    SMS(2131821596, Color.parseColor("#007AFF"), 2131165886),
    GEO(2131821589, Color.parseColor("#ff1744"), 2131165736),
    TEL(2131821598, Color.parseColor("#5E5E5E"), 2131165787),
    EVENT(2131821576, Color.parseColor("#f17000"), 2131165663),
    WIFI(2131821606, Color.parseColor("#2394BC"), 2131165922),
    MY_CARD(2131821593, Color.parseColor("#f17000"), 2131165778),
    FACEBOOK(2131821588, Color.parseColor("#2497ff"), 2131165721),
    WHATSAPP(2131821605, Color.parseColor("#2497ff"), 2131165921),
    VIBER(2131821604, Color.parseColor("#2497ff"), 2131165916),
    TWITTER(2131821600, Color.parseColor("#2497ff"), 2131165908),
    /**
     * Eight hex digits are read as alpha, red, green, blue, so this colour sets its own alpha;
     * six-digit strings get full opacity.
     */
    INSTAGRAM(2131821591, Color.parseColor("#FFFF543E"), 2131165757),
    SPOTIFY(2131821597, Color.parseColor("#00D95F"), 2131165898),
    YOUTUBE(2131821607, Color.parseColor("#D8362A"), 2131165924),
    PAY_PAL(2131821594, Color.parseColor("#324D5B"), 2131165786),
    APPS(2131821573, Color.parseColor("#324D5B"), 2131165643),
    PRODUCT(2131821595, Color.parseColor("#424242"), 2131165794),
    /**
     * From here down, the barcode formats share one colour and one image and differ only in their
     * title.
     */
    ISBN(2131821592, Color.parseColor("#424242"), 2131165650),
    EAN_8(2131821586, Color.parseColor("#424242"), 2131165650),
    EAN_13(2131821585, Color.parseColor("#424242"), 2131165650),
    UPC_E(2131821602, Color.parseColor("#424242"), 2131165650),
    UPC_A(2131821601, Color.parseColor("#424242"), 2131165650),
    CODE39(2131821580, Color.parseColor("#424242"), 2131165650),
    CODE93(2131821581, Color.parseColor("#424242"), 2131165650),
    CODE128(2131821579, Color.parseColor("#424242"), 2131165650),
    ITF(2131821590, Color.parseColor("#424242"), 2131165650),
    PDF417(2131821582, Color.parseColor("#424242"), 2131165650),
    CODABAR(2131821578, Color.parseColor("#424242"), 2131165650),
    DATAMATRIX(2131821584, Color.parseColor("#424242"), 2131165650),
    AZTEC(2131821574, Color.parseColor("#424242"), 2131165650)
}
