package app.activity

import Ze.d_2
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.db.CollectionFeatureQueries
import com.zalmetix.slopes.db.Event
import com.zalmetix.slopes.db.EventQueries
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventDisplay
import com.zalmetix.slopes.vo.EventEligibility
import com.zalmetix.slopes.vo.EventGoal
import com.zalmetix.slopes.vo.EventUser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The events kept on this device (the event store): the ones the user joined, as the server last
 * sent them, in the event table.
 */
class EventRepository(
    private val database: CollectionFeatureQueries,
    moshi: Moshi
) : EventStore {
    private val displayAdapter = moshi.adapter(EventDisplay::class.java)
    private val goalAdapter = moshi.adapter(EventGoal::class.java)
    private val eligibilityAdapter = moshi.adapter(EventEligibility::class.java)
    private val userAdapter = moshi.adapter(EventUser::class.java)
    /**
     * The parameterized type keeps the String element type, which List::class alone would lose to
     * erasure.
     */
    private val stringListAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java)
    )

    /**
     * Decode a text blob of JSON into a strongly-typed object. Missing columns, blank strings, or
     * malformed JSON drop back to null; decoding failures are logged.
     */
    private fun <T : Any> decodeOrNull(adapter: JsonAdapter<T>, raw: String?, field: String, eventId: String): T? =
        raw?.takeIf { it.isNotBlank() }?.let {
            // runCatching takes any exception from fromJson, so one bad column yields null for
            // that field instead of failing the whole row.
            runCatching { adapter.fromJson(it) }
                .onFailure { d_2.a.n(it, "Dropping undecodable $field for event $eventId") }
                .getOrNull()
        }

    private val queries = database as EventQueries

    fun hasEvent(eventId: String): Boolean =
        queries.transactionWithResult { queries.existsForId(eventId).executeAsOne() }

    fun observeAll(): Flow<List<EventDetail>> =
        queries.selectAll().asFlow().mapToList(Dispatchers.IO).map { rows -> rows.map(::fromRow) }

    fun findById(id: String): EventDetail? {
        // A missing row gives null, not an exception.
        return queries.selectById(id).executeAsOneOrNull()?.let(::fromRow)
    }

    fun findBySlug(slug: String): EventDetail? =
        queries.selectBySlug(slug).executeAsOneOrNull()?.let(::fromRow)

    /**
     * INSERT OR REPLACE overwrites every column of an existing row with the same id. Lists and
     * nested objects are stored as JSON text. A null goal, eligibility or user is stored as SQL
     * null and read back as null.
     */
    fun insert(event: EventDetail) {
        queries.insertOrReplace(
            event.id,
            event.version,
            event.title,
            event.slug,
            event.startsRaw,
            event.endsRaw,
            event.timeIsLocal,
            event.joinCutoff,
            event.lastRefresh,
            event.nextRefresh,
            event.logoImageUrl,
            event.headerImageUrl,
            event.prizes,
            event.isPrivate,
            event.websiteUrl,
            event.description,
            event.rules,
            event.additionalInfo,
            event.canShare,
            event.eventUrl,
            event.eventType,
            stringListAdapter.toJson(event.sportScope),
            stringListAdapter.toJson(event.equipmentScope),
            event.locationSharingEnabled,
            event.goal?.let(goalAdapter::toJson),
            event.groupProgress,
            event.participantCount,
            displayAdapter.toJson(event.display),
            event.eligibility?.let(eligibilityAdapter::toJson),
            event.user?.let(userAdapter::toJson),
        )
    }

    fun deleteById(id: String) {
        queries.deleteById(id)
    }

    /** The stored row of this event (as the sync jobs read it), or null when none is stored. */
    override fun read(eventId: String): Event? = queries.selectById(eventId).executeAsOneOrNull()

    /** Deletes the event on this device. */
    override fun delete(eventId: String) = deleteById(eventId)

    /**
     * Scope lists fall back to empty and display to EventDisplay("", "none"), so those are never
     * null here. Goal, eligibility and userData stay nullable.
     */
    private fun fromRow(event: Event) = EventDetail(
        event.id,
        event.title,
        event.slug,
        event.starts_raw,
        event.ends_raw,
        event.time_is_local,
        event.logo_url,
        event.header_url,
        event.prizes,
        event.is_private,
        event.website_url,
        event.description,
        event.rules,
        event.additional_info,
        event.can_share,
        event.event_url,
        event.event_type,
        decodeOrNull(stringListAdapter, event.sport_scope, "sport_scope", event.id).orEmpty(),
        decodeOrNull(stringListAdapter, event.equipment_scope, "equipment_scope", event.id).orEmpty(),
        event.location_sharing_enabled,
        decodeOrNull(goalAdapter, event.goal, "goal", event.id),
        event.group_progress,
        event.participant_count,
        event.join_cutoff,
        event.last_refresh,
        event.next_refresh,
        decodeOrNull(displayAdapter, event.display, "display", event.id)
            ?: EventDisplay("", "none"),
        event.version,
        decodeOrNull(eligibilityAdapter, event.eligibility, "eligibility", event.id),
        decodeOrNull(userAdapter, event.user_data, "user_data", event.id)
    )
}
