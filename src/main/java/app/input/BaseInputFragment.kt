/*
 * Base for input screens that builds the form, checks its fields and can fill them from a picked
 * contact. Subclasses supply the layout and title, then wire their views in onViewReady. Fields
 * are registered with addValidator, and isValid checks them all in order. Once the contacts
 * permission is granted, the contact picker is launched, and onActivityResult reads the chosen
 * contact's name, phone, email and organization and passes them to onContactPicked. If the
 * permission is permanently denied, a dialog offers the app settings instead.
 */
package app.input

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.T_2
import app.callbacks.ContactPickCallback
import app.callbacks.TouchListener
import app.config.PickedContact
import app.config.ViewUtils
import app.dispatch.ClipboardModeProvider
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

abstract class BaseInputFragment : Fragment() {

    /**
     * Only assigned in the permanently-denied branch of onRequestPermissionsResult;
     * PermissionDialogListener dismisses it, and its buttons only exist once it is assigned.
     */
    lateinit var permDialog: Dialog

    /**
     * Registered in a field initializer so registration happens during construction, since
     * activity result launchers must be registered before the fragment is started.
     */
    val contactPickerLauncher = registerForActivityResult(T_2<Intent, Any?>(3), ContactPickCallback(this, 12))

    /**
     * Each pair is a view and a regex that the view's whole text must match; isValid checks them
     * in insertion order.
     */
    private val validators = ArrayList<Pair<View, String>>()

    /**
     * Saved texts keyed by switchField position; a position never visited reads back as an empty
     * string.
     */
    private val savedTexts = mutableMapOf<Int, String>()
    /**
     * -1 means switchField has not run yet.
     */
    private var currentIndex: Int = -1

    abstract fun getTitle(): String
    abstract fun getLayoutId(): Int
    abstract fun onViewReady(view: View)

    /**
     * Empty by default; subclasses may return a hint or null.
     */
    open fun getHint(): String? = ""

    /**
     * Does nothing by default; only screens that accept contacts override it.
     */
    open fun onContactPicked(name: String?, phoneNumber: String?, email: String?, organization: String?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(getLayoutId(), container, false)

    /**
     * Final so the base call always runs; subclasses hook in through onViewReady instead.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view)
    }

    /**
     * The default pattern requires at least one non-whitespace character: "  abc" and "\n\nhi"
     * match, while "" and "   " fail.
     */
    fun addValidator(
        text: EditText,
        regex: String = "(?m)^\\s*\\S+[\\s\\S]*$",
        clearEmpty: Boolean = false
    ) {
        // With clearEmpty, earlier validators are dropped, so this one becomes the only check.
        if (clearEmpty) validators.clear()
        validators.add(text to regex)
    }

    /** [addValidator] with its default pattern when [regex] is null; earlier validators stay. */
    fun addValidatorWithDefaults(text: EditText, regex: String? = null) =
        if (regex == null) addValidator(text) else addValidator(text, regex)

    /**
     * A JvmName is required because this extension and the member overload would both compile to
     * the same JVM signature (EditText, String).
     */
    @JvmName("addValidatorWithDefaultsTo")
    fun EditText.addValidatorWithDefaults(regex: String? = null) = addValidatorWithDefaults(this, regex)

    @JvmName("setupClearButtonOn") fun EditText.setupClearButton() = setupClearButton(this)

    fun setupClearButton(text: EditText) {
        val action = ClipboardModeProvider(this, 2)

        text.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(text.context, R.drawable.ic_cross), null)

        text.setOnTouchListener(TouchListener(action, 3))
    }

    /**
     * With no validators the form counts as valid; otherwise the first failing field ends the
     * check with false.
     */
    open fun isValid(): Boolean {
        if (validators.isEmpty()) {
            return true
        }

        for (validator in validators) {
            var valid: Boolean = false
            // A validator whose view is not an EditText keeps valid false and fails the form.
            if (validator.first is EditText) {
                val value = (validator.first as EditText).text
                valid = validator.second.toRegex().matches(value)
            }
            if (!valid) {
                return false
            }
        }

        return true
    }

    // Keeps a separate text per position in the same EditText
    fun switchField(text: EditText, position: Int) {
        // Switching to the current position does nothing, so its text is neither saved nor
        // reloaded.
        if (position == currentIndex) {
            return
        }
        // On the first call nothing is swapped; the current text simply becomes position's text.
        if (currentIndex != -1) {
            val currentText: String? = text.text?.toString()
            savedTexts[currentIndex] = currentText ?: ""
            val savedText = savedTexts[position] ?: ""
            text.setText(savedText)
            // Puts the caret at the end of the restored text.
            text.setSelection(savedText.length)
            text.error = null
        }
        currentIndex = position
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9002: result of the contact picker
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK && data != null) {
            // A result without a contact URI is ignored.
            val uri = data.data ?: return
            val contact = run {
                val context = context ?: return@run null
                val cursor = context.contentResolver?.query(uri, null as Array<out String?>?, null, null, null)
                // An empty cursor or a missing context yields null, and the elvis return then
                // skips onContactPicked.
                if (cursor != null && cursor.moveToFirst()) {
                    val id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                    val hasPhoneNumber = cursor.getString(cursor.getColumnIndex("has_phone_number"));

                    // The phone table is only queried when the contact reports "1" for
                    // has_phone_number; only the first phone row is used.
                    val phoneNumber = if (hasPhoneNumber.equals("1", ignoreCase = true)) {
                        val phoneCursor = context.contentResolver?.query(
                            Phone.CONTENT_URI,
                            null as Array<out String?>?,
                            "contact_id = ?",
                            arrayOf(id),
                            null as String?
                        )
                        phoneCursor?.moveToFirst()
                        // runCatching turns an empty cursor or a missing column into null, and the
                        // cursor is closed either way.
                        runCatching { phoneCursor?.getString(phoneCursor.getColumnIndex("data1")) }.getOrNull()
                            .also { runCatching { phoneCursor?.close() } }
                    } else null

                    val emailCursor = context.contentResolver.query(
                        Email.CONTENT_URI,
                        null as Array<out String?>?,
                        "contact_id = ?",
                        arrayOf(id),
                        null as String?
                    )
                    emailCursor?.moveToFirst()
                    // Only the first email row is kept; a contact without email gives null.
                    val email = runCatching { emailCursor?.getString(emailCursor.getColumnIndexOrThrow(Data.DATA1)) }.getOrNull()
                        .also { runCatching { emailCursor?.close() } }

                    val name = runCatching { cursor.getString(cursor.getColumnIndex("display_name")) }.getOrNull()

                    // Organization rows live in the generic Data table, filtered by contact id and
                    // the organization MIME type.
                    val orgCursor = context.contentResolver.query(
                        Data.CONTENT_URI,
                        null as Array<out String?>?,
                        "contact_id = ? AND mimetype = ?",
                        arrayOf(id, "vnd.android.cursor.item/organization"),
                        null as String?
                    )
                    orgCursor?.moveToFirst()
                    val organization = runCatching { orgCursor?.getString(orgCursor.getColumnIndexOrThrow(Data.DATA1)) }.getOrNull()
                    // The job title from data4 is read into PickedContact, but only name, phone,
                    // email and organization reach onContactPicked.
                    val job = runCatching { orgCursor?.getString(orgCursor.getColumnIndex("data4")) }.getOrNull()
                        .also { runCatching { orgCursor?.close() } }

                    // The main contact cursor is closed only after every field has been read.
                    PickedContact(name, phoneNumber, email, organization, job).also { cursor.close() }
                } else null
            } ?: return
            onContactPicked(contact.name, contact.phoneNumber, contact.email, contact.organization)
        }
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 56: contacts permission request
        if (requestCode == 56) {
            val context = this.context
            // The permission is checked again rather than trusting grantResults.
            if (context != null && ViewUtils.hasPermission(context, "android.permission.READ_CONTACTS")) {
                // Started on the activity with 9002, the same code that onActivityResult matches.
                activity?.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 9002)
                return
            }
        }
        // Reached when the request code differs or the permission is still missing.
        if (shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
            val context = context
            if (context != null) {
                ViewUtils.hasPermission(context, "android.permission.READ_CONTACTS")
                return
            }
        } else if (!shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
            // Permission permanently denied: offer to open the app settings
            permDialog = Dialog(requireContext(), R.style.GeneralDialogTheme).apply {
                // The dialog's layout must contain button_cancel and button_apply, which
                // findViewById looks up.
                setContentView(R.layout.layout_allow_permission_dialog)
                val cancel = findViewById<TextView>(R.id.button_cancel)
                val allow = findViewById<View>(R.id.button_apply)

                setCancelable(true)
                // The action code selects the behaviour in PermissionDialogListener: 0 opens the
                // app settings page and 1 only dismisses the dialog.
                cancel.setOnClickListener(PermissionDialogListener(this@BaseInputFragment, 0))
                allow.setOnClickListener(PermissionDialogListener(this@BaseInputFragment, 1))

                if (!isShowing) {
                    val activity = this@BaseInputFragment.activity
                    // Showing a dialog on a finishing, destroyed or recreating activity fails, so
                    // the dialog is only shown on a live activity.
                    if (!activity?.isFinishing!! && !activity?.isDestroyed!! && !activity?.isChangingConfigurations!!) {
                        show()
                    }
                }
            }
        }
    }
}
