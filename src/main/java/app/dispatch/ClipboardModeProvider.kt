/*
 * Runs one of several unrelated small jobs on a stored target, chosen by an integer mode, and
 * returns that job's result. The jobs are: building a DAO from a database, fetching dependencies
 * from the application behind a view model, reading a fragment argument, requesting the contacts
 * permission or opening a contact picker, building an ad analytics tracker, handling a settings
 * click, or dismissing a dialog. Callers must pair each target with a mode whose branch expects
 * that target's type. The secondary constructor fixes mode 13 for a dialog.
 */
package app.dispatch

import android.app.Activity
import android.app.Dialog
import android.app.Dialog as LoadingDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.provider.ContactsContract
import android.util.Log
import adconfig.AdConfigUtils
import ads.manager.CollapsibleBannerManager as AdsConfigHolder
import app.errors.UnmatchedBranchException
import app.create.CreationViewModel
import app.input.BaseInputFragment
import app.input.ContactFormFragment
import app.input.ContactFormFragment as ContactInputFragment
import app.input.ContactInputType
import app.input.InputType
import permissions.PermissionUtils
import app.scanner.ResultViewModel
import app.dispatch.ModelDao as DatabaseDao
import app.ui.AppViewModel
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.QRDatabase_Impl
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsHomeFragment
import androidx.core.app.ActivityCompat as PermissionRequests
import androidx.core.content.ContextCompat as SelfPermissions
import app.analytics.Analytics as ActivityHelper
import kotlin.jvm.internal.Intrinsics

/**
 * A no-argument function whose work is chosen by [mode] and performed on [target].
 */
class ClipboardModeProvider(@JvmField val target: Any?, @JvmField val mode: Int) : Function0<Any?> {

    /**
     * Only the first dialog becomes the target; the second parameter is not stored.
     */
    constructor(dialog: Dialog, other: Dialog) : this(dialog, 13)

    /**
     * Each mode casts target to its own type, so a target of the wrong type throws
     * ClassCastException; a mode with no branch throws UnmatchedBranchException.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> DatabaseDao(target as QRDatabase_Impl)
            1 -> {
                // Yields null instead of throwing when the application is not an AppDelegate.
                val app = (target as AppViewModel).getApplication<android.app.Application>()
                (app as? AppDelegate)?.dependencies()
            }
            2 -> {
                val fragment = target as ContactFormFragment
                val activity = fragment.activity
                // With no attached activity the branch does nothing and still returns Unit.
                if (activity != null) {
                    ActivityHelper.setShowOpenAd(activity, false)
                    // Without READ_CONTACTS this asks for it under request code 56; with it, the
                    // picker opens under request code 9002. The activity receives both results in
                    // its own callbacks.
                    if (!PermissionUtils.isGranted(activity, "android.permission.READ_CONTACTS")) {
                        val permissions = arrayOf("android.permission.READ_CONTACTS")
                        // Ask only for the permissions that are not granted yet.
                        val missing = ArrayList<String>()
                        for (permission in permissions) {
                            // Zero is PackageManager.PERMISSION_GRANTED, so any other value marks
                            // the permission as missing.
                            if (SelfPermissions.checkSelfPermission(activity, permission) != 0) {
                                missing.add(permission)
                            }
                        }
                        // Skips the request when every listed permission turned out to be granted.
                        if (missing.isNotEmpty()) {
                            PermissionRequests.requestPermissions(activity, missing.toTypedArray(), 56)
                        }
                    } else {
                        val host = fragment.activity
                        if (host != null) {
                            val uri = ContactsContract.Contacts.CONTENT_URI
                            // Started from the activity rather than the fragment, so the picked
                            // contact arrives in the activity's onActivityResult.
                            host.startActivityForResult(Intent("android.intent.action.PICK", uri), 9002)
                        }
                    }
                }
                Unit
            }
            3 -> {
                val arguments = (target as BaseInputFragment).arguments
                // Null when the fragment has no arguments or the key is absent; a stored value of
                // another type throws ClassCastException.
                arguments?.getSerializable("input_type_key") as InputType?
            }
            4 -> {
                val arguments = (target as ContactInputFragment).arguments
                // Same as mode 3, but read through get under a different key.
                arguments?.get("contact_input_type") as ContactInputType?
            }
            8 -> {
                val app = (target as ResultViewModel).getApplication<android.app.Application>()
                (app as? AppDelegate)?.dependencies()
            }
            9 -> {
                val manager = (target as AdsConfigHolder).mAdConfigManager
                // A null manager throws UninitializedPropertyAccessException naming
                // mAdConfigManager, so no tracker is built.
                if (manager == null) Intrinsics.throwUninitializedPropertyAccessException("mAdConfigManager")
                AdAnalyticsTracker(AdConfigUtils.resolveAdId(manager))
            }
            11 -> {
                (target as SettingsHomeFragment).handleClick()
                Unit
            }
            12 -> {
                val app = (target as CreationViewModel).getApplication<android.app.Application>()
                (app as? AppDelegate)?.dependencies()
            }
            13 -> {
                val dialog = target as Dialog
                // Prefers the explicit owner and falls back to searching the dialog's context
                // chain.
                var ownerActivity = dialog.ownerActivity
                if (ownerActivity == null) {
                    // Walk the context wrappers to find the hosting activity.
                    var context: Context? = dialog.context
                    var found: Activity? = null
                    // Stops at the first Activity, or leaves found null when it reaches a context
                    // that is not a ContextWrapper. For example, a ContextThemeWrapper around an
                    // Activity is resolved after one step through baseContext.
                    while (context is ContextWrapper) {
                        if (context is Activity) {
                            found = context
                            break
                        }
                        context = context.baseContext
                    }
                    ownerActivity = found
                }
                // A finishing or destroyed owner skips the dismiss. An owner that could not be
                // found does not block it.
                if (ownerActivity != null && (ownerActivity.isFinishing || ownerActivity.isDestroyed)) {
                    Unit
                } else if (!dialog.isShowing) {
                    Unit
                } else {
                    // Any exception from dismiss is caught and logged as a warning rather than
                    // rethrown.
                    val result = runCatching { dialog.dismiss() }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        Log.w("AdLogs-->", "dialog dismiss skipped: " + error.message)
                    }
                    Unit
                }
            }
            // Returns the target itself, unchanged.
            14 -> target
            17 -> {
                val dialog = target as LoadingDialog
                // Unlike mode 13, this does not check the owning activity, and exceptions from
                // dismiss propagate to the caller.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                Unit
            }
            else -> throw UnmatchedBranchException(mode)
        }
    }
}
