/*
 * Runs one of two callbacks, chosen by type, and casts its four Any? fields to whatever that
 * branch needs. Type 0 takes the CreationModel passed to invoke and saves or rewrites a creation
 * through the view model of an AppGridAdapter. It then opens QRCreatedActivity with the stored
 * model and sets is_first_time_key. Any other type asks an AdManager to schedule an ad refresh
 * inside a container. A field of the wrong type shows up as a cast exception.
 */
package app.input

import android.content.Intent
import android.widget.FrameLayout
import ads.AdPlacement
import ads.manager.AdManager
import ads.scheduleAdRefresh
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import com.shared.utils.TinyDB
import java.util.Date

class CreationSaveAction(
    val source: Any?,
    val view: Any?,
    val config: Enum<*>?,
    val target: Any?,
    val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                val creationModel = result as CreationModel?

                val adapter = source as AppGridAdapter

                // This cast runs before the null check, so in type 0 target must be a non-null
                // CreationModel even when the update branch never uses it.
                val creationObject = target as CreationModel

                if (creationModel != null) {
                    val context = adapter.context
                    // With autosave off, the model is rebuilt from view as a String and config as
                    // CreateActions, with a new Date. It keeps the favorite, checked, header and
                    // notes values and the user_Id, and goes to updateCreation. With autosave on,
                    // target goes to saveCreation instead.
                    if (!TinyDB(context).getBoolean(R.string.is_autosave_turn_on_key)) {


                        val updated = CreationModel(
                            view as String,
                            "",
                            config as CreateActions,
                            Date(),
                            creationModel.isfavorite,
                            creationModel.isChecked,
                            creationModel.isHeader,
                            creationModel.userNotes
                        )
                        updated.user_Id = creationModel.user_Id
                        adapter.mViewModel.updateCreation(updated)

                        val intent =
                            Intent(context, QRCreatedActivity::class.java)
                        intent.putExtra(
                            "creation_object_key",
                            updated
                        )
                        intent.putExtra("is_first_time_key", true)
                        context.startActivity(intent)
                    } else {

                        adapter.mViewModel.saveCreation(
                            creationObject
                        )
                        val intent =
                            Intent(context, QRCreatedActivity::class.java)
                        intent.putExtra(
                            "creation_object_key",
                            creationObject
                        )
                        intent.putExtra("is_first_time_key", true)
                        context.startActivity(intent)
                    }
                } else {
                    // A null result always takes the save path, whatever the autosave setting is.
                    adapter.mViewModel.saveCreation(
                        creationObject
                    )

                    val context = adapter.context
                    val creationActivity = Intent(context, QRCreatedActivity::class.java)
                    creationActivity.putExtra(
                        "creation_object_key",
                        creationObject
                    )
                    creationActivity.putExtra(
                        "is_first_time_key",
                        true
                    )
                    context.startActivity(creationActivity)
                }

            }
            else -> {
                // In this branch source, view, config and target must be an AdManager, a
                // LifecycleOwner, an AdPlacement and a FrameLayout, in that order.
                val adManager = source as AdManager
                val lifecycleScope = view as androidx.lifecycle.LifecycleOwner
                val placement = config as AdPlacement
                val container = target as FrameLayout

                adManager.scheduleAdRefresh(lifecycleScope, placement, container)
            }
        }
    }
}
