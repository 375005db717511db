/*
 * Converts latitude/longitude coordinates to normalized 0…1 map positions and back, for one
 * continent map or, when the continent is null, a world map. Each continent has one set of three
 * anchor points that pin geographic coordinates to map positions, and an affine transform is
 * solved from them so those anchors land exactly where listed. The world map is split into
 * longitude zones, each with its own anchors, and the zone is picked by longitude when projecting
 * and by map X when reversing. Forward projection checks bounds and clamps the result into 0…1.
 * Reverse projection does neither.
 */
package com.zalmetix.slopes.ui.highlights

import android.graphics.PointF
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.records.Continent
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Projects lat/lon coordinates to normalized (0...1) map positions for a continent.
 * All maps use 0,0 as top-left, 1,1 as bottom-right.
 *
 * Uses an affine transform built from 3 anchor points for continent maps,
 * or zone-based transforms for the world map.
 */
class ContinentMapProjection(val continent: Continent?) {

    /**
     * Ties one geographic coordinate to the normalized map position it must land on; three of
     * these fully determine an affine transform.
     */
    data class AnchorPoint(
        val lat: Double,
        val lon: Double,
        val mapX: Double,
        val mapY: Double
    ) {
        fun getCoordinate() = LocationCoordinate2D(lat, lon)
        fun getMapPosition() = PointF(mapX.toFloat(), mapY.toFloat())
    }

    /**
     * Anchors plus the lat/lon box that isWithinBounds widens by 10% on each side before a
     * continent projection is attempted.
     */
    data class MapConfiguration(
        val anchors: List<AnchorPoint>,
        val minLat: Double,
        val maxLat: Double,
        val minLon: Double,
        val maxLon: Double
    )

    /**
     * Forward projection selects a zone by its [minLon, maxLon) range and reverse projection by
     * its [minMapX, maxMapX) range; the anchors then define that zone's own transform.
     */
    data class Zone(
        val minLon: Double,
        val maxLon: Double,
        val minMapX: Double,
        val maxMapX: Double,
        val anchors: List<AnchorPoint>
    )

    /**
     * Holds only latitude bounds, because longitude coverage comes from the zones themselves.
     */
    data class ZonedMapConfiguration(
        val zones: List<Zone>,
        val minLat: Double,
        val maxLat: Double
    ) {
        /**
         * Picks the first zone whose half-open range holds the longitude, so 40.0 goes to the zone
         * starting at 40 rather than the one ending there; anything outside every range, such as
         * -181, falls back to the last zone, and an empty zone list gives null.
         */
        fun zone(longitude: Double): Zone? =
            zones.firstOrNull { longitude >= it.minLon && longitude < it.maxLon }
                ?: zones.lastOrNull()

        /**
         * Same rule on map X: 0.30 picks the zone starting at 0.30, and 1.0 matches no half-open
         * range, so it falls back to the last zone.
         */
        fun zoneForMapX(mapX: Float): Zone? =
            zones.firstOrNull { mapX >= it.minMapX && mapX < it.maxMapX }
                ?: zones.lastOrNull()
    }

    /**
     * Affine transform parameters for forward projection (coordinate -> mapPosition)
     * and inverse transform for reverse projection (mapPosition -> coordinate).
     */
    private class AffineTransform private constructor(
        val a: Double, val b: Double, val c: Double,
        val d: Double, val e: Double, val f: Double
    ) {
        /**
         * The constructor is private, so this factory is the only way to get a transform, and it
         * refuses degenerate anchors.
         */
        companion object {
            /** Build transform from 3 anchor points, or null if anchors are degenerate */
            fun from(anchors: List<AnchorPoint>): AffineTransform? {
                if (anchors.size < 3) return null
                // Destructuring takes only the first three anchors; any further anchors are
                // ignored.
                val (p1, p2, p3) = anchors

                // Determinant of the 3×3 system with rows [lon, lat, 1]; it is zero when the three
                // anchors lie on one line in lon/lat space, and then no unique transform exists.
                val denom = p1.lon * (p2.lat - p3.lat) +
                            p2.lon * (p3.lat - p1.lat) +
                            p3.lon * (p1.lat - p2.lat)
                if (abs(denom) <= 1e-10) return null

                // Cramer's rule for mapX = a·lon + b·lat + c: a, b and c each replace one column
                // (lon, lat, constant) with the anchors' mapX values, so every anchor maps exactly
                // onto its mapX.
                val a = (p1.mapX * (p2.lat - p3.lat) +
                         p2.mapX * (p3.lat - p1.lat) +
                         p3.mapX * (p1.lat - p2.lat)) / denom

                val b = (p1.lon * (p2.mapX - p3.mapX) +
                         p2.lon * (p3.mapX - p1.mapX) +
                         p3.lon * (p1.mapX - p2.mapX)) / denom

                val c = (p1.lon * (p2.lat * p3.mapX - p3.lat * p2.mapX) +
                         p2.lon * (p3.lat * p1.mapX - p1.lat * p3.mapX) +
                         p3.lon * (p1.lat * p2.mapX - p2.lat * p1.mapX)) / denom

                // The same solve repeated with mapY gives d, e and f for mapY = d·lon + e·lat + f.
                val d = (p1.mapY * (p2.lat - p3.lat) +
                         p2.mapY * (p3.lat - p1.lat) +
                         p3.mapY * (p1.lat - p2.lat)) / denom

                val e = (p1.lon * (p2.mapY - p3.mapY) +
                         p2.lon * (p3.mapY - p1.mapY) +
                         p3.lon * (p1.mapY - p2.mapY)) / denom

                val f = (p1.lon * (p2.lat * p3.mapY - p3.lat * p2.mapY) +
                         p2.lon * (p3.lat * p1.mapY - p1.lat * p3.mapY) +
                         p3.lon * (p1.lat * p2.mapY - p2.lat * p1.mapY)) / denom

                return AffineTransform(a, b, c, d, e, f)
            }
        }

        /**
         * Longitude multiplies a and d and latitude multiplies b and e, matching the column order
         * used in from; swapping them would scramble every projection.
         */
        fun apply(coordinate: LocationCoordinate2D): PointF {
            val x = a * coordinate.longitude + b * coordinate.latitude + c
            val y = d * coordinate.longitude + e * coordinate.latitude + f
            return PointF(x.toFloat(), y.toFloat())
        }

        /**
         * Inverts the 2×2 linear part [a b; d e]; a near-zero determinant means the map squashes
         * coordinates onto a line, so null is returned.
         */
        fun reverse(mapPosition: PointF): LocationCoordinate2D? {
            val det = a * e - b * d
            if (abs(det) <= 1e-15) return null

            // Removes the translation first, so only the linear part has to be inverted.
            val dx = mapPosition.x - c
            val dy = mapPosition.y - f

            // Closed-form 2×2 inverse; feeding an anchor's map position back in returns that
            // anchor's lat/lon up to float rounding.
            val lon = (e * dx - b * dy) / det
            val lat = (a * dy - d * dx) / det
            return LocationCoordinate2D(lat, lon)
        }
    }

    // ---------------------------------------------------------------
    // World map — zoned by longitude, each zone with its own anchors
    // ---------------------------------------------------------------

    private val worldMapZonedConfig = ZonedMapConfiguration(
        zones = listOf(
            // Alaska to Central America
            Zone(-180.0, -100.0, 0.00, 0.15, listOf(
                AnchorPoint(68.0, -165.0, 0.01, 0.08),  // Arctic
                AnchorPoint(49.0, -125.0, 0.10, 0.24),  // Canada
                AnchorPoint(23.0, -110.0, 0.12, 0.50)   // Mexico
            )),
            // Central to South America
            Zone(-100.0, -30.0, 0.15, 0.30, listOf(
                AnchorPoint(64.0, -52.0, 0.28, 0.08),   // Greenland
                AnchorPoint(19.0, -99.0, 0.18, 0.48),   // Mexico City
                AnchorPoint(-55.0, -70.0, 0.21, 0.99)   // Tierra del Fuego
            )),
            // Atlantic corridor
            Zone(-30.0, 40.0, 0.30, 0.55, listOf(
                AnchorPoint(65.0, -18.0, 0.38, 0.15),   // Iceland
                AnchorPoint(48.0, 2.0, 0.46, 0.28),     // France
                AnchorPoint(-34.0, 18.0, 0.54, 0.97)    // Cape Town
            )),
            // Eurasia
            Zone(40.0, 100.0, 0.55, 0.75, listOf(
                AnchorPoint(74.0, 88.0, 0.71, 0.08),    // Siberia
                AnchorPoint(35.0, 51.0, 0.58, 0.40),    // Tehran
                AnchorPoint(-29.0, 31.0, 0.56, 0.89)    // South Africa
            )),
            // Asia-Pacific
            Zone(100.0, 181.0, 0.75, 1.00, listOf(
                AnchorPoint(64.0, 178.0, 0.94, 0.13),   // Eastern Siberia
                AnchorPoint(36.0, 140.0, 0.89, 0.35),   // East Asia
                AnchorPoint(-46.0, 168.0, 0.97, 0.92)   // New Zealand
            ))
        ),
        minLat = -55.0,
        maxLat = 75.0
    )

    /**
     * Only latitude is checked here; longitude outside every zone still projects through the last
     * zone.
     */
    private fun projectWorldMap(coordinate: LocationCoordinate2D): PointF? {
        // Allow small margin beyond actual data bounds
        val latMargin = (worldMapZonedConfig.maxLat - worldMapZonedConfig.minLat) * 0.1
        // The margin is 10% of the 130° span, so latitudes from -68 to 88 are accepted.
        if (coordinate.latitude < worldMapZonedConfig.minLat - latMargin ||
            coordinate.latitude > worldMapZonedConfig.maxLat + latMargin) {
            return null
        }

        // Find the correct zone by longitude
        val zone = worldMapZonedConfig.zone(coordinate.longitude) ?: return null
        // The transform is re-solved from the zone's anchors on every call; nothing is cached.
        val transform = AffineTransform.from(zone.anchors) ?: return null

        val result = transform.apply(coordinate)
        // Points the affine fit places off the map are pinned to the nearest edge, e.g. x = -0.05
        // becomes 0.
        val clampedX = max(0f, min(1f, result.x))
        val clampedY = max(0f, min(1f, result.y))
        return PointF(clampedX, clampedY)
    }

    /**
     * The zone comes from map X rather than longitude, and the resulting coordinate is not checked
     * against the zone's longitudes or the latitude bounds.
     */
    private fun reverseProjectWorldMap(mapPosition: PointF): LocationCoordinate2D? {
        val zone = worldMapZonedConfig.zoneForMapX(mapPosition.x) ?: return null
        val transform = AffineTransform.from(zone.anchors) ?: return null
        return transform.reverse(mapPosition)
    }

    /**
     * Zones are exposed only in world-map mode; continent maps get null.
     */
    fun getWorldMapZones(): List<Zone>? = if (continent == null) worldMapZonedConfig.zones else null

    val usesZones: Boolean
        get() = continent == null

    // ---------------------------------------------------------------
    // Continent map configurations
    // ---------------------------------------------------------------

    private val northAmericaConfig = MapConfiguration(
        anchors = listOf(
            AnchorPoint(68.4359, -165.302600, 0.02, 0.33),   // Arctic Alaska
            AnchorPoint(81.483, -11.9999, 0.98, 0.11),       // Greenland
            AnchorPoint(19.0, -99.0, 0.44, 0.92)             // Mexico City
        ),
        minLat = 5.0, maxLat = 85.0,
        minLon = -170.0, maxLon = -10.0
    )

    private val southAmericaConfig = MapConfiguration(
        anchors = listOf(
            AnchorPoint(11.0057, -74.8097, 0.15, 0.08),      // Cartagena
            AnchorPoint(-7.0063, -34.9234, 0.90, 0.30),      // Recife
            AnchorPoint(-53.9069, -72.8308, 0.20, 1.00)      // Tierra del Fuego
        ),
        minLat = -56.0, maxLat = 15.0,
        minLon = -82.0, maxLon = -34.0
    )

    private val europeConfig = MapConfiguration(
        anchors = listOf(
            AnchorPoint(65.0, -18.0, 0.04, 0.50),    // Iceland
            AnchorPoint(38.0, 24.0, 0.45, 0.95),     // Greece
            AnchorPoint(76.0, 68.0, 0.90, 0.20)      // Northern Russia
        ),
        minLat = 34.0, maxLat = 80.0,
        minLon = -25.0, maxLon = 60.0
    )

    private val asiaConfig = MapConfiguration(
        anchors = listOf(
            AnchorPoint(65.0, 90.0, 0.52, 0.15),     // Siberia
            AnchorPoint(36.0, 140.0, 0.66, 0.64),    // Japan
            AnchorPoint(21.0, 40.0, 0.09, 0.75)      // Saudi Arabia
        ),
        minLat = -10.0, maxLat = 78.0,
        minLon = 25.0, maxLon = 180.0
    )

    private val africaConfig = MapConfiguration(
        anchors = listOf(
            AnchorPoint(31.0, -6.0, 0.20, 0.12),     // Morocco
            AnchorPoint(2.0, 45.0, 0.92, 0.48),      // Somalia
            AnchorPoint(-34.0, 18.0, 0.56, 0.97)     // Cape Town
        ),
        minLat = -36.0, maxLat = 38.0,
        minLon = -18.0, maxLon = 52.0
    )

    private val oceaniaConfig = MapConfiguration(
        anchors = listOf(
            AnchorPoint(-12.0, 131.0, 0.26, 0.06),   // Darwin
            AnchorPoint(-32.0, 116.0, 0.06, 0.52),   // Western Australia
            AnchorPoint(-38.0, 178.0, 0.98, 0.71)    // New Zealand
        ),
        minLat = -48.0, maxLat = -8.0,
        minLon = 110.0, maxLon = 180.0
    )

    private val antarcticaConfig = MapConfiguration(
        anchors = listOf(
            AnchorPoint(-65.0, -60.0, 0.10, 0.18),   // Antarctic Peninsula
            AnchorPoint(-70.0, 170.0, 0.60, 0.68),   // Ross Ice Shelf
            AnchorPoint(-70.0, 40.0, 0.58, 0.28)     // Queen Maud Land
        ),
        minLat = -90.0, maxLat = -60.0,
        minLon = -180.0, maxLon = 180.0
    )

    // ---------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------

    fun getMapConfiguration(): MapConfiguration {
        // Continent maps return their fixed configuration; the world map gets one built on each
        // call.
        return when (continent) {
            // The result holds the first zone's anchors and a full -180…180 longitude box. project
            // and reverseProject do not use it in world mode; they go through the zoned
            // configuration instead.
            null -> {
                val zones = worldMapZonedConfig.zones
                val firstAnchors = zones.firstOrNull()?.anchors ?: emptyList()
                MapConfiguration(
                    anchors = firstAnchors,
                    minLat = worldMapZonedConfig.minLat,
                    maxLat = worldMapZonedConfig.maxLat,
                    minLon = -180.0,
                    maxLon = 180.0
                )
            }
            Continent.NORTH_AMERICA -> northAmericaConfig
            Continent.SOUTH_AMERICA -> southAmericaConfig
            Continent.EUROPE -> europeConfig
            Continent.ASIA -> asiaConfig
            Continent.AFRICA -> africaConfig
            Continent.OCEANIA -> oceaniaConfig
            Continent.ANTARCTICA -> antarcticaConfig
        }
    }

    /**
     * Continent path: bounds check, then solve the transform from the anchors, then apply it and
     * clamp into 0…1; failing the bounds check or having degenerate anchors gives null.
     */
    fun project(coordinate: LocationCoordinate2D): PointF? {
        if (continent == null) {
            return projectWorldMap(coordinate)
        }

        val config = getMapConfiguration()
        // Rejects points far from the continent before projecting, since the affine fit would
        // otherwise place distant places on the map and clamp them to an edge.
        if (!isWithinBounds(coordinate, config)) return null

        // Re-solved from the anchors on every call, like the world path.
        val transform = AffineTransform.from(config.anchors) ?: return null
        val result = transform.apply(coordinate)
        val clampedX = max(0f, min(1f, result.x))
        val clampedY = max(0f, min(1f, result.y))
        return PointF(clampedX, clampedY)
    }

    /**
     * No bounds check or clamping happens here, so any map position, even outside 0…1, yields a
     * coordinate, unless the transform cannot be inverted.
     */
    fun reverseProject(mapPosition: PointF): LocationCoordinate2D? {
        if (continent == null) {
            return reverseProjectWorldMap(mapPosition)
        }

        val config = getMapConfiguration()
        val transform = AffineTransform.from(config.anchors) ?: return null
        return transform.reverse(mapPosition)
    }

    /**
     * Each box edge is widened by 10% of its span. For Europe, 34…80 lat and -25…60 lon become
     * 29.4…84.6 and -33.5…68.5. Antarctica's 360° longitude span widens to ±216, so every
     * longitude passes.
     */
    private fun isWithinBounds(coordinate: LocationCoordinate2D, config: MapConfiguration): Boolean {
        val latMargin = (config.maxLat - config.minLat) * 0.1
        val lonMargin = (config.maxLon - config.minLon) * 0.1
        return coordinate.latitude >= config.minLat - latMargin &&
               coordinate.latitude <= config.maxLat + latMargin &&
               coordinate.longitude >= config.minLon - lonMargin &&
               coordinate.longitude <= config.maxLon + lonMargin
    }
}
