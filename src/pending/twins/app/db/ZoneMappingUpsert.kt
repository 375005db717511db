/*
 * Binds a zone mapping row as ten positional parameters, with the location encoded by the primary
 * adapter and the tags list by the secondary adapter. Two constructors share one property set and
 * differ only in where the icon sits, and the variant flag chosen at construction decides the
 * binding order when invoke runs.
 */
package app.db

import app.records.MappingZone
import app.sql.SqlStatement

private class ZoneMappingUpsert(
    private val id: String,
    private val name: String,
    private val icon: String,
    private val database: AppQueries,
    private val location: MappingZone,
    private val timestamp: Long,
    private val centerLat: Double,
    private val centerLong: Double,
    private val minLat: Double,
    private val maxLat: Double,
    private val tags: List<String?>?,
) : Function1<SqlStatement, Unit> {

    // 0 binds the icon as the third column, 1 binds it as the last one.
    private var variant: Int = 0

    /**
     * Takes icon as its last argument and forwards it to the primary constructor in third position
     * before switching the variant.
     */
    constructor(
        id: String,
        name: String,
        database: AppQueries,
        location: MappingZone,
        timestamp: Long,
        centerLat: Double,
        centerLong: Double,
        minLat: Double,
        maxLat: Double,
        tags: List<String?>?,
        icon: String,
    ) : this(id, name, icon, database, location, timestamp, centerLat, centerLong, minLat, maxLat, tags) {
        // Runs after primary initialisation; location through tags each move down one index, so
        // timestamp binds at 3 rather than 4, and icon takes index 9.
        variant = 1
    }

    override fun invoke(statement: SqlStatement) {
        when (variant) {
            0 -> {
                statement.bindString(0, id)
                statement.bindString(1, name)
                statement.bindString(2, icon)
                statement.bindString(3, database.database.primaryAdapter.encode(location))
                statement.bindLong(4, timestamp)
                statement.bindDouble(5, centerLat)
                statement.bindDouble(6, centerLong)
                statement.bindDouble(7, minLat)
                statement.bindDouble(8, maxLat)
                // A null tags list binds null rather than an encoded string.
                statement.bindString(9, tags?.let { it -> database.database.secondaryAdapter.encodeList(it) })
            }
            else -> {
                statement.bindString(0, id)
                statement.bindString(1, name)
                statement.bindString(2, database.database.primaryAdapter.encode(location))
                statement.bindLong(3, timestamp)
                statement.bindDouble(4, centerLat)
                statement.bindDouble(5, centerLong)
                statement.bindDouble(6, minLat)
                statement.bindDouble(7, maxLat)
                statement.bindString(8, tags?.let { it -> database.database.secondaryAdapter.encodeList(it) })
                statement.bindString(9, icon)
            }
        }
    }
}
