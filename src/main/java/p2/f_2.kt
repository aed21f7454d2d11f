package p2

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

/** The app's merged Room helper: runs one DAO step on a connection of [db] and returns its result, on the calling thread. */
object f_2 {
    /**
     * This blocks the caller until [block] returns, and hands back its result unchanged.
     */
    @JvmStatic
    fun E(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (R1.a_2) -> Any?): Any? =
        performBlocking(db, isReadOnly, inTransaction) { connection -> block(R1.a_2(connection)) }
}
