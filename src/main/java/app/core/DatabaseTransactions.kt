package app.core

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

/**
 * Runs one DAO step on a connection of db, read-only or writing, inside a transaction or not, and
 * returns what the step returns.
 */
suspend fun withTransaction(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (R1.a_2) -> Any?
): Any? = performSuspending(db, isReadOnly, inTransaction) { connection -> block(R1.a_2(connection)) }
