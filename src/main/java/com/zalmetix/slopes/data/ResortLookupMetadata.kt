/*
 * Builds a ResortLookup from either a stored Resort row or a ResortDetail, optionally measuring
 * its distance from a given coordinate.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.locationCoordinateDistance
import com.zalmetix.slopes.vo.ResortDetail

/**
 * Distance is locationCoordinateDistance from the resort's coordinate to coordinateForDistance, or
 * 0.0 when none is passed, so a distance of zero does not prove the resort is at the given point.
 */
fun Resort.toLookup(coordinateForDistance: LocationCoordinate2D? = null): ResortLookup = ResortLookup(
    id = id,
    localizedNames = localizedNames,
    locationName = location_name,
    coordinate = coordinate,
    distance = coordinateForDistance?.let { locationCoordinateDistance(coordinate, it) } ?: 0.0,
    logoUrl = logo,
    country = country,
    adminArea = admin_area,
    partOf = partOf,
    useGroupNaming = useGroupNaming,
    closedOn = closedOn,
)

/**
 * Unlike the Resort version, country and adminArea are always null here, names come from
 * toLocalizedNames(), and useGroupNaming takes isGroupNamingApplied.
 */
fun ResortDetail.toLookup(coordinateForDistance: LocationCoordinate2D? = null): ResortLookup = ResortLookup(
    id = id,
    localizedNames = toLocalizedNames(),
    locationName = locationName,
    coordinate = coordinate,
    distance = coordinateForDistance?.let { locationCoordinateDistance(coordinate, it) } ?: 0.0,
    logoUrl = logoUrl,
    country = null,
    adminArea = null,
    partOf = partOf,
    useGroupNaming = isGroupNamingApplied,
    closedOn = closedOn,
)
