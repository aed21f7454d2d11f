/*
 * Contract for barcode results given as pairs of a string resource ID and text, plus a text form.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.utils

import androidx.annotation.Keep
import java.io.Serializable

@Keep
interface BarcodeFormattedValues : Serializable {
    val taggedValues: Array<Pair<Int, String>>
    override fun toString(): String
}
