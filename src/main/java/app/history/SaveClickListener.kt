/*
 * Handles taps on history and result sheets. Kind 1 shows a creation's details, kind 0 deletes a
 * result or creation, and any other kind deletes a result by its raw value. Deletes run only when
 * the owner context is a HomeActivity, on its viewModel's scope with Dispatchers.IO. The sheet is
 * dismissed and AdLoadState.onReady receives code as the position whether or not a delete ran.
 */
package app.history

import android.content.Context
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.scanner.DeleteCreationJob
import app.scanner.DeleteResultByRawJob
import app.scanner.DeleteResultModelJob
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

/**
 * code is the row position. owner, payload and dialog are cast according to kind.
 */
class SaveClickListener(
    val code: Int,
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
    val dialog: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = code
        val item = payload
        val arg = dialog
        when (kind) {
            // Shows a creation's details sheet from the holder view's context; nothing happens
            // when that context is null.
            1 -> {
                val holder = owner as FavoriteHolder
                holder.binding.rootLayout.context?.let {
                    val adapter = item as HistoryAdapter
                    HistoryAdapter.showDetailsDialog(adapter, it, arg as CreationModel, position)
                }
            }
            0 -> {
                val ctx = owner as Context
                // Outside HomeActivity no delete runs, yet the sheet still closes and onReady
                // still fires with the position.
                if (ctx is HomeActivity) {
                    // An item that is neither a ResultModel nor a CreationModel is not deleted.
                    if (item is ResultModel) {
                        val viewModel = ctx.viewModel
                        android.support.v4.media.session.a_2.b_4 = true
                        viewModel.viewModelScope.launch(Dispatchers.IO) { DeleteResultModelJob(viewModel, item)() }
                    } else if (item is CreationModel) {
                        val viewModel = ctx.viewModel
                        android.support.v4.media.session.a_2.b_4 = true
                        viewModel.viewModelScope.launch(Dispatchers.IO) { DeleteCreationJob(viewModel, item)() }
                    }
                }
                (arg as ActionSheetDialog).dismiss()
                AdLoadState.onReady?.invoke(position)
                android.support.v4.media.session.a_2.a_5?.invoke()
            }
            else -> {
                val ctx = owner as Context
                val sheet = arg as ActionSheetDialog
                if (ctx is HomeActivity) {
                    // Here payload must be a ResultModel; after the delete is launched, the model
                    // is also handed on as a one-element list.
                    val model = item as ResultModel
                    val viewModel = ctx.viewModel
                    android.support.v4.media.session.a_2.b_4 = true
                    viewModel.viewModelScope.launch(Dispatchers.IO) { DeleteResultByRawJob(viewModel, model)() }
                    sheet.dismiss()
                    android.support.v4.media.session.a_2.f?.invoke(listOf(model))
                    android.support.v4.media.session.a_2.a_5?.invoke()
                }
                sheet.dismiss()
                AdLoadState.onReady?.invoke(position)
                android.support.v4.media.session.a_2.a_5?.invoke()
            }
        }
    }
}
