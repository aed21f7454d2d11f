package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import app.support.RemoveAdsSession
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import logging.AnalyticsLogger

/** Copies a created code's data to the clipboard and says so. */
fun copyClipData(context: Context, data: String?, type: CreateActions?) {
    // Null data returns before the toast, so the user is never told about a copy that did not
    // happen.
    if (data == null) return
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    clipboard?.setPrimaryClip(ClipData.newPlainText(type?.name ?: "Text", data))
    Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
}

/** Shares a created code's data as text; with [withSubject] the [subject] goes along as the share's subject. */
fun shareQrData(context: Context, data: String?, withSubject: Boolean, subject: String? = null): Boolean =
    RemoveAdsSession.shareText(context, data.orEmpty(), if (withSubject) subject else null)

/** Tells the user the code is being shared. */
fun Context.showToast() {
    Toast.makeText(this, R.string.share, Toast.LENGTH_SHORT).show()
}

/** The permissions saving an image needs: storage before Android 10, none after. */
fun getPermissions(context: Context): Array<String> =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else emptyArray()

/** Logs the shortcut and opens the input screen of [type], as a Create cell does. */
fun logAndOpenCreateActivity(activity: Activity, type: CreateActions) {
    // The event name uses the lowercased type name: EMAIL gives
    // "create_result_screen_email_click".
    AnalyticsLogger.logEvent(activity, "create_result_screen_${type.name.lowercase()}_click")
    // The type is passed as the create_type_key extra, which CreateInputActivity reads.
    activity.startActivity(Intent(activity, CreateInputActivity::class.java).putExtra("create_type_key", type))
}
