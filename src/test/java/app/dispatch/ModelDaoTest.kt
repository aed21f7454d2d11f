/*
 * Runs the app's database layer against a real SQLite file under Robolectric. It covers saving
 * scans and creations, reading them back by raw value or user_Id, flagging favourites, deleting
 * rows and opening a version 3 store. Each test opens the database through open, which keeps a
 * reference so the After hook can close it. Every read and write goes through withTransaction,
 * either with a query object or with a block for the insert adapters. In the calls here, reads
 * pass true, false and writes pass false, true.
 */
package app.dispatch

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import app.core.withTransaction
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.DATABASE_NAME
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.QRDatabase
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.buildDatabase
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelDaoTest {
    private val context = RuntimeEnvironment.getApplication()
    private var database: QRDatabase? = null

    /**
     * The database is stored before getDao is called, so close can release it even if the test
     * fails later.
     */
    private fun open(): ModelDao = buildDatabase(context).also { database = it }.getDao()

    @After
    fun close() {
        database?.close()
    }

    /**
     * Each scan gets three raw bytes, format 2, a display value and a fixed date of 1000 ms, so
     * the read-back below can compare every field.
     */
    private fun scan(raw: String) =
        ResultModel(raw, byteArrayOf(1, 2, 3)).apply { format = 2; displayValue = "shown"; date = Date(1_000L) }

    @Test
    fun savesReadsTogglesFavouriteAndDeletesScansAndCreations() = runBlocking {
        val dao = open()
        val creation = CreationModel("https://example.com", "Site", CreateActions.URL, Date(2_000L))
        // As the view models save: insert adapters inside a write transaction.
        withTransaction(dao.db, false, true) { dao.insertResult.insert(it, arrayOf(scan("first"), scan("second"))) }
        withTransaction(dao.db, false, true) { dao.insertCreation.insert(it, arrayOf(creation)) }

        // RawValueQuery takes the raw text and a number. With 3 the result is cast to ResultModel
        // and with 2 to CreationModel, and each cast must hold.
        val saved = withTransaction(dao.db, true, false, RawValueQuery("second", 3)) as ResultModel
        assertArrayEquals(byteArrayOf(1, 2, 3), saved.rawBytes)
        assertEquals(listOf(2, "shown", 1_000L), listOf(saved.format, saved.displayValue, saved.dateInMillis))
        val created = withTransaction(dao.db, true, false, RawValueQuery("https://example.com", 2)) as CreationModel
        assertEquals(CreateActions.URL, created.type)
        assertEquals("Site", created.title)

        saved.userNotes = "note"
        // The noted scan is written again through ResultInsert before its favourite flag is set.
        // The later read shows that both the note and the flag are kept.
        withTransaction(dao.db, false, true, ResultInsert(dao, saved, 1))
        withTransaction(dao.db, false, true, FavoriteUpdateByUserId(true, saved.user_Id, 0))
        // The favourite update returns the number of rows it changed, so 1 means the creation's
        // row was found by its user_Id.
        assertEquals(1, withTransaction(dao.db, false, true, FavoriteUpdateByUserId(true, created.user_Id, 1)))
        val updated = withTransaction(dao.db, true, false, UserIdQuery(saved.user_Id, 1)) as ResultModel
        assertTrue(updated.isfavorite)
        assertEquals("note", updated.userNotes)
        assertTrue((withTransaction(dao.db, true, false, UserIdQuery(created.user_Id, 0)) as CreationModel).isfavorite)

        val ids = arrayListOf(saved.user_Id)
        // The id list is bound to the in (?) placeholder. One id deletes one row, and the returned
        // count is checked.
        assertEquals(1, withTransaction(dao.db, false, true, ListBindQuery(1, "delete from result where user_Id in (?)", ids)))
        // This call also returns 1. The null read at the end then shows the creation is gone.
        assertEquals(1, withTransaction(dao.db, false, true, CreationInsert(dao, created, 0)))
        // ModelQuery with no arguments returns a List, and only the first scan is left in it.
        val left = withTransaction(dao.db, true, false, ModelQuery("SELECT * FROM result", emptyList(), 0)) as List<*>
        assertEquals(listOf("first"), left.map { (it as ResultModel).rawValues })
        assertNull(withTransaction(dao.db, true, false, UserIdQuery(created.user_Id, 0)))
    }

    @Test
    fun aScanSavedAgainUnderItsIdIsIgnoredAndTheStoredRowKept() = runBlocking {
        val dao = open()
        withTransaction(dao.db, false, true) { dao.insertResult.insert(it, arrayOf(scan("kept"))) }
        val stored = withTransaction(dao.db, true, false, RawValueQuery("kept", 3)) as ResultModel

        // INSERT OR IGNORE: the same user_Id breaks the primary key, so the row is skipped.
        val again = ResultModel("replaced", null, stored.user_Id)
        withTransaction(dao.db, false, true) { dao.insertResult.insert(it, arrayOf(again)) }

        // Exactly one row remains and it holds the original raw value, so the second insert
        // neither replaced nor added a row.
        val rows = withTransaction(dao.db, true, false, ModelQuery("SELECT * FROM result", emptyList(), 0)) as List<*>
        assertEquals(listOf("kept"), rows.map { (it as ResultModel).rawValues })
    }

    @Test
    fun aVersion3StoreIsMigratedAndKeepsItsScans() = runBlocking {
        // The tables as SchemaMigration's rebuild (2 to 3) leaves them, with one scan in them.
        val file = context.getDatabasePath(DATABASE_NAME).apply { parentFile?.mkdirs() }
        // The file is created at the app's database path before open runs, so buildDatabase finds
        // an existing file marked version 3 instead of creating a new one.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `result`(`user_Id` INTEGER NOT NULL,`rawValues`TEXT NOT NULL,`rawBytes`BLOB,`format`INTEGER NOT NULL,`isfavorite`INTEGER NOT NULL,`displayValue`TEXT,`scannedImagePath`TEXT,`dateInMillis`INTEGER NOT NULL,PRIMARY KEY(`user_Id`))")
            old.execSQL("CREATE TABLE `creation`(`formattedData` TEXT NOT NULL,`user_Id` INTEGER NOT NULL,`title`TEXT,`isfavorite` INTEGER NOT NULL,`_type` TEXT,`dateInMillis` INTEGER NOT NULL,PRIMARY KEY(`user_Id`))")
            // user_Id is left out of the insert. As an INTEGER primary key, SQLite fills it from
            // the rowid, which the last check needs to be non-zero.
            old.execSQL("INSERT INTO result(rawValues, format, isfavorite, dateInMillis) VALUES (?, ?, ?, ?)", arrayOf("old scan", 1, 1, 5L))
            old.version = 3
        }

        val dao = open()
        val migrated = withTransaction(dao.db, true, false, RawValueQuery("old scan", 1)) as ResultModel
        // The favourite flag from the old row survives, and userNotes, which the version 3 table
        // lacks, reads as null.
        assertTrue(migrated.isfavorite)
        assertNull(migrated.userNotes)
        assertFalse(migrated.user_Id == 0)
    }
}
