package app.create

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import com.shared.utils.TinyDB
import java.util.Date

/**
 * Updates an existing creation with the entered values, or saves [savedModel],
 * then continues on the UI thread.
 */
class CreationSaver(
    private val activity: CreateInputActivity,
    private val title: String,
    private val text: String,
    private val action: CreateActions,
    private val savedModel: CreationModel
) : Function1<CreationModel?, Unit>  {
    /**
     * Runs after the creation is looked up; null means no existing creation was found.
     */
    override fun invoke(createCreationModel: CreationModel?) {
        val creationViewModel = activity.viewModel
        if (createCreationModel != null) {
            // Only when autosave is off is the existing creation updated; when it is on,
            // savedModel is stored as a new creation instead, as the apps grid does.
            if (!TinyDB(activity).getBoolean(R.string.is_autosave_turn_on_key)) {
                // Keeps favourite, checked, header, notes and user id from the stored creation,
                // while the title, text, type and date are replaced.
                val updatedModel = CreationModel(
                    title,
                    text,
                    action,
                    Date(),
                    createCreationModel.isfavorite,
                    createCreationModel.isChecked,
                    createCreationModel.isHeader,
                    createCreationModel.userNotes
                ).apply { user_Id = createCreationModel.user_Id }

                creationViewModel.value.updateCreation(updatedModel)

                // The activity must hold the updated model, since the result screen is opened with
                // activity.creationModel.
                activity.creationModel = updatedModel

                // On the UI thread this shows the done ad before opening the result, and all three
                // paths end this way.
                activity.runOnUiThread(CreateInputTask(activity, 1))
            } else {
                creationViewModel.value.saveCreation(savedModel)
                activity.runOnUiThread(CreateInputTask(activity, 1))
            }
        } else {
            // The activity's creationModel is left unchanged on both save paths.
            creationViewModel.value.saveCreation(savedModel)
            activity.runOnUiThread(CreateInputTask(activity, 1))
        }
    }
}
