package app.callbacks

import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.result.ActivityResultCallback
import app.config.ViewUtils
import app.input.BaseInputFragment

/**
 * Result of an input screen's trip to the app settings ([kind] 12): once the contacts permission
 * is granted there, the contact picker opens, as after a granted request.
 */
class ContactPickCallback(val fragment: BaseInputFragment, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        // Detached fragment: nothing to open.
        val context = fragment.context ?: return
        // The result itself is ignored; only the permission as it stands now counts. If it is
        // still denied, nothing opens.
        if (ViewUtils.hasPermission(context, "android.permission.READ_CONTACTS")) {
            // Started on the activity, so request code 9002 returns to the activity's
            // onActivityResult.
            fragment.activity?.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 9002)
        }
    }
}
