package db.migration

import librarymembers.*
/**
 * A class that describes a migration from [startVersion] to [endVersion].
 *
 * @property startVersion The start version of the database.
 * @property endVersion The end version of the database after this migration is applied.
 */
public abstract class Migration(
    @JvmField public val startVersion: Int,
    @JvmField public val endVersion: Int
) {
    /**
     * Should run the necessary migrations.
     *
     * @param connection The SQLite connection.
     */
    public open fun migrate(connection: W1.a_2) {
        // Only connections of type P1.a_2 can be passed to the SupportSQLiteDatabase overload
        // through their t property. Any other driver connection needs this method overridden.
        if (connection !is P1.a_2) {
            throw rb.k_2(
                "Migration functionality with a provided SQLiteDriver requires " +
                    "overriding the migrate(SQLiteConnection) function.",
                0
            )
        }
        migrate(connection.t)
    }

    /**
     * @param db The database instance.
     */
    public open fun migrate(db: X1.a_2) {
        // This is reached whenever the connection overload routes here and this overload is not
        // overridden.
        throw rb.k_2(
            "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) " +
                "requires overriding the migrate(SupportSQLiteDatabase) function.",
            0
        )
    }
}
