package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant

import android.content.Context
import androidx.room.Room
import app.dispatch.SchemaMigration

/** File name of the app's database of scans and creations. */
const val DATABASE_NAME = "qr_database"

/**
 * Builds the app's database on its file, taking a store of an older version up to 4 through
 * SchemaMigration: 1 to 2 adds isfavorite, 2 to 3 keys both tables by user_Id, 3 to 4 adds
 * userNotes. The view models reach its DAO through AppDelegate.dependencies().
 */
fun buildDatabase(context: Context): QRDatabase =
    Room.databaseBuilder(context.applicationContext, QRDatabase::class.java, DATABASE_NAME)
        .addMigrations(SchemaMigration(1, 2, 0), SchemaMigration(2, 3, 1), SchemaMigration(3, 4, 2))
        .build()
