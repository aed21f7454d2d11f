/*
 * Handles the two buttons of the manual barcode entry sheet. Action 0 pastes clipboard text into
 * the input, and any other action validates the typed text and submits it as a scan result. A
 * submission logs the click to both AnalyticsLogger and Analytics, then builds a ResultModel from
 * the text. It then asks the view model to look up a stored result with the same raw value,
 * passing a DispatchLambda that carries the fragment and the new model. After a non-empty
 * submission the sheet is dismissed even if building the model threw.
 */
package app.scanner

import android.view.View
import android.widget.EditText
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.barcode.encode.BarcodeFormat
import app.barcode.encode.TextEntry
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import app.dispatch.DispatchLambda
import events.EventFactory
import logging.AnalyticsLogger
import app.analytics.Analytics
import app.config.ViewUtils

class ManualEntryClickListener(val fragment: ScannerFragment, val input: EditText, val action: Int) :
    View.OnClickListener {
        override fun onClick(view: View?) {

            when (action) {

                0 -> {

                    // Nothing happens when the fragment is detached (null context) or the
                    // clipboard yields no text.
                    fragment.context?.let {
                        ViewUtils.getClipboardText(
                            it
                        )?.let { value ->
                            input.setText(value)
                            // Places the cursor after the pasted text so typing continues at its
                            // end.
                            input.setSelection(input.length())
                        }
                    }
                }

                else -> {
                    fragment.context?.let {
                        AnalyticsLogger.logEvent(
                            it,
                            "barcode_scan_click"
                        )
                    }

                    Analytics.track(
                        EventFactory.create(

                            EventType.CTA_CLICK,
                            mapOf(
                                EventParam.ELEMENT to EventValue.SCAN,
                                EventParam.SHEET_NAME to EventValue.MANUAL_BARCODE_ENTRY
                            )
                        )
                    )
                    val result = input.text.toString()

                    // An empty input keeps the sheet open and shows the error on the field instead
                    // of submitting anything.
                    if (result.isEmpty()) {
                        input.error = fragment.getString(R.string.please_enter_barcode)
                    } else {
                        android.support.v4.media.session.a_2.x?.invoke(false)

                        try {
                            val date = ViewUtils.nowDate()
                            val text = "TEXT"
                            // The model uses type code 4 with the label TEXT and wraps the raw
                            // string in a TextEntry that has the fifth BarcodeFormat constant. The
                            // second and sixth arguments are left null.
                            val resultModel = ResultModel(
                                result,
                                null,
                                4,
                                text,
                                TextEntry(
                                    result,
                                    BarcodeFormat.values()[4]
                                ),
                                null,
                                date
                            )
                            fragment.viewModel.findResultByRaw(
                                resultModel.rawValues,
                                DispatchLambda(5, fragment, resultModel)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                            // Runs after the try/catch, so the sheet also closes when building or
                            // looking up the model fails.
                            fragment.customScanBottomSheet.dismiss()
                        }
                    }
            }
        }
    }
