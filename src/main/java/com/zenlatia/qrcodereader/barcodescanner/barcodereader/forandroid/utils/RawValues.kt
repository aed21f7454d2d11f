/*
 * Wraps one raw barcode string as formatted values, with no field labels.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.utils

import androidx.annotation.Keep
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * Basically here to generify Raw value
 */
@Keep
class RawValues(var value: String?) : BarcodeFormattedValues {
    override val taggedValues: Array<Pair<Int, String>>
        get() {
            return mutableListOf<Pair<Int, String>>().apply {
                // A null value gives an empty array; otherwise one pair under the empty_str
                // resource.
                value?.let { add(R.string.empty_str to it) }
            }.toTypedArray()
        }

    override fun toString(): String {
        return "Value:$value"
    }
}
