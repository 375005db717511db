package app.profile

import app.resort.model.Trail
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.map.util.toPoint
import com.mapbox.geojson.LineString
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

internal object RouteProfiles {
    /**
     * Angle in degrees of a 5% grade, about 2.86°; in simulateSpeeds, slopes at or below it take
     * the full turn slowdown.
     */
    private val gradeAngleDegrees = Math.toDegrees(atan(0.05))

    /**
     * Compares each altitude with a moving reference rather than with its neighbour, so several
     * small steps in one direction still count once together they pass 3.0. Example: [100, 102,
     * 104, 101] gives gain 4 (104 against 100) and loss 3, so the result is (4, 3); an empty list
     * gives (0, 0).
     */
    fun elevationGainAndLoss(altitudes: List<Double>): Pair<Double, Double> {
        var reference = altitudes.firstOrNull() ?: return 0.0 to 0.0
        var gain = 0.0
        var loss = 0.0
        for (altitude in altitudes.drop(1)) {
            val delta = altitude - reference
            // Changes smaller than 3.0 are ignored as noise
            if (abs(delta) < 3.0) continue
            if (delta > 0) {
                gain += delta
            } else {
                loss -= delta
            }
            // The reference moves only after a counted change, so a skipped sample never becomes
            // the new baseline.
            reference = altitude
        }
        return gain to loss
    }

    fun findFlatSpeedLoss(
        route: List<TerrainPoint>,
        speeds: List<Double>,
        steepStart: Int,
        flatEnd: Int,
    ): GraphWarning? {
        // steepStart and flatEnd must be valid indices into route, and speeds must share route's
        // indexing.
        val flatStartDistance = route[steepStart].distance
        val flatEndDistance = route[flatEnd].distance
        // A flat stretch shorter than 30 produces no warning.
        if (flatEndDistance - flatStartDistance < 30) return null

        val speedCheckStart = flatStartDistance - 300
        var maxSpeedIndex = steepStart
        // Walks back from steepStart over at most 300 of distance and stops just after the first
        // point that reaches the speed threshold or is steeper than 8 degrees. maxSpeedIndex ends
        // at the earliest point of the slow, gentle run before steepStart. If the point just
        // before steepStart already triggers, or steepStart is 0, it stays at steepStart.
        for (index in (0 until steepStart).reversed()) {
            if (route[index].distance < speedCheckStart) break
            if (speeds[index] >= 219.63239999999996 || route[index].slope > 8.0) {
                maxSpeedIndex = index + 1
                break
            }
            maxSpeedIndex = index
        }

        val transitionStart = maxSpeedIndex
        // The window reaches up to 100 back from the transition point and is clamped at 0.
        val stabilityDistance = max(0.0, route[transitionStart].distance - 100)
        var stabilityStart = transitionStart
        while (stabilityStart > 0 && route[stabilityStart - 1].distance >= stabilityDistance) {
            stabilityStart--
        }
        // No warning when the window is empty or its mean slope is at most 1 degree. subList
        // excludes transitionStart itself.
        if (stabilityStart >= transitionStart || route.subList(stabilityStart, transitionStart).map { it.slope }.average() <= 1) {
            return null
        }

        return GraphWarning(route[maxSpeedIndex].distance, flatEndDistance, SpeedLossKind.FLAT_SPEED_LOSS, true)
    }

    suspend fun estimateSpeedLoss(
        trail: Trail,
        nearbyTrails: List<Trail>,
        simInterval: Double,
        trailSlopeAt: suspend (LocationCoordinate2D) -> Double?,
    ): Double {
        @Suppress("UNCHECKED_CAST")
        val coordinates = trail.lineString as List<LocationCoordinate2D>
        // A trail with no coordinates gets the base speed of 3.0.
        val origin = coordinates.firstOrNull() ?: return 3.0
        val line = coordinates.toLineString()
        val trailLength = Tasks.lineLength(line)

        // Inbound direction is the bearing from the origin to the point five intervals along.
        // Shorter trails use their first segment, and a single-point trail returns 3.0.
        val inboundAzimuth: Double = if (trailLength >= 5 * simInterval) {
            val trailOrigin = origin.toPoint()
            val trailBehind = Tasks.pointAlong(line, 5 * simInterval).toLocationCoordinate().toPoint()
            Tasks.bearingBetween(trailOrigin, trailBehind)
        } else {
            if (coordinates.size < 2) return 3.0
            Tasks.bearingBetween(coordinates[0].toPoint(), coordinates[1].toPoint())
        }

        // Squared speed; the fallback of 9.0 yields 3.0 after the square root
        var bestEnergySquared = 9.0
        for (other in nearbyTrails) {
            // Skips the trail itself, park trails and trails with fewer than 4 coordinates.
            if (other.id == trail.id || other.isPark || other.lineString.size < 4) continue

            @Suppress("UNCHECKED_CAST")
            val otherCoords = other.lineString as List<LocationCoordinate2D>
            val otherLine = otherCoords.toLineString()

            // Only the second half of the other trail is searched. The closest coordinate within
            // 25 meters of this trail's origin becomes the contact, and a trail with no such
            // coordinate is skipped.
            val overlapIndex = (otherCoords.size / 2 until otherCoords.size)
                .map { it to Tasks.distance(origin.toPoint(), otherCoords[it].toPoint(), "meters") }
                .filter { it.second < 25 }
                .minByOrNull { it.second }
                ?.first ?: continue

            val contactSlope = trailSlopeAt(otherCoords[overlapIndex]) ?: continue
            var stabilityIndex = overlapIndex
            var stabilityDistance = 0.0
            // Steps back along the other trail until at least 100 meters are covered or its first
            // coordinate is reached.
            while (stabilityIndex > 0 && stabilityDistance < 100.0) {
                stabilityDistance += Tasks.distance(
                    otherCoords[stabilityIndex - 1].toPoint(),
                    otherCoords[stabilityIndex].toPoint(),
                    "meters",
                )
                stabilityIndex--
            }
            val behindSlope = trailSlopeAt(otherCoords[stabilityIndex]) ?: continue
            // The callback also feeds altitudes to sampleSlopeAlongLine. Here the value about 100
            // meters back must exceed the contact value by more than 5, or the trail is skipped.
            if (behindSlope - contactSlope <= 5) continue

            // Distance along the other trail up to the contact, from its summed segments; it is
            // capped at the line length below.
            val contactDistance = (1..overlapIndex).sumOf { index ->
                Tasks.distance(otherCoords[index - 1].toPoint(), otherCoords[index].toPoint(), "meters")
            }
            val maxOverlapDistance = min(contactDistance, Tasks.lineLength(otherLine))
            // Only the last 500 meters or less before the contact are simulated.
            val overlapStart = max(0.0, maxOverlapDistance - 500)
            val overlapSlopes = sampleSlopeAlongLine(otherLine, overlapStart, maxOverlapDistance, simInterval, trailSlopeAt)
            if (overlapSlopes.size < 3) continue

            // 9.0 is a squared starting speed, the same base as the fallback.
            val speeds = simulateSpeeds(overlapSlopes, simInterval, 9.0, turnFactors(overlapSlopes))
            val lastSpeed = speeds.last()
            if (lastSpeed <= 0) continue

            // overlapIndex is at least 2 because the trail has 4 or more coordinates, so this
            // segment has two distinct ends.
            val over = otherCoords[max(0, overlapIndex - 1)]
            val into = otherCoords[overlapIndex]
            val overlapAzimuth = Tasks.bearingBetween(over.toPoint(), into.toPoint())
            // Folds the bearing difference into 0..180; for example 350 against 10 gives 340,
            // which becomes 20.
            var deltaAzimuth = abs(overlapAzimuth - inboundAzimuth) % 360
            if (deltaAzimuth > 180) {
                deltaAzimuth = 360 - deltaAzimuth
            }
            // Aligned approaches keep their full speed. 20° gives 0.92, and any difference of 90°
            // or more gives 0.64.
            val alignment = max(0.64, 1.0 - deltaAzimuth / 250.0)
            // A squared speed scaled by alignment, so the square root at the end applies to the
            // product.
            bestEnergySquared = max(bestEnergySquared, lastSpeed * alignment)
        }
        return sqrt(bestEnergySquared)
    }

    fun sampleAlongRoute(coordinates: List<LocationCoordinate2D>, sampleAt: (Double, Double) -> Double?): RouteProfile? {
        // Thins the route so kept points are at least 10 meters apart, always keeping the first
        // point. Routes of two or fewer points are used as given.
        val filtered = if (coordinates.size > 2) {
            val spaced = mutableListOf(coordinates.first())
            for (coordinate in coordinates.drop(1)) {
                if (Tasks.distance(spaced.last().toPoint(), coordinate.toPoint(), "meters") >= 10.0) {
                    spaced.add(coordinate)
                }
            }
            // The last coordinate is re-added so the line reaches the route end, even if that
            // leaves it closer than 10 meters to the previous point.
            if (spaced.last() != coordinates.last()) spaced.add(coordinates.last())
            spaced
        } else {
            coordinates
        }

        if (filtered.size < 2) return null
        val points = filtered.map { it.toPoint() }
        val line = LineString.fromLngLats(points)
        val lineLength = Tasks.lineLength(line)
        if (lineLength <= 0) return null

        val distances = ArrayList<Double>()
        val altitudes = ArrayList<Double>()
        var distance = 0.0
        while (true) {
            val at = Tasks.pointAlong(line, distance)
            // Points where sampleAt returns null are dropped, so distances can have gaps.
            sampleAt(at.latitude(), at.longitude())?.let { altitude ->
                distances.add(distance)
                altitudes.add(altitude)
            }
            if (distance >= lineLength) break
            // Clamping puts the final sample exactly at the end; a 12 meter line is sampled at 0,
            // 5, 10 and 12.
            distance = min(distance + 5.0, lineLength)
        }
        if (altitudes.isEmpty()) return null
        return RouteProfile(distances, altitudes, lineLength)
    }

    // Values are squared speeds: each step adds 2 * acceleration * interval.
    fun simulateSpeeds(
        route: List<TerrainPoint>,
        interval: Double,
        startSpeed: Double,
        turnFactors: List<Double>,
    ): MutableList<Double> {
        // turnFactors must have at least as many entries as route.
        var speed = startSpeed
        val result = mutableListOf<Double>()
        for ((index, point) in route.withIndex()) {
            // Factor 1 up to about 2.86°, falling to 0 at about 14.86°, so turns cost most on
            // gentle ground. A turn factor of 0.8 multiplies speed by 0.8 on flat ground and by
            // 0.9 at about 8.86°.
            val normalizedSnow = (1.0 - (point.slope - gradeAngleDegrees) / 12.0).coerceIn(0.0, 1.0)
            speed *= 1.0 - (1.0 - turnFactors[index]) * normalizedSnow

            // Coefficient is 0.07 at speed 0 and falls linearly to 0.05 at 25, staying there above
            // it.
            val dragQuadratic = if (speed < 25.0) {
                0.05 * (1.4 - 0.3999999999999999 * speed / 25.0)
            } else {
                0.05
            }
            val slopeRadians = Math.toRadians(point.slope)
            val acceleration = sin(slopeRadians) * 9.81 -
                cos(slopeRadians) * (dragQuadratic * 9.81) -
                0.0036 * speed
            speed += acceleration * interval * 2
            // The lower clamp keeps speed from going negative on uphill or high-drag steps.
            speed = speed.coerceIn(0.0, 243.35999999999999)
            result.add(speed)
        }
        return result
    }

    /**
     * Each slope is measured from the previous sample to the current one, and the first reuses the
     * first segment. A drop in altitude gives a positive angle: distances [0, 10] with altitudes
     * [100, 90] give 45°.
     */
    fun computeSlopes(distances: List<Double>, altitudes: List<Double>): MutableList<Double> {
        val slopes = MutableList(distances.size) { 0.0 }
        if (distances.size < 2) return slopes

        slopes[0] = slopeBetween(distances, altitudes, 0, 1) ?: 0.0
        for (index in 1 until slopes.size) {
            slopes[index] = slopeBetween(distances, altitudes, index - 1, index) ?: slopes[index - 1]
        }
        return slopes
    }

    private fun slopeBetween(distances: List<Double>, altitudes: List<Double>, fromIndex: Int, toIndex: Int): Double? {
        val dx = distances[toIndex] - distances[fromIndex]
        // The negated test also rejects NaN. Steps shorter than 1 return null, so the caller
        // reuses the previous slope.
        if (!(dx >= 1)) return null
        val dy = altitudes[fromIndex] - altitudes[toIndex]
        return Math.toDegrees(atan(dy / dx))
    }

    /**
     * Moving average over up to 13 samples (index ±6), with the window shrinking at the ends;
     * index 0 averages the first 7.
     */
    fun smoothAltitudes(altitudes: List<Double>): List<Double> {
        if (altitudes.isEmpty()) return altitudes
        val radius = 6
        return altitudes.mapIndexed { index, _ ->
            val lower = max(0, index - radius)
            val upper = min(altitudes.lastIndex, index + radius)
            altitudes.subList(lower, upper + 1).sum() / (upper - lower + 1)
        }
    }

    suspend fun sampleSlopeAlongLine(
        line: LineString,
        startDistance: Double,
        endDistance: Double,
        interval: Double,
        trailSlopeAt: suspend (LocationCoordinate2D) -> Double?,
    ): List<TerrainPoint> {
        val distances = ArrayList<Double>()
        val altitudes = ArrayList<Double>()
        val coordinates = mutableListOf<LocationCoordinate2D>()
        var distance = startDistance
        // interval must be positive for the loop to end. endDistance is sampled only if a step
        // lands on it exactly. Points where the callback returns null are dropped, and distances
        // are relative to startDistance.
        while (distance <= endDistance) {
            val point = Tasks.pointAlong(line, distance)
            val coordinate = point.toLocationCoordinate()
            trailSlopeAt(coordinate)?.let { altitude ->
                distances.add(distance - startDistance)
                altitudes.add(altitude)
                coordinates.add(coordinate)
            }
            distance += interval
        }

        // Altitudes are smoothed before slopes are taken, so single-sample jumps are spread over
        // the window.
        val slopes = computeSlopes(distances, smoothAltitudes(altitudes))
        return distances.mapIndexed { index, sampleDistance ->
            TerrainPoint(sampleDistance, slopes[index], coordinates[index])
        }
    }

    fun turnFactors(route: List<TerrainPoint>): MutableList<Double> {
        val factors = MutableList(route.size) { 1.0 }
        // Routes of 15 points or fewer get no turn slowdown.
        if (route.size <= 15) return factors

        var previousAzimuth: Double? = null
        // Stepping by 5 up to size − 5 keeps index + 5 within bounds. Each chord spans five points
        // and is compared with the previous chord.
        for (index in 0 until route.size - 5 step 5) {
            val azimuth = Tasks.bearingBetween(
                route[index].coordinate.toPoint(),
                route[index + 5].coordinate.toPoint(),
            )
            previousAzimuth?.let { previous ->
                var delta = abs(azimuth - previous) % 360
                if (delta > 180) {
                    delta = 360 - delta
                }
                // A turn of more than 8° slows the chord's end point. 45° gives 0.82, and any turn
                // of 90° or more gives 0.64.
                if (delta > 8.0) {
                    factors[index + 5] = max(
                        0.64,
                        1.0 - delta / 250.0,
                    )
                }
            }
            previousAzimuth = azimuth
        }
        return factors
    }
}
