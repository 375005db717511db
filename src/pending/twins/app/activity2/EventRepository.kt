/*
 * Stores and reads event detail records through generated queries, turning nested objects and
 * string lists into JSON text for their columns and back. save writes every field in one
 * insertOrReplace call, and findById reads one row and maps it back, passing each JSON column
 * through decodeOrNull. Both directions share the Moshi adapters built once at construction, so a
 * change to a value class's JSON shape also changes how rows that were already stored are read.
 */
package app.activity2

import app.activity3.EventQueries
import app.logging.Logger
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventDisplay
import com.zalmetix.slopes.vo.EventEligibility
import com.zalmetix.slopes.vo.EventGoal
import com.zalmetix.slopes.vo.EventUser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * SQLDelight-backed [EventDataSource]. Persists the full [EventDetail] snapshot to the `event`
 * table (JSON columns hold goal/display/eligibility/user and the string-list scopes).
 *
 * JSON columns are decoded defensively: a blank or unparsable column yields `null`
 * (and a logged message) rather than throwing.
 */
class EventRepository(private val eventQueries: EventQueries, moshi: Moshi) : EventDataSource {

    private val goalAdapter = moshi.adapter(EventGoal::class.java)
    private val displayAdapter = moshi.adapter(EventDisplay::class.java)
    private val eligibilityAdapter = moshi.adapter(EventEligibility::class.java)
    private val userAdapter = moshi.adapter(EventUser::class.java)
    /**
     * List<String> loses its element type at runtime, so the adapter is built from an explicit
     * parameterized type; it serves both sportScope and equipmentScope.
     */
    private val stringListAdapter =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))

    override fun save(detail: EventDetail) {
        // Nullable goal, eligibility and user go through let, so an absent value is stored as SQL
        // null instead of JSON text. Display and both scope lists are always serialized.
        eventQueries.insertOrReplace(
            id = detail.id,
            version = detail.version,
            title = detail.title,
            slug = detail.slug,
            starts_raw = detail.startsRaw,
            ends_raw = detail.endsRaw,
            time_is_local = detail.timeIsLocal,
            join_cutoff = detail.joinCutoff,
            last_refresh = detail.lastRefresh,
            next_refresh = detail.nextRefresh,
            logo_url = detail.logoUrl,
            header_url = detail.headerUrl,
            prizes = detail.prizes,
            is_private = detail.isPrivate,
            website_url = detail.websiteUrl,
            description = detail.description,
            rules = detail.rules,
            additional_info = detail.additionalInfo,
            can_share = detail.canShare,
            event_url = detail.eventUrl,
            event_type = detail.eventType,
            sport_scope = stringListAdapter.toJson(detail.sportScope),
            equipment_scope = stringListAdapter.toJson(detail.equipmentScope),
            location_sharing_enabled = detail.locationSharingEnabled,
            goal = detail.goal?.let { goalAdapter.toJson(it) },
            group_progress = detail.groupProgress,
            participant_count = detail.participantCount,
            display = displayAdapter.toJson(detail.display),
            eligibility = detail.eligibility?.let { eligibilityAdapter.toJson(it) },
            user_data = detail.user?.let { userAdapter.toJson(it) }
        )
    }

    /**
     * hasEvent yields a single Boolean row; executeAsOne throws if the query returns no row or
     * more than one.
     */
    override fun exists(eventId: String): Boolean =
        eventQueries.transactionWithResult { eventQueries.hasEvent(eventId).executeAsOne() }

    /**
     * executeAsOneOrNull gives null when no row has this id, so an unknown id returns null instead
     * of throwing.
     */
    override fun findById(id: String): EventDetail? =
        eventQueries.getById(id).executeAsOneOrNull()?.toEvent()

    /**
     * Each JSON column falls back differently when decodeOrNull yields null. Scope lists become
     * empty lists, and display becomes EventDisplay("", "none"), so the mapped detail always has a
     * display. Goal, eligibility and user stay null.
     */
    private fun app.activity3.Event.toEvent(): EventDetail = EventDetail(
        id = id,
        title = title,
        slug = slug,
        startsRaw = starts_raw,
        endsRaw = ends_raw,
        timeIsLocal = time_is_local,
        joinCutoff = join_cutoff,
        lastRefresh = last_refresh,
        nextRefresh = next_refresh,
        logoUrl = logo_url,
        headerUrl = header_url,
        prizes = prizes,
        isPrivate = is_private,
        websiteUrl = website_url,
        description = description,
        rules = rules,
        additionalInfo = additional_info,
        canShare = can_share,
        eventUrl = event_url,
        eventType = event_type,
        sportScope = decodeOrNull(stringListAdapter, sport_scope, "sport_scope", id) ?: emptyList(),
        equipmentScope = decodeOrNull(stringListAdapter, equipment_scope, "equipment_scope", id) ?: emptyList(),
        locationSharingEnabled = location_sharing_enabled,
        goal = decodeOrNull(goalAdapter, goal, "goal", id),
        groupProgress = group_progress,
        participantCount = participant_count,
        display = decodeOrNull(displayAdapter, display, "display", id) ?: EventDisplay("", "none"),
        version = version,
        eligibility = decodeOrNull(eligibilityAdapter, eligibility, "eligibility", id),
        user = decodeOrNull(userAdapter, user_data, "user_data", id)
    )

    /** Null for a null/blank column; logs and returns null on any decode failure. */
    private fun <T> decodeOrNull(adapter: JsonAdapter<T>, column: String?, field: String, eventId: String): T? {
        // This also smart-casts column to a non-null String for fromJson. A column holding only "
        // " returns null here with no warning logged.
        if (column.isNullOrBlank()) return null
        return try {
            adapter.fromJson(column)
        } catch (t: Throwable) {
            // The message names the column and the event id, so a dropped field can be traced to
            // its stored row.
            Logger.warn(t, "Dropping undecodable $field for event $eventId")
            null
        }
    }
}
