package app.dispatch

class ModelDao(
    @JvmField val db: androidx.room.RoomDatabase,
) {
    /**
     * One adapter per table and operation; the numbers pick the SQL in InsertAdapter and
     * ModifyAdapter.
     */
    val insertResult = InsertAdapter(0)
    val insertCreation = InsertAdapter(1)
    val deleteResult = ModifyAdapter(0)
    val deleteCreation = ModifyAdapter(1)
    val updateResult = ModifyAdapter(2)
    val updateCreation = ModifyAdapter(3)

    /** The stored result with these raw values, or null. */
    fun getByRawValue(rawValues: String) = p2.f_2.E(db, true, false, RawValueQuery(rawValues, 1))

    /** The stored result with this user id, or null. */
    fun getById(userId: Int) = p2.f_2.E(db, true, false, UserIdQuery(userId, 1))
}
