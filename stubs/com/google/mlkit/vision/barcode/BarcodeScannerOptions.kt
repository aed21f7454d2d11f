// Stand-in for ML Kit's BarcodeScannerOptions (com.google.mlkit:barcode-scanning): the formats a
// scanner looks for; the default, FORMAT_ALL_FORMATS, looks for every format.
package com.google.mlkit.vision.barcode

import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeScannerOptions private constructor(val formats: Int) {
    class Builder {
        /**
         * Always all formats: ML Kit's setBarcodeFormats is not offered.
         */
        private val formats = Barcode.FORMAT_ALL_FORMATS

        fun build() = BarcodeScannerOptions(formats)
    }
}
