/*
 * Writes, reads and deletes trip rows through the driver from BaseHolder, and exposes adapters to
 * the objects that receive this holder. Each write runs its statement and then calls notifyQueries
 * with that statement's identifier. selectById only builds a TripSelectQuery holding this object,
 * the id and a TripRowMapper.
 */
package app.db

import app.data.convert.BaseHolder
import app.query.ObservableQuery
import app.sql.DatabaseDriver
import app.value.CallbackRegistry
import java.time.Instant
import java.time.ZoneOffset

public class TripQueries(
    driver: DatabaseDriver,
    public val adapters: ActivityAdapters
) : BaseHolder(
    driver = driver
) {
    /**
     * INSERT OR IGNORE skips a row that would violate a constraint. If id is a unique key,
     * inserting the same id twice keeps the first row unchanged and raises no error, and
     * notification runs either way.
     */
    public fun insert(
        id: String,
        version: String?,
        name: String,
        owner: String,
        registered: List<*>,
        destinations: List<*>,
        start: Instant,
        end: Instant,
        timeZoneOffset: ZoneOffset,
        inviteUrl: String?,
        localId: String?,
        role: String
    ): Unit {
        driver.execute(
            1033878892,
            """
            |INSERT OR IGNORE INTO trip(
            |    id,
            |    version,
            |    name,
            |    owner,
            |    registered,
            |    destinations,
            |    start,
            |    end,
            |    time_zone_offset,
            |    invite_url,
            |    local_id,
            |    role
            |)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            TripWriter(
                id,
                version,
                name,
                owner,
                this,
                registered,
                destinations,
                start,
                end,
                timeZoneOffset,
                inviteUrl,
                localId,
                role,
                1
            )
        )
        notifyQueries(
            1033878892,
            QueryCallbacks(
                7
            )
        )
    }

    /**
     * The returned query gets this object, the id and a TripRowMapper with kind 0, so rows are
     * mapped with this holder's adapters in reach.
     */
    public fun selectById(id: String): ObservableQuery {
        ResortBuilderRef.INSTANCE
        return TripSelectQuery(
            this,
            id,
            TripRowMapper(
                this,
                0
            )
        )
    }

    public fun deleteById(id: String): CallbackRegistry {
        // Keeps driver.execute's result before notification and returns it afterwards, so the
        // caller receives it only once listeners have been told.
        val result =
            driver.execute(282645787, """DELETE FROM trip
WHERE id = ?""", StatementBinder2(id,
                21
            )
        )
        notifyQueries(
            282645787,
            QueryCallbacks(
                8
            )
        )
        return result
    }
}
