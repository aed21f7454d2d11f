/*
 * Holds a bitmap, a barcode result and a manual-entry flag, and builds equality, hash and text
 * from all three.
 */
package barcode

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.common.Barcode as NativeAdItem

class BarcodeField(val bitmap: Bitmap, val result: NativeAdItem, val isFromManual: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BarcodeField) return false

        return bitmap == other.bitmap &&
                result == other.result &&
                isFromManual == other.isFromManual
    }

    override fun hashCode(): Int {
        // A true flag hashes as 1231 and a false one as 1237, so an equal bitmap and result with
        // different flags still hash apart.
        return 31 * (31 * bitmap.hashCode() + result.hashCode()) + isFromManual.hashCode()
    }

    override fun toString() = "BarcodeField(bitmap=$bitmap, result=$result, isFromManual=$isFromManual)"
}
