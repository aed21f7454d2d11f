/*
 * Handles clicks on the batch selection controls, with kind choosing between toggling select-all
 * (0), cancelling the selection (1) and opening a save sheet (any other kind). The select-all
 * state is a Ref.BooleanRef passed in from outside, so every listener built with the same instance
 * reads and flips one shared flag.
 */
package app.batchresult

import android.graphics.Color
import android.support.v4.media.session.a_2
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.history.DialogButtonListener
import app.history.OptionClickListener
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlin.jvm.internal.Ref

class BatchSelectionClickListener(private val selectAllFlag: Ref.BooleanRef, private val owner: BatchResultFragment, private val kind: Int) : View.OnClickListener {

    // Opens the share sheet
    constructor(owner: BatchResultFragment, selectAllFlag: Ref.BooleanRef) : this(selectAllFlag, owner, 2)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The flag sets the direction. When it is unset, every result is marked checked
                // and the selection bar is shown. When it is set, the selection is cleared and the
                // plain icon is restored.
                if (!selectAllFlag.element) {
                    owner.showSelectionBar(owner.selectedResults)
                    selectAllFlag.element = true
                    owner.binding.selectAllIcon.setImageResource(R.drawable.ic_select_all_enabled)
                    // map returns the same model objects with isChecked set, so the items in
                    // selectedResults change too. Only the list that holds them is new.
                    val updatedList = owner.selectedResults.map {
                        it.isChecked = true
                        it
                    }.toMutableList()
                    owner.batchListAdapter.submitList(updatedList)
                    owner.updateEmptyState()
                    a_2.g?.invoke(updatedList)
                } else {
                    selectAllFlag.element = false
                    owner.binding.selectAllIcon.setImageResource(R.drawable.ic_select_all)
                    owner.resetSelection()
                    owner.hideSelectionBar()
                }
            }
            1 -> {
                selectAllFlag.element = false
                owner.resetSelection()
                owner.hideSelectionBar()
            }
            else -> {
                val actionSheetDialog = ActionSheetDialog(owner.requireContext())
                actionSheetDialog.setContentView(R.layout.layout_share_single_qr)
                actionSheetDialog.findViewById<View>(R.id.rootView)?.setBackgroundColor(Color.TRANSPARENT)
                actionSheetDialog.setCanceledOnTouchOutside(true)
                // The save option receives the same shared flag and this dialog.
                actionSheetDialog.findViewById<View>(R.id.llSave)?.setOnClickListener(OptionClickListener(owner, selectAllFlag, actionSheetDialog, 4))
                actionSheetDialog.findViewById<View>(R.id.btnOk)?.setOnClickListener(DialogButtonListener(actionSheetDialog, 2))
                actionSheetDialog.show()
            }
        }
    }
}
