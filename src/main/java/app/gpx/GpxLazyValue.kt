/*
 * Lazily derives values from a GpxDocument's element tree, and the index picks which value. Index
 * 0 walks trk, trkseg and trkpt elements into Track, TrackSegment and Point objects. For each
 * point it merges speed, course and accuracy from several extension formats in a fixed order of
 * precedence. Index 1 reads source.tracks.value to find the first point's time text. Any other
 * index parses source.times.value into a ZoneOffset, so the later indices depend on the values
 * built before them.
 */
package app.gpx

import geo.coordinateOf
import xml.childDouble
import xml.childElement
import xml.childElements
import xml.doubleAttribute
import xml.elementsNamed
import xml.textOrNull
import xml.unprefixedName

import java.time.Instant
import java.time.ZoneOffset

/**
 * Computes the lazily evaluated values of a [GpxDocument]: index 0 builds the tracks, index 1 finds
 * the first raw point time, any other index parses the zone offset of that time.
 */
internal class GpxLazyValue(
    private val source: GpxDocument,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // Segments and points are kept in document order; a track with no trkseg gives an
                // empty Track, and a segment whose points all drop out stays as an empty
                // TrackSegment.
                source.element
                    .elementsNamed("trk")
                    .map { trackElement ->
                        val trackSegments = trackElement.elementsNamed("trkseg")
                        Track(trackSegments.map { trackSegmentElement ->
                            val trackPoints = trackSegmentElement.elementsNamed("trkpt")
                            // mapNotNull drops any trkpt lacking a parseable lat or lon attribute;
                            // every other field of a kept point may be null.
                            TrackSegment(trackPoints.mapNotNull { trackPointElement ->
                                val coordinate =
                                    trackPointElement.doubleAttribute("lat")?.let { lat ->
                                        trackPointElement.doubleAttribute("lon")?.let { lon ->
                                            coordinateOf(lat, lon)
                                        }
                                    } ?: return@mapNotNull null
                                // With no extensions child the list is empty, so every extension
                                // lookup below finds nothing and falls through to the plain child
                                // elements.
                                val extensions = trackPointElement.childElement("extensions")
                                    ?.childElements()
                                    ?: emptyList()

                                var horizontalAccuracy: Double? = null
                                var verticalAccuracy: Double? = null
                                // Text that is missing, not numeric or negative is skipped; when
                                // several accuracy_horizontal elements are valid the last one
                                // wins, e.g. 5 then 3 leaves 3.
                                extensions.forEach { element ->
                                    val accuracy = element.textOrNull()
                                        ?.toDoubleOrNull()
                                        ?.takeUnless { it < 0.0 }
                                        ?: return@forEach
                                    when (element.unprefixedName()) {
                                        "accuracy_horizontal" -> {
                                            horizontalAccuracy = accuracy
                                        }

                                        "accuracy_vertical" -> {
                                            verticalAccuracy = accuracy
                                        }
                                    }
                                }

                                var hasLegacyGpsExtension = false
                                // Every gps element is folded in order, and a later element's
                                // valid speed or azimuth replaces an earlier one; missing or
                                // negative attributes keep the previous value.
                                val speedAndCourseFromStravaExtension = extensions
                                    .filter { it.unprefixedName() == "gps" }
                                    .fold(
                                        Pair<Double?, Double?>(null, null)
                                    ) { acc, element ->
                                        var kmh = acc.first
                                        var course = acc.second

                                        element
                                            .doubleAttribute("speed")
                                            ?.takeIf { it >= 0.0 }
                                            ?.let { speedKmh ->
                                                kmh = speedKmh * 0.44704 // 1 mph = 0.44704 m/s
                                            }
                                        // Set for any gps element, even one where neither
                                        // attribute is valid.
                                        hasLegacyGpsExtension = true
                                        element
                                            .doubleAttribute("azimuth")
                                            ?.takeIf { it >= 0.0 }
                                            ?.let { courseDegrees ->
                                                course = courseDegrees
                                            }

                                        Pair(kmh, course)
                                    }

                                // These hold the gps-element values, which outrank every later
                                // source.
                                var speed = speedAndCourseFromStravaExtension.first
                                var course = speedAndCourseFromStravaExtension.second

                                // The TrackPointExtension only fills in values that are still missing.
                                extensions
                                    .filter { it.unprefixedName() == "TrackPointExtension" }
                                    .forEach { trackPointExtension ->
                                        trackPointExtension.childElements().forEach { element ->
                                            val value = element.textOrNull()
                                                ?.toDoubleOrNull()
                                                ?.takeUnless { it < 0.0 }
                                                ?: return@forEach
                                            // Unlike the accuracy loop above, the first valid
                                            // value for each name wins here, because later ones
                                            // find the field already set.
                                            when (element.unprefixedName()) {
                                                "course" -> {
                                                    if (course == null) {
                                                        course = value
                                                    }
                                                }

                                                "hAcc" -> {
                                                    if (horizontalAccuracy == null) {
                                                        horizontalAccuracy = value
                                                    }
                                                }

                                                "vAcc" -> {
                                                    if (verticalAccuracy == null) {
                                                        verticalAccuracy = value
                                                    }
                                                }

                                                "speed" -> {
                                                    if (speed == null) {
                                                        speed = value
                                                    }
                                                }
                                            }
                                        }
                                    }

                                // The third source for speed is the first extension child named
                                // speed whose text is a non-negative number.
                                if (speed == null) {
                                    speed = extensions
                                        .filter { it.unprefixedName() == "speed" }
                                        .firstNotNullOfOrNull { element ->
                                            element.textOrNull()?.toDoubleOrNull()?.takeIf { it >= 0.0 }
                                        }
                                }
                                // The last resort is a speed child of trkpt itself, which is again
                                // rejected when negative.
                                if (speed == null) {
                                    speed = trackPointElement.childDouble("speed")
                                        ?.takeIf { it >= 0.0 }
                                }
                                // Course falls back to a course child, then to cog; a negative
                                // course is passed over for cog, e.g. course -1 with cog 90 yields
                                // 90.
                                if (course == null) {
                                    course = trackPointElement.childDouble("course")
                                        ?.takeIf { it >= 0.0 }
                                        ?: trackPointElement.childDouble("cog") // Course Over Ground
                                            ?.takeIf { it >= 0.0 }
                                }

                                // The raw text is kept even when parsing fails; time is null when
                                // the text has no offset, since Instant::from needs one and
                                // asTemporalOrNull catches the DateTimeException.
                                val rawTime = trackPointElement.childElement("time")?.textOrNull()

                                // Elevation prefers ele and uses geoidheight only when ele yields
                                // null; the DOP values are taken as written, negatives included.
                                Point(
                                    coordinate,
                                    elevation = trackPointElement.childDouble("ele")
                                        ?: trackPointElement.childDouble("geoidheight"),
                                    rawTime = rawTime,
                                    time = rawTime?.asTemporalOrNull(Instant::from),
                                    horizontalDop = trackPointElement.childDouble("hdop"),
                                    verticalDop = trackPointElement.childDouble("vdop"),
                                    horizontalAccuracy = horizontalAccuracy,
                                    verticalAccuracy = verticalAccuracy,
                                    speed = speed,
                                    course = course,
                                    hasLegacyGpsExtension = hasLegacyGpsExtension,
                                )
                            })
                        })
                    }
            }

            // Finds the first point with time text, across all tracks and segments in document
            // order, and returns that text or null; reading source.tracks.value means the point
            // list is built first.
            1 -> {
                source.tracks
                    .value
                    .asSequence()
                    .flatMap { it.segments }
                    .flatMap { it.points }
                    .mapNotNull { it.rawTime }
                    .firstOrNull()
            }

            else -> {
                // Parses the offset from source.times.value, e.g. text ending in +01:30 gives
                // +01:30 and Z gives zero; a null value or text without an offset gives null.
                source.times
                    .value
                    ?.asTemporalOrNull(ZoneOffset::from)
            }
        }
    }
}
