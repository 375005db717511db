/*
 * Binds twelve values into a SqlStatement at zero-based positions 0 to 11 when invoked with that
 * statement. The ids, the version, the URL and the two coordinates are bound directly. The
 * localized names, the three lists and the start value are first turned into strings by adapters
 * reached through the ContextHolder.
 */
package app.db

import app.cancel.OneArgFunction
import app.resort.model.NodeType
import app.sql.SqlStatement
import com.zalmetix.slopes.vo.LocalizedNames

class TripInsertBinder(
    val id: String?,
    val name: String?,
    val version: Long,
    val adapters: ContextHolder,
    val localizedNames: LocalizedNames?,
    val registered: List<*>?,
    val destinations: List<*>?,
    val start: NodeType?,
    val inviteUrl: String?,
    val localId: String?,
    val tags: List<*>?,
    val latitude: Double,
    val longitude: Double
) : OneArgFunction {
    /**
     * The argument must be the statement being prepared; anything else fails at the cast before
     * any value is bound.
     */
    override fun invoke(p1: Any?): Unit {
        p1 as SqlStatement
        p1.bindString(
            0,
            id
        )
        p1.bindString(
            1,
            name
        )
        p1.bindLong(
            2,
            version
        )
        // Positions 3 to 6 and 9 hold adapter output, so the stored text is whatever those
        // adapters produce, and reading it back needs the matching adapters.
        p1.bindString(
            3,
            adapters.activityAdapters.namesAdapter.encode(
                localizedNames
            )
        )
        p1.bindString(
            4,
            adapters.activityAdapters.registeredAdapter.format(
                registered
            )
        )
        p1.bindString(
            5,
            adapters.activityAdapters.destinationsAdapter.format(
                destinations
            )
        )
        p1.bindString(
            6,
            adapters.activityAdapters.startAdapter.format(
                start
            )
        )
        p1.bindString(
            7,
            inviteUrl
        )
        p1.bindString(
            8,
            localId
        )
        p1.bindString(
            9,
            adapters.activityAdapters.tagsAdapter.encodeValue(
                tags
            )
        )
        p1.bindDouble(
            10,
            latitude
        )
        p1.bindDouble(
            11,
            longitude
        )
    }
}
