package app.dispatch

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.RectF
import android.provider.ContactsContract
import android.util.Log
import adconfig.AdConfigUtils
import app.actions.PendingAction
import app.ads.AdsConfigHolder
import app.create.CreationViewModel
import app.dialogs.LoadingDialog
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
import com.inmobi.media.C0_2
import com.inmobi.media.Ee
import com.inmobi.media.Fa
import com.inmobi.media.H1_2
import com.inmobi.media.Id
import com.inmobi.media.J3_2
import com.inmobi.media.N0_2
import com.inmobi.media.Pl
import com.inmobi.media.V2_2
import com.inmobi.media.bc
import com.inmobi.media.fe
import com.inmobi.media.gq
import com.inmobi.media.ib
import com.inmobi.media.s3
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.QRDatabase_Impl
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsHomeFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.utils.ImageScannerOverlay
import androidx.core.app.ActivityCompat as PermissionRequests
import androidx.core.content.ContextCompat as SelfPermissions
import db.framework.OpenHelper
import db.framework.OpenHelperConfig
import db.holder.HelperReference
import db.statement.Database
import db.statement.SharedStatement
import fs.ArchiveFileSystem
import fs.FsPath
import fs.classpath.ArchiveEntry
import fs.classpath.ClasspathFileSystem
import fs.classpath.EndOfCentralDirectory
import fs.classpath.ZipParsing
import app.analytics.Analytics as ActivityHelper
import kotlin.jvm.internal.Intrinsics
import paths.PathFactory
import support.Buffers
import support.DatabaseOpener
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections

/**
 * A no-argument function whose work is chosen by [mode] and performed on [target].
 */
class ClipboardModeProvider(@JvmField val target: Any?, @JvmField val mode: Int) : Function0<Any?> {

    /**
     * Always uses mode 13, the guarded dismissal, on the first dialog.
     */
    constructor(dialog: Dialog, other: Dialog) : this(dialog, 13)

    /**
     * Each mode casts target to its own type, so a target of the wrong type throws
     * ClassCastException; any mode above 28 or below 0 goes to the last branch.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> DatabaseDao(target as QRDatabase_Impl)
            1 -> {
                val app = (target as AppViewModel).getApplication<android.app.Application>()
                (app as? AppDelegate)?.dependencies()
            }
            2 -> {
                val fragment = target as ContactFormFragment
                val activity = fragment.activity
                if (activity != null) {
                    ActivityHelper.setShowOpenAd(activity, false)
                    // When the permission is missing it is only requested and no picker opens; the
                    // picker opens on a later call once it is granted.
                    if (!PermissionUtils.isGranted(activity, "android.permission.READ_CONTACTS")) {
                        val permissions = arrayOf("android.permission.READ_CONTACTS")
                        // Ask only for the permissions that are not granted yet.
                        val missing = ArrayList<String>()
                        for (permission in permissions) {
                            if (SelfPermissions.checkSelfPermission(activity, permission) != 0) {
                                missing.add(permission)
                            }
                        }
                        // No request is sent when every permission is already held.
                        if (missing.isNotEmpty()) {
                            PermissionRequests.requestPermissions(activity, missing.toTypedArray(), 56)
                        }
                    } else {
                        val host = fragment.activity
                        if (host != null) {
                            val uri = ContactsContract.Contacts.CONTENT_URI
                            // The same request code must be matched where the pick result is
                            // received.
                            host.startActivityForResult(Intent("android.intent.action.PICK", uri), 9002)
                        }
                    }
                }
                Unit
            }
            3 -> {
                val arguments = (target as BaseInputFragment).arguments
                // Yields null when there are no arguments or the key is absent.
                arguments?.getSerializable("input_type_key") as InputType?
            }
            4 -> {
                val arguments = (target as ContactInputFragment).arguments
                arguments?.get("contact_input_type") as ContactInputType?
            }
            5 -> {
                val statement = target as SharedStatement
                val sql = statement.createQuery()
                val database = statement.database as Database
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                // The statement is compiled on the writable database, and only after both the
                // thread check and the transaction check.
                database.openHelper().writableDatabase.compileStatement(sql)
            }
            6 -> {
                val classpath = target as ClasspathFileSystem
                val classLoader = classpath.classLoader
                val fileSystem = classpath.systemFileSystem
                val fileRoots = ArrayList<Pair<Any, FsPath>>()
                // Resources under the empty name are the classpath's directory roots; only file
                // URLs among them become roots.
                for (url in Collections.list(classLoader.getResources(""))) {
                    // Only directories on the local file system are usable as roots.
                    val root = if (url.protocol != "file") {
                        null
                    } else {
                        fileSystem to PathFactory.fromFile(File(url.toURI()))
                    }
                    if (root != null) {
                        fileRoots.add(root)
                    }
                }
                val jarRoots = ArrayList<Pair<Any, FsPath>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val location = url.toString()
                    var root: Pair<Any, FsPath>? = null
                    if (location.startsWith("jar:file:", false)) {
                        // The last "!" splits the archive path from the entry inside it.
                        val separator = location.lastIndexOf("!")
                        if (separator != -1) {
                            // Drops the leading "jar:" and everything from the "!", so
                            // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes "file:/a/b.jar".
                            val zipPath = PathFactory.fromFile(File(URI.create(location.substring(4, separator))))
                            // Only entries this predicate accepts are indexed.
                            val predicate = EntryPredicate(9)
                            val fileHandle = fileSystem.openReadOnly(zipPath)
                            val archive: ArchiveFileSystem
                            try {
                                // The end of central directory record lies in the last 64 KiB + 22 bytes.
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // The scan never reads past the longest comment; for a
                                // 100,000-byte file it starts at 99,978 and stops at 34,442, and
                                // for a file under 64 KiB it may run to offset 0.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                lateinit var record: EndOfCentralDirectory
                                var commentLength = 0
                                while (true) {
                                    val source = Buffers.buffer(fileHandle.source(scanOffset))
                                    try {
                                        // Reads are little-endian; each pass reopens the source
                                        // one byte earlier until the end-record signature matches.
                                        if (source.readIntLe() == 101010256) {
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            // Total entries must equal entries on this disk and
                                            // both disk numbers must be 0, otherwise the archive
                                            // is spanned.
                                            if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                                diskNumber != 0 || diskWithCentralDirectory != 0
                                            ) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the 4-byte central directory size.
                                            source.skip(4L)
                                            // The masks read unsigned 16- and 32-bit fields as
                                            // non-negative values.
                                            val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentLength = source.readShortLe().toInt() and 0xffff
                                            record = EndOfCentralDirectory(entryCount, centralDirectoryOffset, commentLength)
                                            // Consumes the comment so a short or truncated comment
                                            // fails here.
                                            source.readUtf8(commentLength.toLong())
                                            break
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    // Moves the scan back one byte.
                                    scanOffset -= 1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // A zip64 locator, if present, sits just before the end record.
                                val locatorOffset = scanOffset - 20
                                if (locatorOffset > 0L) {
                                    Buffers.buffer(fileHandle.source(locatorOffset)).use { locator ->
                                        if (locator.readIntLe() == 117853008) {
                                            val diskWithZip64Record = locator.readIntLe()
                                            val zip64RecordOffset = locator.readLongLe()
                                            // A zip64 archive must report exactly one disk.
                                            if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            Buffers.buffer(fileHandle.source(zip64RecordOffset)).use { zip64 ->
                                                val signature = zip64.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + ZipParsing.hex(101075792) +
                                                            " but was " + ZipParsing.hex(signature)
                                                    )
                                                }
                                                // Skips the 8-byte record size and the two 2-byte
                                                // version fields.
                                                zip64.skip(12L)
                                                val diskNumber = zip64.readIntLe()
                                                val diskWithCentralDirectory = zip64.readIntLe()
                                                val entryCount = zip64.readLongLe()
                                                if (entryCount != zip64.readLongLe() ||
                                                    diskNumber != 0 || diskWithCentralDirectory != 0
                                                ) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                // Skips the 8-byte central directory size.
                                                zip64.skip(8L)
                                                val centralDirectoryOffset = zip64.readLongLe()
                                                // The zip64 values replace the 16- and 32-bit ones,
                                                // but the comment length still comes from the end
                                                // record.
                                                record = EndOfCentralDirectory(entryCount, centralDirectoryOffset, commentLength)
                                            }
                                        }
                                    }
                                }
                                val entries = ArrayList<ArchiveEntry>()
                                Buffers.buffer(fileHandle.source(record.centralDirectoryOffset)).use { source ->
                                    val entryCount = record.entryCount
                                    var index = 0L
                                    while (index < entryCount) {
                                        val entry = ZipParsing.readEntry(source)
                                        // Every local header must lie before the central
                                        // directory.
                                        if (entry.offset >= record.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        if (predicate.invoke(entry) as Boolean) {
                                            entries.add(entry)
                                        }
                                        index += 1L
                                    }
                                }
                                val index = ZipParsing.buildIndex(entries)
                                archive = ArchiveFileSystem(zipPath, fileSystem, index)
                            } catch (e: Throwable) {
                                // On failure the handle is closed, and a close error is attached
                                // as suppressed so the parse error is what propagates.
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            // After a successful parse a close error is ignored and the archive is
                            // still returned.
                            try {
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                            }
                            root = archive to ClasspathFileSystem.ROOT
                        }
                    }
                    if (root != null) {
                        jarRoots.add(root)
                    }
                }
                // Directory roots come before archive roots in the result.
                fileRoots + jarRoots
            }
            // ":memory:" is SQLite's name for a database that lives only in memory.
            7 -> (target as DatabaseOpener).open(":memory:")
            8 -> {
                val app = (target as ResultViewModel).getApplication<android.app.Application>()
                (app as? AppDelegate)?.dependencies()
            }
            9 -> {
                target as AdsConfigHolder
                Intrinsics.throwUninitializedPropertyAccessException("mAdConfigManager")
                AdAnalyticsTracker(AdConfigUtils.resolveAdId(null))
            }
            10 -> {
                val config = target as OpenHelperConfig
                val name = config.name
                val callback = config.callback
                val context = config.context
                val helper: SQLiteOpenHelper
                // The no-backup directory applies only to named databases; a null name is passed
                // straight to the helper, which SQLiteOpenHelper treats as an in-memory database.
                if (name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, name).absolutePath
                    helper = OpenHelper(context, absolutePath, HelperReference(0.toByte(), 12), callback)
                } else {
                    helper = OpenHelper(context, name, HelperReference(0.toByte(), 12), callback)
                }
                // Set before the helper is returned, so it takes effect when the database is first
                // opened.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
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
                var ownerActivity = dialog.ownerActivity
                // ownerActivity is null for dialogs not attached through setOwnerActivity, so the
                // context chain is searched instead.
                if (ownerActivity == null) {
                    // Walk the context wrappers to find the hosting activity.
                    var context: Context? = dialog.context
                    var found: Activity? = null
                    // Stops at the first context that is not a wrapper; if no activity is found,
                    // only isShowing decides.
                    while (context is ContextWrapper) {
                        if (context is Activity) {
                            found = context
                            break
                        }
                        context = context.baseContext
                    }
                    ownerActivity = found
                }
                // Dismissing while the owner is finishing or destroyed is skipped.
                if (ownerActivity != null && (ownerActivity.isFinishing || ownerActivity.isDestroyed)) {
                    Unit
                } else if (!dialog.isShowing) {
                    Unit
                } else {
                    // A dismissal failure is logged and never rethrown.
                    val result = runCatching { dialog.dismiss() }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        Log.w("AdLogs-->", "dialog dismiss skipped: " + error.message)
                    }
                    Unit
                }
            }
            14 -> target
            15 -> {
                (target as PendingAction).invoke()
                Unit
            }
            16 -> {
                val overlay = target as ImageScannerOverlay
                val left = overlay.startX
                val top = overlay.startY
                // startX and startY are used as they are, while width and height go through toPx;
                // with startX 40 and toPx(boxWidth) 600, right is 640.
                val right = overlay.toPx(overlay.boxWidth) + overlay.startX
                val bottom = overlay.toPx(overlay.boxHeight) + overlay.startY
                RectF(left, top, right, bottom)
            }
            17 -> {
                val dialog = target as LoadingDialog
                // Dismisses only a dialog that is showing.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                Unit
            }
            18 -> C0_2.b(target as C0_2)
            19 -> Ee.a(target as Ee)
            20 -> H1_2.a(target as H1_2)
            21 -> Id.a(target as Id)
            22 -> J3_2.b(target as s3)
            23 -> N0_2.a(target as N0_2)
            24 -> Pl.a(target as Fa)
            25 -> V2_2.a(target as V2_2)
            26 -> bc.a(target as bc)
            27 -> fe.a(target as fe)
            28 -> gq.a(target as gq)
            else -> ib.d(target as ib)
        }
    }
}
