/*
 * Routes one untyped argument to the branch picked by the integer fixed at construction, casting
 * the argument to whatever that branch needs. Branches 0 to 5 run one SQL statement on a supplied
 * connection, either deleting rows from or reading every row of the result and creation tables,
 * and each closes the statement it prepares in a finally block. Branches 6 to 8 read an onboarding
 * step or work on a statement the caller prepared and still owns. Most later branches take a
 * Context and run a result-screen action whose payload is the value of a ResultActionType entry,
 * so that value must be set before invoke runs. With no payload or one of the wrong type, most
 * actions do nothing and return Unit.
 */
package app.dispatch

import app.analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.actions.ResultActionType
import app.core.insertContact
import app.core.isAppInstalled
import app.core.sendEmail
import app.config.ViewUtils.createBarcodeBitmap as toBitmap
import datautil.PrintJobBuilder
import parsed.AddressBookResult
import parsed.EmailResult
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.OnboardingStep
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import events.EventFactory
import logging.AnalyticsLogger
import app.support.RemoveAdsSession
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import java.net.URLEncoder

/**
 * Single-argument function whose [type] selects the work done: Room queries on the
 * result and creation tables, or a result-screen action reading its payload from
 * the matching [ResultActionType] entry.
 */
class ResultActionHandler(@JvmField val type: Int) : Function1<Any?, Any?> {

    /**
     * An argument of the wrong class for the chosen branch makes the cast throw ClassCastException
     * before any work is done. Database branches return an Int count or a list, branch 7 returns a
     * Boolean, and action branches return Unit.
     */
    override fun invoke(p1: Any?): Any? = when (type) {
        0 -> {
            val connection = p1 as SQLiteConnection
            // Deletes the row holding the highest user_Id, which may not be the most recently
            // dated row. On an empty table the subquery yields NULL, the equality matches nothing,
            // and the count returned is 0.
            val statement =
                connection.prepare("DELETE FROM result WHERE user_Id =(SELECT MAX(user_Id) FROM result)")
            try {
                statement.step()
                // Must run after step and before close so it reports the rows changed by this
                // DELETE. That value is the branch's result, for example 1 when the newest row was
                // removed.
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }

        1 -> {
            val connection = p1 as SQLiteConnection
            // Same as branch 0 but on the creation table. Duplicate highest ids cannot occur
            // unless user_Id is non-unique, and then every matching row would go.
            val statement =
                connection.prepare("DELETE FROM creation WHERE user_Id =(SELECT MAX(user_Id) FROM creation)")
            try {
                statement.step()
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }

        2 -> {
            val connection = p1 as SQLiteConnection
            // Clears the whole result table, and the returned count is the number of rows it held.
            // Running it on an empty table returns 0.
            val statement = connection.prepare("DELETE  FROM result")
            try {
                statement.step()
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }

        3 -> {
            val connection = p1 as SQLiteConnection
            // Rows come back newest first by dateInMillis. The returned list is empty when the
            // table is empty.
            val statement = connection.prepare("SELECT * FROM result ORDER BY dateInMillis DESC")
            try {
                // Indexes are looked up once, before the loop, and reused for every row. A column
                // missing from the table throws here, before any row is read.
                val rawValuesIndex = getColumnIndexOrThrow(statement, "rawValues")
                val rawBytesIndex = getColumnIndexOrThrow(statement, "rawBytes")
                val userIdIndex = getColumnIndexOrThrow(statement, "user_Id")
                val formatIndex = getColumnIndexOrThrow(statement, "format")
                val isFavoriteIndex = getColumnIndexOrThrow(statement, "isfavorite")
                val userNotesIndex = getColumnIndexOrThrow(statement, "userNotes")
                val displayValueIndex = getColumnIndexOrThrow(statement, "displayValue")
                val scannedImagePathIndex = getColumnIndexOrThrow(statement, "scannedImagePath")
                val dateInMillisIndex = getColumnIndexOrThrow(statement, "dateInMillis")
                val arr = mutableListOf<ResultModel>()
                while (statement.step()) {
                    val rawValues = statement.getText(rawValuesIndex)
                    // Nullable columns are tested with isNull so SQL NULL becomes Kotlin null.
                    // Columns read without that test are treated as never null.
                    val rawBytes = if (statement.isNull(rawBytesIndex)) null else statement.getBlob(rawBytesIndex)
                    val rowId = statement.getLong(userIdIndex).toInt()
                    val model = ResultModel(rawValues, rawBytes, rowId)
                    model.format = statement.getLong(formatIndex).toInt()
                    // The flag is stored as an integer, so 0 maps to false and any other value,
                    // such as 1, maps to true.
                    model.isfavorite = statement.getLong(isFavoriteIndex).toInt() != 0
                    model.userNotes =
                        if (statement.isNull(userNotesIndex)) null else statement.getText(userNotesIndex)
                    model.displayValue =
                        if (statement.isNull(displayValueIndex)) null else statement.getText(displayValueIndex)
                    model.scannedImagePath =
                        if (statement.isNull(scannedImagePathIndex)) null else statement.getText(scannedImagePathIndex)
                    model.dateInMillis = statement.getLong(dateInMillisIndex)
                    arr.add(model)
                }
                arr
            } finally {
                statement.close()
            }
        }

        4 -> {
            val connection = p1 as SQLiteConnection
            // Reads the creation table the same way branch 3 reads the result table: newest first,
            // with columns resolved once and NULL mapped to null for title, userNotes and _type.
            val statement = connection.prepare("SELECT * FROM creation ORDER BY dateInMillis DESC")
            try {
                val formattedDataIndex = getColumnIndexOrThrow(statement, "formattedData")
                val userIdIndex = getColumnIndexOrThrow(statement, "user_Id")
                val titleIndex = getColumnIndexOrThrow(statement, "title")
                val isFavoriteIndex = getColumnIndexOrThrow(statement, "isfavorite")
                val userNotesIndex = getColumnIndexOrThrow(statement, "userNotes")
                val typeIndex = getColumnIndexOrThrow(statement, "_type")
                val dateInMillisIndex = getColumnIndexOrThrow(statement, "dateInMillis")
                val arr = mutableListOf<CreationModel>()
                while (statement.step()) {
                    val formattedData = statement.getText(formattedDataIndex)
                    val rowId = statement.getLong(userIdIndex).toInt()
                    val model = CreationModel(formattedData, rowId)
                    model.title = if (statement.isNull(titleIndex)) null else statement.getText(titleIndex)
                    model.isfavorite = statement.getLong(isFavoriteIndex).toInt() != 0
                    model.userNotes =
                        if (statement.isNull(userNotesIndex)) null else statement.getText(userNotesIndex)
                    // The _type column is read as text and kept as text. Nothing here checks it
                    // against known kinds.
                    model._type = if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                    model.dateInMillis = statement.getLong(dateInMillisIndex)
                    arr.add(model)
                }
                arr
            } finally {
                statement.close()
            }
        }

        5 -> {
            val connection = p1 as SQLiteConnection
            // Clears the whole creation table and returns how many rows were removed.
            val statement = connection.prepare("DELETE  FROM creation")
            try {
                statement.step()
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }

        6 -> (p1 as OnboardingStep).id

        // Advances the caller's statement by one step and returns whether a row is available. The
        // statement is not closed here.
        7 -> (p1 as SQLiteStatement).step()

        8 -> {
            val statement = p1 as SQLiteStatement
            // Collects column 0 of each remaining row as an Int, for example rows 4, 9 give [4,
            // 9], and no rows give an empty list. Closing the statement is left to the caller.
            buildList {
                while (statement.step()) {
                    add(statement.getLong(0).toInt())
                }
            }
        }

        // Type 9, which no code selects and whose classes no file holds, is in ResultActionHandlerSdkBranches.kt.
        9 -> Unit

        10 -> {
            val context = p1 as Context
            Analytics.initialize(context, false)
            // The number is put into a tel: URI unencoded and opened with the dial action.
            // runCatching swallows any failure, so a device with no dialer shows nothing.
            val number = ResultActionType.DIAL.value as? String
            if (number != null) {
                runCatching {
                    context.startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:$number")))
                }
            }
            Unit
        }

        11 -> {
            val context = p1 as Context
            val query = ResultActionType.SEARCH_BOOK.value as? String
            if (query != null) {
                RemoveAdsSession.openUrl(
                    context,
                    Uri.parse(
                        "https://books.google.com/books?vid=isbn" + URLEncoder.encode(
                            query, "UTF-8"
                        )
                    ).toString()
                )
            }
            Unit
        }

        12 -> {
            val context = p1 as Context
            val contact = ResultActionType.ADD_CONTACT.value
            // A contact result supplies name, phones, org and title, but only its first email and
            // first address. Names are joined with spaces, so ["Ann", "Lee"] becomes "Ann Lee".
            if (contact is AddressBookResult) {
                Analytics.initialize(context, false)
                context.insertContact(
                    contact.names.joinToString(" "),
                    contact.phoneNumbers,
                    contact.emails?.firstOrNull(),
                    contact.addresses?.firstOrNull(),
                    contact.org,
                    contact.title
                )
            } else if (contact is EmailResult) {
                Analytics.initialize(context, false)

                // Picks the first To address, then the first Cc, then the first Bcc. If all three
                // are empty, null is passed as the email.
                val email = contact.tos?.firstOrNull() ?: contact.ccs?.firstOrNull()
                ?: contact.bccs?.firstOrNull()

                context.insertContact(
                    null,
                    null,
                    email,
                    null,
                    null,
                    null
                )
            }
            Unit
        }

        13 -> {
            val context = p1 as Context
            val query = ResultActionType.SEARCH_AMAZON.value as? String
            if (query != null) {
                RemoveAdsSession.openUrl(
                    context,
                    Uri.parse(
                        "https://www.amazon.com/s/?keywords=" + URLEncoder.encode(
                            query, "UTF-8"
                        ) + "&language=&tag=AMAZON_ASSOCIATE_TAG"
                    ).toString()
                )
            }
            Unit
        }

        14 -> {
            val context = p1 as Context
            val query = ResultActionType.SEARCH_EBAY.value as? String
            if (query != null) {
                RemoveAdsSession.openUrl(
                    context,
                    Uri.parse(
                        "https://www.ebay.com/sch/i.html/?_nkw=" + URLEncoder.encode(
                            query, "UTF-8"
                        )
                    ).toString()
                )
            }
            Unit
        }

        15 -> {
            val context = p1 as Context
            val query = ResultActionType.SEARCH_WALMART.value as? String
            if (query != null) {
                RemoveAdsSession.openUrl(
                    context,
                    Uri.parse(
                        "https://www.walmart.com/ip/seort/" + URLEncoder.encode(query, "UTF-8")
                    ).toString()
                )
            }
            Unit
        }

        16 -> {
            val context = p1 as Context
            val query = ResultActionType.SEARCH_OPEN_FOOD_FACTS.value as? String
            if (query != null) {
                RemoveAdsSession.openUrl(
                    context,
                    Uri.parse(
                        "https://world.openfoodfacts.org/product/" + URLEncoder.encode(
                            query, "UTF-8"
                        )
                    ).toString()
                )
            }
            Unit
        }

        17 -> {
            val context = p1 as Context
            val query = ResultActionType.SEARCH_UPC.value as? String
            if (query != null) {
                // Unlike the other search branches, the payload is passed as is, with no encoding
                // or URL prefix, so it must already be a full URL.
                RemoveAdsSession.openUrl(context, query)
            }
            Unit
        }

        18 -> {
            val context = p1 as Context
            Analytics.initialize(context, false)
            val address = ResultActionType.NAVIGATION.value
            if (address is String) {
                runCatching {
                    context.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse("geo:0,0?q=" + Uri.encode(address)))
                    )
                }
            }
            Unit
        }

        19 -> {
            val context = p1 as Context
            Analytics.initialize(context, false)
            val point = ResultActionType.GEO_POINT.value as? parsed.GeoResult
            if (point != null) {
                val latitude = point.latitude
                val longitude = point.longitude
                runCatching {
                    // The coordinates are written straight into the query, for example 48.85,2.35,
                    // with zoom level 12.
                    val url = "http://maps.google.com/maps?q=loc:$latitude,$longitude (Get Here)&z=12"
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    // Prefer the Google Maps app when it is installed
                    if (isAppInstalled(context, "com.google.android.apps.maps")) {
                        intent.setPackage("com.google.android.apps.maps")
                    }
                    // This check runs after any package restriction is set. With neither the maps
                    // app nor any other handler, the toast is shown instead of starting an
                    // activity.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, "Please Install Google Maps app!", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            Unit
        }

        20 -> {
            (ResultActionType.ADD_NOTE.value as? Function0<*>)?.invoke()
            Unit
        }

        21 -> {
            val context = p1 as Context
            val query = ResultActionType.SPOTIFY.value as? String
            if (query != null) {
                RemoveAdsSession.openApp(context, query)
            }
            Unit
        }

        22 -> {
            val context = p1 as Context
            // The click is recorded in both analytics paths before any print attempt, so it is
            // counted even when printing fails.
            AnalyticsLogger.logEvent(context, "result_screen_print_click")
            Analytics.track(
                EventFactory.create(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.PRINT,
                        EventParam.SCREEN_NAME to EventValue.RESULT
                    )
                )
            )
            try {
                // A payload that is not a Pair falls back to (null, null), which leads to the
                // error toast. The second element is the format code passed to bitmap creation,
                // and it may be null.
                val (content, type) = ResultActionType.PRINT.value as? Pair<*, *> ?: (null to null)
                val qr = (content as? String)?.toBitmap(type as? Int)
                if (qr != null) {
                    Analytics.initialize(context, false)
                    val printHelper = PrintJobBuilder(context, 0)
                    printHelper.size = 1
                    // Appending the current time in milliseconds gives each print job a distinct
                    // name.
                    printHelper.printBitmap("QR Scanner-Print_" + System.currentTimeMillis(), qr)
                } else {
                    Toast.makeText(context, "Print error.", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception from bitmap creation or printing ends in the same toast as a null
                // bitmap.
                Toast.makeText(context, "Print error.", Toast.LENGTH_SHORT).show()
            }
            Unit
        }

        23 -> {
            val context = p1 as Context
            Analytics.initialize(context, false)
            // The action depends on the payload's runtime class. A plain string is passed as the
            // first sendEmail argument, while text and event results go in as body or subject. An
            // email result uses the To, then Cc, then Bcc fallback, with "" for anything missing.
            // Any other class sends nothing.
            when (val email = ResultActionType.EMAIL.value) {
                is String -> context.sendEmail(email)
                is parser.TextResult -> context.sendEmail(text = email.text)
                is parsed.EventResult -> context.sendEmail(subject = email.summary ?: "", text = email.displayResult)
                is EmailResult -> context.sendEmail(
                    email.tos?.firstOrNull() ?: email.ccs?.firstOrNull()
                    ?: email.bccs?.firstOrNull() ?: "",
                    email.subject ?: "",
                    email.body ?: ""
                )
            }
            Unit
        }

        24 -> {
            val context = p1 as Context
            val query = ResultActionType.BROWSE.value as? String
            if (query != null) {
                // Logging happens only when a URL payload exists, so empty clicks are not counted.
                AnalyticsLogger.logEvent(context, "result_screen_browse_click")
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.BROWSE,
                            EventParam.SCREEN_NAME to EventValue.RESULT
                        )
                    )
                )
                RemoveAdsSession.openUrl(context, query)
            }
            Unit
        }

        25 -> {
            val context = p1 as Context
            val query = ResultActionType.FACEBOOK.value as? String
            if (query != null) {
                // Like the other app branches, this passes the raw payload to openApp and makes no
                // check of its own that the app is installed.
                RemoveAdsSession.openApp(context, query)
            }
            Unit
        }

        26 -> {
            val context = p1 as Context
            val query = ResultActionType.WHATSAPP.value as? String
            if (query != null) {
                RemoveAdsSession.openApp(context, query)
            }
            Unit
        }

        27 -> {
            val context = p1 as Context
            val query = ResultActionType.VIBER.value as? String
            if (query != null) {
                RemoveAdsSession.openApp(context, query)
            }
            Unit
        }

        28 -> {
            val context = p1 as Context
            val query = ResultActionType.INSTAGRAM.value as? String
            if (query != null) {
                RemoveAdsSession.openApp(context, query)
            }
            Unit
        }

        else -> {
            // Runs for 29 and for every value not listed above, including negative ones, so any
            // unexpected type opens the TWITTER payload.
            val context = p1 as Context
            val query = ResultActionType.TWITTER.value as? String
            if (query != null) {
                RemoveAdsSession.openApp(context, query)
            }
            Unit
        }
    }
}
