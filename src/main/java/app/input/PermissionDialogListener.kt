/*
 * Click handler for the buttons of BaseInputFragment's permission dialog. Action 0 calls
 * Analytics.setEnabled with false, opens this app's system settings page through the fragment's
 * contactPickerLauncher and closes the dialog, while any other action only closes it.
 */
package app.input

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.analytics.Analytics

class PermissionDialogListener(
    private val target: BaseInputFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> target.run {
                val ctx = context
                if (ctx != null) {
                    // Skipped when the fragment has no context; the settings steps below still
                    // run.
                    Analytics.setEnabled(ctx, false)
                }
                // Opens this app's system settings page so the permission can be granted there
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds the "package:<name>" URI that identifies this app to the settings screen;
                // requireActivity throws if the fragment is detached.
                intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                // Launched through the fragment's registered launcher, so the settings screen's
                // result is delivered to that launcher's callback.
                contactPickerLauncher.launch(intent)
                permDialog.dismiss()
            }
            else -> target.permDialog.dismiss()
        }
    }
}
