/*
 * Click handler for the save button of an add-note sheet. It logs two analytics events, reads and
 * trims the note, and rejects an empty one. Otherwise it hands the note to the result or creation
 * view model depending on the model's type, reports it through onNotesAdded, shows a toast and
 * dismisses the sheet.
 */
package app.config

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import logging.AnalyticsLogger
import app.create.CreationViewModel
import app.dispatch.DispatchLambda
import events.EventFactory
import app.scanner.ResultViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.analytics.Analytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

public class NoteSaveListener(
    val context: Context,
    val notesInput: EditText,
    val model: Any?,
    val qrHandler: ResultViewModel?,
    val creationHandler: CreationViewModel?,
    val onNotesAdded: Function1<String, Unit>,
    val dialog: ActionSheetDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both events are logged before validation, so a tap with an empty note is still counted.
        AnalyticsLogger.logEvent(
            this.context,
            "result_screen_add_note_added",
            arrayOf<String>()
        )
        Analytics.logAnalyticsEvent(
            EventFactory.createEvent(
                EventType.CTA_CLICK,
                mapOf(
                    EventParam.ELEMENT to EventValue.NOTE_SAVED,
                    EventParam.SHEET_NAME to EventValue.ADD_NOTE
                )
            )
        )
        val notes: String = this.notesInput.getText().toString().trim()
        // Blank or whitespace-only input sets an error on the field and returns, leaving the sheet
        // open and onNotesAdded not called.
        if (notes.length == 0) {
            this.notesInput.setError("Enter Notes.")
            return
        }
        val m: Any? = this.model
        if (m is ResultModel) {
            val rawStr: String? = m.rawValues
            if (rawStr != null) {
                val qrHandler: ResultViewModel? = this.qrHandler
                // Skipped when the model has no raw values or no ResultViewModel was supplied.
                qrHandler?.findResultByRaw(rawStr, DispatchLambda(9, notes, qrHandler))
            }
        } else if (m is CreationModel) {
            val str: String? = m.formattedData
            if (str != null) {
                val creationFragment: CreationViewModel? = this.creationHandler
                creationFragment?.createFromRawData(str) { DispatchLambda(8, creationFragment, notes)(it) }
            }
        }
        // Reached whenever the note is non-empty, even if the model was of neither type or no view
        // model received the note.
        this.onNotesAdded.invoke(notes)
        Toast.makeText(this.context, "Notes added.", 0).show()
        this.dialog.dismiss()
    }
}
