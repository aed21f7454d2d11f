/*
 * Each branch casts target to the type its kind expects and returns a result; a target of another
 * type throws ClassCastException at the cast. Kind 5 compiles a shared statement's SQL, kind 7
 * opens an in-memory database, kind 10 builds an open helper from its config, kind 15 runs a
 * PendingAction, kind 16 computes the scanner overlay's frame, and the remaining kinds hand the
 * target to single functions. Kind 6 collects classpath roots, reading each jar's zip structure
 * backwards: first the end record, then an optional zip64 locator, then the entries forward from
 * the central directory.
 */
package app.dispatch

// Moved aside, lines unchanged, from app/dispatch/ClipboardModeProvider.kt: its kinds 5, 6, 7 and 10,
// which only Room, androidx.sqlite and Okio file-system code selects (their internals: shared
// statements, the classpath zip file system, the in-memory opener, the open-helper factory); kind 15,
// which no code selects and whose PendingAction no file holds; kind 16,
// the other version's scanner overlay frame (startX, boxWidth, toPx); and kinds 18 to 28 and the
// default, which only InMobi SDK code selects.

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.RectF
import app.actions.PendingAction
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
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.utils.ImageScannerOverlay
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
import paths.PathFactory
import support.Buffers
import support.DatabaseOpener
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections

            /**
             * The two Database checks run before openHelper() is reached, so a check that throws
             * ends the branch before any statement is compiled; the compiled statement is the
             * result.
             */
            5 -> {
                val statement = target as SharedStatement
                val sql = statement.createQuery()
                val database = statement.database as Database
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                database.openHelper().writableDatabase.compileStatement(sql)
            }
            6 -> {
                // Directory roots come from getResources("") and jar roots from each
                // META-INF/MANIFEST.MF resource; every root pairs a file system with the path that
                // serves as its root.
                val classpath = target as ClasspathFileSystem
                val classLoader = classpath.classLoader
                val fileSystem = classpath.systemFileSystem
                val fileRoots = ArrayList<Pair<Any, FsPath>>()
                for (url in Collections.list(classLoader.getResources(""))) {
                    // Only directories on the local file system are usable as roots.
                    val root = if (url.protocol != "file") {
                        null
                    } else {
                        // toURI turns a file: URL into a File, which PathFactory converts to an
                        // FsPath paired with the system file system.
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
                    // Only jar:file: URLs containing "!" are read; the substring from index 4 to
                    // the last "!" drops "jar:", so jar:file:/a/b.jar!/META-INF/MANIFEST.MF yields
                    // file:/a/b.jar. Any other URL leaves root null and is skipped.
                    if (location.startsWith("jar:file:", false)) {
                        val separator = location.lastIndexOf("!")
                        if (separator != -1) {
                            val zipPath = PathFactory.fromFile(File(URI.create(location.substring(4, separator))))
                            val predicate = EntryPredicate(9)
                            val fileHandle = fileSystem.openReadOnly(zipPath)
                            val archive: ArchiveFileSystem
                            try {
                                // The end of central directory record lies in the last 64 KiB + 22 bytes.
                                var scanOffset = fileHandle.size() - 22
                                // A file shorter than the 22-byte end record cannot hold one and
                                // is rejected at once.
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // stopOffset bounds the backward scan: a 1,000-byte file starts at
                                // 978 and may go down to 0, while a 100,000-byte file starts at
                                // 99,978 and stops below 34,442.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                lateinit var record: EndOfCentralDirectory
                                var commentLength = 0
                                // Each pass opens a fresh source at scanOffset, compares its first
                                // four little-endian bytes with the end-record signature, closes
                                // it in finally and steps back one byte; on a match scanOffset
                                // stays at the record's start, which the locator lookup relies on.
                                while (true) {
                                    val source = Buffers.buffer(fileHandle.source(scanOffset))
                                    try {
                                        if (source.readIntLe() == 101010256) {
                                            // Shorts are masked with 0xffff so values above 32,767
                                            // stay positive; a stored -1 becomes 65,535.
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            // The entry count on this disk must equal the total
                                            // and both disk numbers must be 0; anything else is
                                            // rejected as spanned.
                                            if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                                diskNumber != 0 || diskWithCentralDirectory != 0
                                            ) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            source.skip(4L)
                                            // The offset is read as a signed int and masked to 32
                                            // unsigned bits, so -1 becomes 4,294,967,295.
                                            val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentLength = source.readShortLe().toInt() and 0xffff
                                            record = EndOfCentralDirectory(entryCount, centralDirectoryOffset, commentLength)
                                            // The comment bytes are read and discarded; only their
                                            // length goes into the record.
                                            source.readUtf8(commentLength.toLong())
                                            break
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    scanOffset -= 1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // A zip64 locator, if present, sits just before the end record.
                                val locatorOffset = scanOffset - 20
                                // A locator is looked for only when locatorOffset is above zero;
                                // otherwise the classic record stands.
                                if (locatorOffset > 0L) {
                                    Buffers.buffer(fileHandle.source(locatorOffset)).use { locator ->
                                        if (locator.readIntLe() == 117853008) {
                                            // A matching locator gives the zip64 record's offset;
                                            // its last field must be 1 and its disk field 0, or
                                            // the archive counts as spanned.
                                            val diskWithZip64Record = locator.readIntLe()
                                            val zip64RecordOffset = locator.readLongLe()
                                            if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            Buffers.buffer(fileHandle.source(zip64RecordOffset)).use { zip64 ->
                                                val signature = zip64.readIntLe()
                                                // A record that does not start with the expected
                                                // signature fails with both values shown in hex.
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + ZipParsing.hex(101075792) +
                                                            " but was " + ZipParsing.hex(signature)
                                                    )
                                                }
                                                // The twelve skipped bytes precede the disk fields;
                                                // as in the classic record, the two counts must
                                                // agree and both disks must be 0.
                                                zip64.skip(12L)
                                                val diskNumber = zip64.readIntLe()
                                                val diskWithCentralDirectory = zip64.readIntLe()
                                                val entryCount = zip64.readLongLe()
                                                if (entryCount != zip64.readLongLe() ||
                                                    diskNumber != 0 || diskWithCentralDirectory != 0
                                                ) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64.skip(8L)
                                                val centralDirectoryOffset = zip64.readLongLe()
                                                // The zip64 count and offset replace the classic
                                                // record's, but the classic comment length is kept.
                                                record = EndOfCentralDirectory(entryCount, centralDirectoryOffset, commentLength)
                                            }
                                        }
                                    }
                                }
                                val entries = ArrayList<ArchiveEntry>()
                                // Exactly entryCount entries are read in order from the central
                                // directory offset; any entry whose local header offset is not
                                // below that offset aborts the whole read.
                                Buffers.buffer(fileHandle.source(record.centralDirectoryOffset)).use { source ->
                                    val entryCount = record.entryCount
                                    var index = 0L
                                    while (index < entryCount) {
                                        val entry = ZipParsing.readEntry(source)
                                        if (entry.offset >= record.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // The predicate's result is cast to Boolean; only entries
                                        // it accepts reach the index.
                                        if (predicate.invoke(entry) as Boolean) {
                                            entries.add(entry)
                                        }
                                        index += 1L
                                    }
                                }
                                val index = ZipParsing.buildIndex(entries)
                                archive = ArchiveFileSystem(zipPath, fileSystem, index)
                            } catch (e: Throwable) {
                                // On any failure the handle is closed, a close error is attached
                                // to the original as suppressed, and the original is rethrown, so
                                // no partial archive is returned.
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            // On success the handle is closed and a close error is dropped; the
                            // archive is built from the path, file system and index.
                            try {
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                            }
                            // Jar roots pair the archive with ClasspathFileSystem.ROOT rather than
                            // a path on disk.
                            root = archive to ClasspathFileSystem.ROOT
                        }
                    }
                    if (root != null) {
                        jarRoots.add(root)
                    }
                }
                // Directory roots precede jar roots in the returned list.
                fileRoots + jarRoots
            }
            7 -> (target as DatabaseOpener).open(":memory:")
            10 -> {
                val config = target as OpenHelperConfig
                val name = config.name
                val callback = config.callback
                val context = config.context
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name is given and the config asks
                // for it; the helper then gets the absolute path inside noBackupFilesDir,
                // otherwise the bare name, which may be null.
                if (name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, name).absolutePath
                    helper = OpenHelper(context, absolutePath, HelperReference(0.toByte(), 12), callback)
                } else {
                    helper = OpenHelper(context, name, HelperReference(0.toByte(), 12), callback)
                }
                // The config's write-ahead logging setting is applied in both cases before the
                // helper is returned.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
            }
            15 -> {
                (target as PendingAction).invoke()
                Unit
            }
            16 -> {
                val overlay = target as ImageScannerOverlay
                // Left and top are the overlay's start point, and right and bottom add toPx's
                // result for the box size: startX 40 with toPx(boxWidth) 300 gives left 40 and
                // right 340.
                val left = overlay.startX
                val top = overlay.startY
                val right = overlay.toPx(overlay.boxWidth) + overlay.startX
                val bottom = overlay.toPx(overlay.boxHeight) + overlay.startY
                RectF(left, top, right, bottom)
            }
            /**
             * Each of these kinds hands the cast target to one function; for kinds 22 and 24 the
             * cast type differs from the type whose function is called.
             */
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
