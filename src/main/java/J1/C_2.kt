package J1

/**
 * The app's merged name for Room's database class: ModelDao keeps the database it runs its
 * statements on under this type.
 */
typealias C_2 = androidx.room.RoomDatabase
