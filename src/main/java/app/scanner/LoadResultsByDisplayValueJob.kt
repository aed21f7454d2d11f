/*
 * Loads the results whose displayValue is among the given strings, newest dateInMillis first, and
 * posts them through resultsHolder, which is one of the two sources combinedResults recombines
 * from.
 */
package app.scanner

import app.core.withTransaction
import app.dispatch.ModelQuery
import app.update.AdPreferences
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

class LoadResultsByDisplayValueJob (private val viewModel : ResultViewModel, private val types: List<String>) {
        suspend operator fun invoke () {
            with (viewModel) {
                resultsHolder.postValue(
                    dao?.run{
                        // When dao is null, run yields null and null is posted; the nullable cast
                        // also lets a null query outcome through.
                        withTransaction(db, true, false, ModelQuery (
                            StringBuilder().append("SELECT * FROM result where displayValue  in (")
                                .apply { AdPreferences.appendPlaceholders(types.size, this); append(") ORDER BY dateInMillis DESC") }.toString(), types, 0)
                    )} as List<ResultModel>?
                )
            }
        }
}
