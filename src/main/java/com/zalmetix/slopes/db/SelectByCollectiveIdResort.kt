/*
 * Turns one flat set of 57 values into a Resort, for the rows this selection returns. The object
 * holds no state and has a single member, an invoke operator, so a caller writes
 * SelectByCollectiveIdResort(...) as if it were a function and gets a new Resort back. Each
 * argument goes to the Resort constructor unchanged, with no defaulting, conversion or checks, so
 * a null in any nullable column stays null in the result.
 */
package com.zalmetix.slopes.db

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.Forecast
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap
import java.time.Instant

/**
 * A single stateless instance, internal so only code in the same module can call it.
 * SelectByIdResort, SelectByIdsResort and SelectByPartOfResort have the same parameter list and
 * body, so a change to Resort's constructor has to be made in all four.
 */
internal object SelectByCollectiveIdResort {
    /**
     * Arguments reach Resort by position, not by name, so this parameter order must match Resort's
     * constructor exactly. Neighbours of the same type would still compile if swapped: liftsCount
     * and liftsOpen are both Long?, the five snow totals from snow24hCm to snowSeasonCm are all
     * Double?, and time_zone and timeZoneIdentifier are both String?. Thirteen parameters are
     * non-null, among them id, latitude, longitude, collectiveLocations, collectiveSeoTitle and
     * localizedNames. The other 44 may be null and pass through as null.
     */
    operator fun invoke(
        id: String,
        name: String?,
        region: String?,
        country: String?,
        time_zone: String?,
        latitude: Double,
        longitude: Double,
        address: String?,
        phone: String?,
        website: String?,
        email: String?,
        description: String?,
        liftsCount: Long?,
        liftsOpen: Long?,
        trailsOpenCount: Long?,
        trailsCount: Long?,
        trailsOpenKilometers: Long?,
        elevationTop: Double?,
        elevationBottom: Double?,
        snowDepthMeters: Double?,
        snowDepthMaxMeters: Double?,
        snow24hCm: Double?,
        snow48hCm: Double?,
        snow7dCm: Double?,
        snow30dCm: Double?,
        snowSeasonCm: Double?,
        timeZoneIdentifier: String?,
        collectedAt: Instant?,
        snowConditionsBase: List<SnowConditionValue>?,
        snowConditionsMid: List<SnowConditionValue>?,
        snowConditionsTop: List<SnowConditionValue>?,
        snowConditionsPark: List<SnowConditionValue>?,
        trailMapUrl: String?,
        tags: List<String>?,
        trailMapTitle: String?,
        trailMaps: List<TrailMap>?,
        trailMapUpdatedAt: Instant?,
        forecast: List<Forecast>?,
        isOpen: Boolean,
        difficultyModel: DifficultyModel?,
        collectiveIsPartner: Boolean,
        collectiveLocations: List<LocationCoordinate2D>,
        collectiveShortName: String?,
        collectiveSlug: String?,
        collectiveSeoTitle: String,
        collectiveSeoDescription: String?,
        distanceMeters: Double,
        imageUrl: String?,
        collectiveLogoUrl: String?,
        collectiveIsFeatured: Boolean,
        relationsHasLifts: Boolean,
        relationsHasTrails: Boolean,
        localizedNames: LocalizedNames,
        collectiveResortIsVisible: Boolean,
        featureStatus: FeatureStatus?,
        collectiveSortKey: String?,
        collectiveUpdatedAt: Instant?
    ): Resort = Resort(
        id,
        name,
        region,
        country,
        time_zone,
        latitude,
        longitude,
        address,
        phone,
        website,
        email,
        description,
        liftsCount,
        liftsOpen,
        trailsOpenCount,
        trailsCount,
        trailsOpenKilometers,
        elevationTop,
        elevationBottom,
        snowDepthMeters,
        snowDepthMaxMeters,
        snow24hCm,
        snow48hCm,
        snow7dCm,
        snow30dCm,
        snowSeasonCm,
        timeZoneIdentifier,
        collectedAt,
        snowConditionsBase,
        snowConditionsMid,
        snowConditionsTop,
        snowConditionsPark,
        trailMapUrl,
        tags,
        trailMapTitle,
        trailMaps,
        trailMapUpdatedAt,
        forecast,
        isOpen,
        difficultyModel,
        collectiveIsPartner,
        collectiveLocations,
        collectiveShortName,
        collectiveSlug,
        collectiveSeoTitle,
        collectiveSeoDescription,
        distanceMeters,
        imageUrl,
        collectiveLogoUrl,
        collectiveIsFeatured,
        relationsHasLifts,
        relationsHasTrails,
        localizedNames,
        collectiveResortIsVisible,
        featureStatus,
        collectiveSortKey,
        collectiveUpdatedAt
    )
}
