/*
 * Represents one of three read queries on the event table, chosen at construction by queryKind: an
 * existence check by id, a full row by id, or a full row by slug. The same kind value then picks
 * the SQL in execute and the label in toString. Listener registration is identical for every kind
 * because all three read only the event table.
 */
package app.activity3

import app.query.Query
import app.result.Value2
import flow.stages.QueryListener
import kotlin.jvm.functions.Function1

class EventQuery : Query<Any> {
    val eventId: String
    val database: ObjectQuery

    /**
     * 0 means existsForId, 1 means selectById, and any other value means selectBySlug; the when
     * blocks below rely on these values.
     */
    val queryKind: Int
    constructor(database: ObjectQuery, eventId: String, mapper: LogbookSummaryState) : super(mapper)
    {
        this.queryKind = 0
        this.database = database
        this.eventId = eventId
    }
    constructor(database: ObjectQuery, eventId: String, mapper: FriendsFetchContinuation) : super(mapper) {
        this.queryKind = 1
        this.database = database
        this.eventId = eventId
    }
    /**
     * The Byte parameter is not stored; it only gives this overload a signature distinct from the
     * one above, so a caller can ask for the slug query.
     */
    constructor(database: ObjectQuery, eventId: String, mapper: FriendsFetchContinuation, marker: Byte) : super(mapper) {
        this.queryKind = 2
        this.database = database
        this.eventId = eventId
    }

    /**
     * Every kind watches the same table, so the three branches do the same thing.
     */
    override fun removeListener(listener: QueryListener) =
        when (queryKind) {
            0 -> database.driver.removeListener(arrayOf<String>("event"), listener)
            1 -> database.driver.removeListener(arrayOf<String>("event"), listener)
            else -> database.driver.removeListener(arrayOf<String>("event"), listener)
        }

    override fun execute(function: Function1<Any, Any>): Value2<Any> =
        when (queryKind) {
            // Returns a single EXISTS value for the id rather than row data.
            0 -> database.driver.executeQuery(
                705047851,
                "SELECT EXISTS(SELECT 1 FROM event WHERE id = ?)",
                function,
                1,
                QueryAdapter(this, 11)
            )
            // Selects the thirty columns in the same order EventParamBinder binds them. The slug
            // variant in the branch below uses the same column list but filters on slug and adds
            // LIMIT 1, so it yields at most one row even if slugs repeat.
            1 -> database.driver.executeQuery(
                -592191957,
                "SELECT event.id, event.version, event.title, event.slug, event.starts_raw, event.ends_raw, event.time_is_local, event.join_cutoff, event.last_refresh, event.next_refresh, event.logo_url, event.header_url, event.prizes, event.is_private, event.website_url, event.description, event.rules, event.additional_info, event.can_share, event.event_url, event.event_type, event.sport_scope, event.equipment_scope, event.location_sharing_enabled, event.goal, event.group_progress, event.participant_count, event.display, event.eligibility, event.user_data FROM event WHERE id = ?",
                function,
                1,
                QueryAdapter(this, 13)
            )
            else -> database.driver.executeQuery(
                2134489019,
                "SELECT event.id, event.version, event.title, event.slug, event.starts_raw, event.ends_raw, event.time_is_local, event.join_cutoff, event.last_refresh, event.next_refresh, event.logo_url, event.header_url, event.prizes, event.is_private, event.website_url, event.description, event.rules, event.additional_info, event.can_share, event.event_url, event.event_type, event.sport_scope, event.equipment_scope, event.location_sharing_enabled, event.goal, event.group_progress, event.participant_count, event.display, event.eligibility, event.user_data FROM event WHERE slug = ? LIMIT 1",
                function,
                1,
                QueryAdapter(this, 14)
            )
        }

    override fun addListener(listener: QueryListener) =
        when (queryKind) {
            0 -> database.driver.addListener(arrayOf<String>("event"), listener)
            1 -> database.driver.addListener(arrayOf<String>("event"), listener)
            else -> database.driver.addListener(arrayOf<String>("event"), listener)
        }

    override fun toString(): String =
        when (queryKind) {
            0 -> "Event.sq:existsForId"
            1 -> "Event.sq:selectById"
            else -> "Event.sq:selectBySlug"
        }
}
