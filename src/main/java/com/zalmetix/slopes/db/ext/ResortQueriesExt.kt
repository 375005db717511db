/*
 * Writes and reads resort rows through ResortQueries. selectMaintainingOrder fetches a set of
 * resorts in one query and returns them in the caller's order. The three resort upserts each pair
 * an update with an insert-or-ignore inside one transaction; they differ only in how many columns
 * they carry, from the full server description down to the name-and-place stub. Every location is
 * passed on as separate latitude and longitude arguments.
 */
package com.zalmetix.slopes.db.ext

import app.records.LiftType
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.Forecast
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap
import java.time.Instant

/**
 * The resorts with these ids, in the order of [ids]; ids with no stored resort are left out and a
 * repeated id gives its resort once.
 */
fun ResortQueries.selectMaintainingOrder(ids: List<String>): List<Resort> {
    // An empty list returns at once, without running selectByIds.
    if (ids.isEmpty()) return emptyList()
    // One query fetches all requested rows in whatever order the database returns them. Indexing
    // them by id lets the next line look each one up in the caller's order.
    val byId = selectByIds(ids).executeAsList().associateBy { it.id }
    // distinct keeps the first occurrence and mapNotNull drops ids with no row. For ids [b, a, b,
    // x] with only a and b stored, the result is [b, a].
    return ids.distinct().mapNotNull { byId[it] }
}

/**
 * Stores a resort as the server described it: the stored row is updated, or added when there is
 * none, in one transaction.
 */
fun ResortQueries.upsert(
    id: String,
    localizedNames: LocalizedNames,
    locationName: String?,
    city: String?,
    admin_area: String?,
    country: String?,
    countryCode: String?,
    location: LocationCoordinate2D,
    slug: String?,
    logo_url: String?,
    website: String?,
    general_number: String?,
    ski_patrol_number: String?,
    very_easy_runs: Long?,
    easy_runs: Long?,
    intermediate_runs: Long?,
    expert_runs: Long?,
    off_piste_runs: Long?,
    base_altitude: Double?,
    summit_altitude: Double?,
    distance: Double?,
    user_daily_vertical: Double?,
    user_daily_distance: Double?,
    user_daily_run_ms: Double?,
    user_daily_lift_ms: Double?,
    user_daily_avg_speed: Double?,
    user_daily_avg_runs: Double?,
    conditions_status: String?,
    conditions_as_of_at_utc: Instant?,
    conditions_48hours: List<SnowConditionValue>?,
    conditions_7days: List<SnowConditionValue>?,
    conditions_14days: List<SnowConditionValue>?,
    conditions_30days: List<SnowConditionValue>?,
    part_of: String?,
    siblings: List<String>?,
    takedown_notice: String?,
    trails: List<TrailMap>?,
    accuweather_as_of_at_utc: Instant?,
    accuweather_forecast: List<Forecast>?,
    forecast_source: String,
    forecast_link: String?,
    forecast_depth_summary: Double,
    has_navigation: Boolean,
    difficulty_system: DifficultyModel?,
    has_trail_details: Boolean,
    bounds: List<LocationCoordinate2D>,
    map_thumb_url_light: String?,
    map_thumb_url_dark: String?,
    status_page: String?,
    map_data_generation: String?,
    supports_status: Boolean,
    supports_live_status: Boolean,
    use_group_naming: Boolean?,
    premium_maps_unlocked: Boolean,
    feature_status: FeatureStatus?,
    closed_on: Instant?,
) {
    // A missing use_group_naming is stored as true; upsertStubber applies the same default.
    val groupNaming = use_group_naming ?: true
    // The update changes the row when the id exists and touches none when it is new.
    // insertOrIgnore then adds the new row, or is ignored for an existing one, so either way one
    // row ends up holding these values. The transaction makes both statements apply together or,
    // if one throws, neither.
    transaction {
        update(
            localizedNames, locationName, city, admin_area, country, countryCode, location.latitude, location.longitude,
            slug, logo_url, website, general_number, ski_patrol_number, very_easy_runs, easy_runs, intermediate_runs,
            expert_runs, off_piste_runs, base_altitude, summit_altitude, distance, user_daily_vertical,
            user_daily_distance, user_daily_run_ms, user_daily_lift_ms, user_daily_avg_speed, user_daily_avg_runs,
            conditions_status, conditions_as_of_at_utc, conditions_48hours, conditions_7days, conditions_14days,
            conditions_30days, part_of, siblings, takedown_notice, trails, accuweather_as_of_at_utc, accuweather_forecast,
            forecast_source, forecast_link, forecast_depth_summary, has_navigation, difficulty_system, has_trail_details,
            bounds, map_thumb_url_light, map_thumb_url_dark, status_page, map_data_generation, supports_status,
            supports_live_status, groupNaming, premium_maps_unlocked, feature_status, closed_on, id,
        )
        // The arguments follow this statement's own column order, which differs from the update's:
        // id comes first, and localizedNames sits after groupNaming. A new column must be placed
        // by each statement's order separately.
        insertOrIgnore(
            id, locationName, city, admin_area, country, countryCode, location.latitude, location.longitude, slug,
            logo_url, website, general_number, ski_patrol_number, very_easy_runs, easy_runs, intermediate_runs,
            expert_runs, off_piste_runs, base_altitude, summit_altitude, distance, user_daily_vertical,
            user_daily_distance, user_daily_run_ms, user_daily_lift_ms, user_daily_avg_speed, user_daily_avg_runs,
            conditions_status, conditions_as_of_at_utc, conditions_48hours, conditions_7days, conditions_14days,
            conditions_30days, part_of, siblings, takedown_notice, trails, accuweather_as_of_at_utc, accuweather_forecast,
            forecast_source, forecast_link, forecast_depth_summary, has_navigation, difficulty_system, has_trail_details,
            bounds, map_thumb_url_light, map_thumb_url_dark, status_page, map_data_generation, supports_status,
            supports_live_status, groupNaming, localizedNames, premium_maps_unlocked, feature_status, closed_on,
        )
    }
}

/**
 * Stores the little a list entry tells of a resort (names, place, logo): an existing row keeps
 * its other columns.
 */
fun ResortQueries.upsertStub(
    id: String,
    localizedNames: LocalizedNames,
    locationName: String?,
    location: LocationCoordinate2D,
    logo_url: String?,
) {
    // Uses the same update-then-insertOrIgnore pair as upsert; a new row gets only these five
    // values from this call.
    transaction {
        updateStub(localizedNames, locationName, location.latitude, location.longitude, logo_url, id)
        insertOrIgnoreStub(id, localizedNames, locationName, location.latitude, location.longitude, logo_url)
    }
}

/**
 * Stores a sibling resort with the map data a sibling carries: an existing row keeps its other
 * columns.
 */
fun ResortQueries.upsertStubber(
    id: String,
    localizedNames: LocalizedNames,
    locationName: String?,
    location: LocationCoordinate2D,
    logo_url: String?,
    bounds: List<LocationCoordinate2D>,
    part_of: String?,
    siblings: List<String>?,
    difficulty_system: DifficultyModel?,
    map_data_generation: String?,
    supports_status: Boolean,
    supports_live_status: Boolean,
    use_group_naming: Boolean?,
    premium_maps_unlocked: Boolean,
    closed_on: Instant?,
) {
    val groupNaming = use_group_naming ?: true
    transaction {
        // Besides the stub columns, this also writes the map-related ones: bounds, part_of,
        // siblings, the difficulty system, the map generation, the status flags and closed_on.
        updateStubber(localizedNames, locationName, location.latitude, location.longitude, logo_url, bounds, part_of,
            siblings, difficulty_system, map_data_generation, supports_status, supports_live_status, groupNaming,
            premium_maps_unlocked, closed_on, id)
        // As in upsert, the insert takes id first while the update takes it last, so the two
        // argument lists do not line up.
        insertOrIgnoreStubber(id, localizedNames, locationName, location.latitude, location.longitude, logo_url, bounds,
            part_of, siblings, difficulty_system, map_data_generation, supports_status, supports_live_status, groupNaming,
            premium_maps_unlocked, closed_on)
    }
}

/** Stores a lift of a resort from its end points, replacing the row with its id. */
fun LiftQueries.upsert(
    id: String,
    name: String,
    resort: String,
    type: LiftType,
    capacity: Int,
    start: LocationCoordinate2D,
    end: LocationCoordinate2D,
    pivots: List<LocationCoordinate2D>?,
) = upsert(id, name, resort, type, capacity.toLong(), start.latitude, start.longitude, end.latitude, end.longitude, pivots)
