package app.activity

import Ze.d_2
import app.db.CollectionFeatureQueries
import app.db.CursorMapper
import app.db.EmitCallback
import app.db.Event
import app.db.EventBinder2
import app.db.EventQuery
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventDisplay
import com.zalmetix.slopes.vo.EventEligibility
import com.zalmetix.slopes.vo.EventGoal
import com.zalmetix.slopes.vo.EventUser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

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

    override fun hasEvent(eventId: String): Boolean =
        ne.g.L(database) { findById(eventId) != null } as Boolean

    fun findById(id: String): EventDetail? {
        // A missing row gives null, not an exception.
        val row = EventQuery(database, id, CursorMapper(database, 2)).e() as Event?
        if (row != null) {
            return fromRow(row)
        }
        return null
    }

    /**
     * INSERT OR REPLACE overwrites every column of an existing row with the same id. Lists and
     * nested objects are stored as JSON text. A null goal, eligibility or userData is stored as
     * SQL null and read back as null. The 30 columns, 30 placeholders and binder arguments must
     * stay in step. The same 2048396155 is passed to F1 afterwards.
     */
    fun insert(event: EventDetail) {
        (database.t as J2.g).i(
            2048396155,
            "INSERT OR REPLACE INTO event(\n    id,\n    version,\n    title,\n    slug,\n    starts_raw,\n    ends_raw,\n    time_is_local,\n    join_cutoff,\n    last_refresh,\n    next_refresh,\n    logo_url,\n    header_url,\n    prizes,\n    is_private,\n    website_url,\n    description,\n    rules,\n    additional_info,\n    can_share,\n    event_url,\n    event_type,\n    sport_scope,\n    equipment_scope,\n    location_sharing_enabled,\n    goal,\n    group_progress,\n    participant_count,\n    display,\n    eligibility,\n    user_data\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            EventBinder2(
                event.id,
                event.version,
                event.title,
                event.slug,
                event.startsRaw,
                event.endsRaw,
                event.timeIsLocal,
                database,
                event.joinCutoff,
                event.lastRefresh,
                event.nextRefresh,
                event.logoUrl,
                event.headerUrl,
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
                event.userData?.let(userAdapter::toJson),
            )
        )
        // Notify listeners of the event table
        database.F1(2048396155, EmitCallback(5))
    }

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
