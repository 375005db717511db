/*
 * Converts local action, activity, trip and trip-destination records into the matching
 * request-body types. An activity body takes its action bodies from the caller, while a trip body
 * builds its destination bodies itself through the destination mapper. Empty ids and versions are
 * turned into null, and counters stored in other numeric types are narrowed with toInt.
 */
package com.zalmetix.slopes.sync.local

import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActionBody
import com.zalmetix.slopes.vo.ActivityBody
import com.zalmetix.slopes.vo.TopSpeedLocation
import com.zalmetix.slopes.vo.TripBody
import com.zalmetix.slopes.vo.TripDestination
import com.zalmetix.slopes.vo.TripDestinationBody

/**
 * The top-speed latitude, longitude and altitude are nested into one TopSpeedLocation. Track ids
 * are flattened to a comma-joined string, so [3, 7] becomes "3,7", and a null list stays null.
 */
internal fun Action.toRequestBody(): ActionBody = ActionBody(
    avg_speed = avg_speed,
    calories = calories,
    distance = distance,
    duration = duration,
    end = end,
    max_alt = max_alt,
    max_lat = max_lat,
    max_long = max_long,
    min_alt = min_alt,
    min_lat = min_lat,
    min_long = min_long,
    min_speed = min_speed,
    number_of_type = number_of_type.toInt(),
    start = start,
    time_of_day = time_of_day,
    top_speed = top_speed,
    top_speed_location = TopSpeedLocation(
        latitude = top_speed_lat,
        longitude = top_speed_long,
        altitude = top_speed_alt,
    ),
    track_ids = track_ids?.joinToString(","),
    type = type,
    vertical = vertical,
)

/**
 * The caller supplies the device id and the already-mapped action bodies, for example from
 * Action.toRequestBody. An empty local id is sent as null.
 */
internal fun Activity.toRequestBody(deviceId: String, actions: List<ActionBody>): ActivityBody = ActivityBody(
    id = id.ifEmpty { null },
    device_id = deviceId,
    _version = version,
    location_id = location_id,
    time_zone_offset = time_zone_offset,
    equipment = equipment,
    sport = sport,
    source = source,
    start = start,
    end = end,
    is_favorite = is_favorite,
    record_start = record_start,
    record_end = record_end,
    actions = actions,
    trip = trip,
    center_lat = center_lat,
    center_long = center_long,
    distance = distance,
    altitude_offset = altitude_offset,
    vertical = vertical,
    top_speed = top_speed,
    peak_altitude = peak_altitude,
    notes = notes,
    conditions = conditions,
    rode_with = rode_with,
    source_device = source_device,
    processed_by_build = processed_by_build.toInt(),
    overrides = overrides,
)

/**
 * Arguments are positional, so they must follow TripBody's parameter order. An empty version
 * becomes null, and a null version stays null.
 */
internal fun Trip.toRequestBody(): TripBody = TripBody(
    id,
    name,
    version?.ifEmpty { null },
    start,
    end,
    time_zone_offset,
    registered,
    destinations.map(TripDestination::toRequestBody)
)

/**
 * A location is set only when both latitude and longitude are present; if either one is missing,
 * both are dropped.
 */
internal fun TripDestination.toRequestBody(): TripDestinationBody = TripDestinationBody(
    resort_id = resortId,
    start = start,
    end = end,
    location = if (latitude != null && longitude != null) LocationCoordinate2D(
        latitude, longitude
    ) else null,
)
