/*
 * Declares the Room database for the result and creation tables at schema version 4, with one DAO
 * accessor.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant

import androidx.room.Database
import androidx.room.RoomDatabase
import app.dispatch.ModelDao

@Database(entities = [ResultModel::class, CreationModel::class], version = 4)
abstract class QRDatabase : RoomDatabase() {
    abstract fun getDao(): ModelDao
}
