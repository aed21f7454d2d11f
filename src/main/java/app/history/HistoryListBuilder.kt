/*
 * Turns a flat list of scans and creations into an adapter list with date header rows. Each item's
 * date is formatted with the shared AdLoadState.dateFormat, and when the result differs from the
 * last header's, a copy of the item flagged as a header goes in first. Input order is kept, so a
 * date that comes back after a different date gets a second header.
 */
package app.history

import android.text.TextUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

internal object HistoryListBuilder {
    /** Copies [list] without nulls and puts a header copy of an item before each new date. */
    fun withDateHeaders(list: List<Any?>): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        // One tracker is shared by both model types, so a scan and a creation on the same date
        // fall under one header.
        var headerDate = ""
        for (item in list) {
            if (item == null) continue
            when (item) {
                is ResultModel -> {
                    // The original is reset to a normal row, so an object that was flagged before
                    // is not shown as a header.
                    item.isHeader = false
                    val itemDate = AdLoadState.dateFormat.format(item.date)
                    if (!TextUtils.equals(headerDate, itemDate.toString())) {
                        headerDate = itemDate.toString()
                        // The copy forces formattedValues and date with !!, so a null in either
                        // throws here.
                        result.add(
                            ResultModel(
                                item.rawValues,
                                item.rawBytes,
                                item.format,
                                item.displayValue,
                                item.formattedValues!!,
                                item.scannedImagePath,
                                item.date!!,
                                item.isfavorite,
                                false
                            ).apply { isHeader = true }
                        )
                    }
                }
                is CreationModel -> {
                    item.isHeader = false
                    val itemDate = AdLoadState.dateFormat.format(item.date)
                    if (!TextUtils.equals(headerDate, itemDate.toString())) {
                        headerDate = itemDate.toString()
                        result.add(
                            CreationModel(
                                item.formattedData, item.title, item.type!!,
                                item.date!!, item.isfavorite, false
                            ).apply { isHeader = true }
                        )
                    }
                }
            }
            // Items that are neither model get no header and leave headerDate unchanged.
            result.add(item)
        }
        return result
    }
}
