/*
 * Stores a user-created code as a row in the Room creation table and renders it as a readable
 * summary. Room ignores the in-memory type and date. They are persisted through the _type and
 * dateInMillis fields, which their setters fill and their getters fall back to after a load.
 * toString parses the data with the first parser that matches, then prints the type name, an MM -
 * dd - yyyy date and the display text.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.barcode.encode.TextEntry
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import parser.ParsedResult2
import parser.ResultParser
import parser.TextResult
import logging.AdLogger
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Entity(tableName = "creation")
@Keep
class CreationModel : Serializable {
    @ColumnInfo(name = "title")
    var title: String? = null

    @ColumnInfo(name = "formattedData")
    var formattedData: String = ""

    // Stored form of the type; the type setter keeps it in step with the in-memory type
    var _type: String? = null
        get() = field

    /**
     * After a load only _type is filled, so the getter rebuilds the enum by name;
     * CreateActions.valueOf throws if the stored name matches no constant.
     */
    @Ignore
    var type: CreateActions? = null
        get() {
            if (field == null) {
                return _type?.let { CreateActions.valueOf(it) }
            }
            return field
        }
        set(value) {
            field = value
            _type = value?.name
        }

    /**
     * A stored value of zero or less reads as 0; the date setter keeps it in step with date.
     */
    var dateInMillis: Long = 0
        get() {
            if (field > 0L) return field
            return 0L
        }

    @Ignore
    var date: Date? = null
        get() {
            // After a load only dateInMillis is set, so this getter never returns null; a row with
            // no stored date reads as Date(0).
            if (field == null) {
                return Date(dateInMillis)
            }
            return field
        }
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

    /**
     * Delegates with user_Id 0 so Room generates the key on insert, and assigns type and date
     * through their setters so their stored columns get filled.
     */
    constructor(formattedData: String, title: String?, type: CreateActions, date: Date = Date(), isfavorite: Boolean = false, ischecked: Boolean = false, isHeader: Boolean = false, notes: String? = null) : this(formattedData) {
        this.title = title
        this.formattedData = formattedData
        this.type = type
        this.date = date
        this.isfavorite = isfavorite
        this.isChecked = ischecked
        this.isHeader = isHeader
        userNotes = notes
    }

    constructor(formattedData: String, user_Id: Int = 0) {
        this.formattedData = formattedData
        this.user_Id = user_Id
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Tries parsers in ResultParser.parsers order, keeps the first non-null result, and falls
        // back to plain text.
        val parsedResult = run {
            val stringTextEntry = TextEntry(formattedData, null)
            var result: ParsedResult2? = null
            for (rs in ResultParser.parsers) {
                result = rs.parse(stringTextEntry)
                if (result != null) break
            }
            result ?: TextResult(stringTextEntry.text)
        }
        sb.append(
            "Type : " + AdLogger.typeName(
                parsedResult.type
            )
        )
        sb.append('\n')
        val date = date
        if (date != null) sb.append(
            SimpleDateFormat("MM - dd - yyyy", Locale.getDefault())
                .format(date)
        )
        sb.append('\n').append(parsedResult.getDisplayResult())
        return sb.toString()
    }
}
