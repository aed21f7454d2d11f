/*
 * Deletes, in one statement, every result row whose rawValues is in a given list, then passes the
 * outcome to AdCallbacks.adsDeletedFrom.
 */
package app.scanner

import android.support.v4.media.session.AdCallbacks
import app.core.withTransaction
import app.dispatch.ListBindQuery
import app.update.AdPreferences

class DeleteResultsByRawValuesJob(private val viewModel: ResultViewModel, private val values: ArrayList<String>) {
    suspend operator fun invoke() {
        with (viewModel){
            dao?.run{
                // The placeholder part is sized by values.size, so it matches the list handed to
                // ListBindQuery together with the finished query; for three values it covers three
                // entries between the parentheses.
                val query = StringBuilder().append("delete from result where rawValues in (")
                    .apply { AdPreferences.appendPlaceholders(values.size, this); append(")") }
                    .toString()
                AdCallbacks.adsDeletedFrom(
                    withTransaction(db, false, true, ListBindQuery(2, query, values))
                )
            }
        }
    }
}
