/*
 * Stores one scanned code as a row in the Room result table, holding its raw text, raw bytes,
 * numeric format, optional image path and user flags. Room ignores the text entry and date. When
 * they are unset they are rebuilt from rawValues, format and dateInMillis, and their setters write
 * those columns back. parsedResult runs the entry through the parsers in order, and resultType and
 * toString build labels from that result.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.barcode.encode.BarcodeFormat
import app.barcode.encode.TextEntry
import parser.ParsedResult2
import parser.ResultParser
import parser.TextResult
import logging.AdLogger
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Entity(tableName = "result")
@Keep
class ResultModel : Serializable {
    @ColumnInfo(name = "rawValueString")
    var rawValues = ""

    @ColumnInfo(name = "rawByteArray")
    var rawBytes: ByteArray? = null

    @ColumnInfo(name = "format")
    var format = 0

    @ColumnInfo(name = "displayValue")
    var displayValue: String? = null

    @Ignore
    @Transient
    var formattedValues: TextEntry? = null
        get() {
            // format is an index into BarcodeFormat.values(), so format 0 gives the first declared
            // constant and a stored value outside the range throws.
            if (field == null) return TextEntry(rawValues, BarcodeFormat.values()[format])
            return field
        }
        set(value) {
            field = value
            // A null entry stores an empty string.
            rawValues = value?.text ?: ""
        }

    @ColumnInfo(name = "scannedImagePath")
    var scannedImagePath: String? = null

    var dateInMillis: Long = 0

    @Ignore
    var date: Date? = null
        get() = if (field == null) Date(dateInMillis) else field
        set(value) {
            field = value
            dateInMillis = date?.time ?: 0L
        }

    @Ignore
    var isAdView = false

    @ColumnInfo(name = "isFavorite")
    var isfavorite = false

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "user_Id")
    var user_Id = 0

    @ColumnInfo(name = "isChecked")
    var isChecked = false

    @ColumnInfo(name = "isHeader")
    var isHeader = false

    @ColumnInfo(name = "user_notes")
    var userNotes: String? = null

    @get:Ignore
    val parsedResult: ParsedResult2?
        get() {
            val stringTextEntry = formattedValues
            for (rs in ResultParser.parsers) {
                // The entry is parsed again on every read; the first parser that returns non-null
                // wins, otherwise a plain TextResult is returned.
                val result = rs.parse(stringTextEntry!!)
                if (result != null) return result
            }
            return TextResult(stringTextEntry!!.text)
        }

    @get:Ignore
    val resultType: String
        get() {
            val parsedResult = parsedResult
            // A type of 0 means the result has no type
            if (parsedResult != null && parsedResult.type != 0) {
                val string = AdLogger.typeName(parsedResult.type)
                // Any type named uri, in any case, is shown as URL; a zero or missing type also
                // yields URL.
                if (string.equals("uri", ignoreCase = true)) return "URL" else return string
            }
            return "URL"
        }

    /**
     * Delegates with user_Id 0, then sets formattedValues and date through their setters, so
     * rawValues ends up replaced by the entry's text.
     */
    constructor(
        rawValues: String,
        rawBytes: ByteArray?,
        format: Int,
        displayValues: String?,
        formattedValues: TextEntry,
        scannedImagePath: String?,
        date: Date = Date(),
        isfavorite: Boolean = false,
        ischecked: Boolean = false,
        isHeader: Boolean = false,
        notes: String? = null
    ) : this(rawValues, rawBytes) {
        this.format = format
        displayValue = displayValues
        this.formattedValues = formattedValues
        this.scannedImagePath = scannedImagePath
        this.date = date
        this.isfavorite = isfavorite
        this.isChecked = ischecked
        this.isHeader = isHeader
        userNotes = notes
    }

    /**
     * Leaving user_Id at 0 lets Room generate the key on insert.
     */
    constructor(rawValues: String, rawBytes: ByteArray?, user_Id: Int = 0) {
        this.rawValues = rawValues
        this.rawBytes = rawBytes
        this.user_Id = user_Id
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Each read of parsedResult parses again, so toString parses the data twice.
        val firstResult = parsedResult
        if (firstResult != null)
            sb.append("Type : " + AdLogger.typeName(firstResult!!.type))
        sb.append('\n')
        val date = date
        if (date != null) sb.append(
            SimpleDateFormat("MM - dd - yyyy", Locale.getDefault())
                .format(date)
        )
        sb.append('\n')
        val secondResult = parsedResult
        if (secondResult != null)
            sb.append(secondResult!!.getDisplayResult())
        return sb.toString()
    }
}
