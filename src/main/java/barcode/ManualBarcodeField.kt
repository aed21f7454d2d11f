/*
 * Pairs a camera frame with an untyped result list, and compares, hashes and prints by both
 * fields.
 */
package barcode

import app.camera.CameraFrame as AdInputInfo

class ManualBarcodeField(val inputInfo: AdInputInfo, val resultList: List<*>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ManualBarcodeField) return false

        return inputInfo == other.inputInfo &&
                resultList == other.resultList
    }

    override fun hashCode(): Int {
        // resultList is List<*>, so the hash depends on the elements of whatever list is passed,
        // in their order.
        return 31 * inputInfo.hashCode() + resultList.hashCode()
    }

    override fun toString() = "ManualBarcodeField(inputInfo=$inputInfo, resultList=$resultList)"
}
