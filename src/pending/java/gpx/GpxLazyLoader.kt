/*
 * Builds on demand one of several values parsed from the GPX element tree held by the source,
 * chosen by caseIndex: track points with accuracy, speed and course taken from several extension
 * formats, the first raw point time, that time's UTC offset, waypoints, routes, tracks as paths,
 * or the metadata name. Each call to invoke walks the elements again, and this class keeps no
 * result of its own. Case 1 walks the point lists in source.points and case 2 parses
 * source.firstRawTime, so those two depend on what the source holds there.
 */
package gpx

import parsing.GpxElementSource
import xml.getChildElements
import xml.getChildText
import xml.getDescendantElements
import xml.getDoubleAttribute
import xml.getFirstChildElement
import xml.getLocalName
import xml.getTrimmedText
import java.time.Instant
import java.time.OffsetDateTime

/**
 * caseIndex picks the branch in invoke: 0 to 5 select specific results, and any other value falls
 * through to the first metadata name.
 */
class GpxLazyLoader(
    private val source: GpxElementSource,
    private val caseIndex: Int,
) : () -> Any? {
    override operator fun invoke(): Any? {
        // The result type differs by case, hence Any?: a list of TrackSegment, a String?, a
        // ZoneOffset?, a list of Waypoint or of Path, or a String?.
        return when (caseIndex) {
            // Points whose coordinate can't be read are dropped rather than failing the segment,
            // so a track or segment with no usable points still yields an empty entry.
            0 -> source.element.getDescendantElements("trk").map { trk ->
                TrackSegment(
                    trk.getDescendantElements("trkseg").map { seg ->
                        SegmentPoints(
                            seg.getDescendantElements("trkpt").mapNotNull { point ->
                                val coordinate = GpxElementSource.coordinateOf(point) ?: return@mapNotNull null
                                // Every extension lookup below scans only the direct children of
                                // the first extensions element; a point without one gets an empty
                                // list, which leaves all extension-derived fields null.
                                val extension = point.getFirstChildElement("extensions")
                                val extensionChildren = extension?.getChildElements().orEmpty()
                                var horizontalAccuracy: Double? = null
                                var verticalAccuracy: Double? = null
                                // Direct accuracy_horizontal and accuracy_vertical children come
                                // first; a later duplicate overwrites an earlier one, and
                                // non-numeric or negative text is ignored.
                                for (child in extensionChildren) {
                                    val value = child.getTrimmedText()?.toDoubleOrNull() ?: continue
                                    if (value < 0.0) continue
                                    val name = child.getLocalName()
                                    if (name == "accuracy_horizontal") {
                                        horizontalAccuracy = value
                                    } else if (name == "accuracy_vertical") {
                                        verticalAccuracy = value
                                    }
                                }
                                // Set once any gps child exists, even if it has no usable speed or
                                // azimuth.
                                var hasLegacyGpsExtension = false
                                var speed: Double? = null
                                var course: Double? = null
                                for (legacyGpsExtension in extensionChildren.filter { it.getLocalName() == "gps" }) {
                                    val legacySpeed = legacyGpsExtension.getDoubleAttribute("speed")?.toDouble()
                                    // Example: speed="10" becomes 4.4704; a negative value leaves
                                    // speed unchanged, and with several gps children the last
                                    // valid value wins.
                                    if (legacySpeed != null && legacySpeed >= 0.0) {
                                        // Miles per hour to metres per second
                                        speed = legacySpeed * 0.44704
                                    }
                                    val azimuth = legacyGpsExtension.getDoubleAttribute("azimuth")?.toDouble()
                                    hasLegacyGpsExtension = true
                                    if (azimuth != null && azimuth >= 0.0) {
                                        course = azimuth
                                    }
                                }
                                // TrackPointExtension values only fill fields that are still null,
                                // so the direct accuracy children and the gps attributes outrank
                                // hAcc, vAcc, speed and course here, and among repeated entries
                                // the first valid one is kept.
                                for (trackPointExtension in extensionChildren.filter { it.getLocalName() == "TrackPointExtension" }) {
                                    for (child in trackPointExtension.getChildElements()) {
                                        val value = child.getTrimmedText()?.toDoubleOrNull() ?: continue
                                        if (value < 0.0) continue
                                        when (child.getLocalName()) {
                                            "hAcc" -> if (horizontalAccuracy == null) horizontalAccuracy = value
                                            "vAcc" -> if (verticalAccuracy == null) verticalAccuracy = value
                                            "speed" -> if (speed == null) speed = value
                                            "course" -> if (course == null) course = value
                                        }
                                    }
                                }
                                // The remaining speed fallbacks, in order, are a speed child of
                                // extensions and then a speed child of the point itself; each must
                                // parse and be non-negative.
                                if (speed == null) {
                                    speed = extensionChildren.asSequence()
                                        .filter { it.getLocalName() == "speed" }
                                        .mapNotNull { it.getTrimmedText()?.toDoubleOrNull()?.takeIf { value -> value >= 0.0 } }
                                        .firstOrNull()
                                }
                                if (speed == null) {
                                    speed = point.getChildText("speed")?.toDoubleOrNull()?.takeIf { it >= 0.0 }
                                }
                                // Course falls back to the point's course child, then cog, each
                                // skipped when it doesn't parse or is negative.
                                if (course == null) {
                                    course = point.getChildText("course")?.toDoubleOrNull()?.takeIf { it >= 0.0 }
                                        ?: point.getChildText("cog")?.toDoubleOrNull()?.takeIf { it >= 0.0 }
                                }
                                // rawTime keeps the text even when it can't be parsed, so time can
                                // be null while rawTime is not; the retry runs only when the
                                // cleanup pattern actually changed the text.
                                val rawTime = point.getChildText("time")
                                // Elevation prefers ele over geoidheight; elevation, hdop and vdop
                                // are taken as parsed, with no sign check, unlike accuracy, speed
                                // and course.
                                Point(
                                    coordinate = coordinate,
                                    elevation = point.getChildText("ele")?.toDoubleOrNull()
                                        ?: point.getChildText("geoidheight")?.toDoubleOrNull(),
                                    rawTime = rawTime,
                                    time = rawTime?.let { text ->
                                        val parseInstant = { value: String -> runCatching { Instant.parse(value) }.getOrNull() }
                                        // Retries once with the cleanup pattern's matches removed
                                        parseInstant(text) ?: timeCleanupRegex.replace(text, "").let { cleaned ->
                                            if (cleaned == text) null else parseInstant(cleaned)
                                        }
                                    },
                                    horizontalDop = point.getChildText("hdop")?.toDoubleOrNull(),
                                    verticalDop = point.getChildText("vdop")?.toDoubleOrNull(),
                                    horizontalAccuracy = horizontalAccuracy,
                                    verticalAccuracy = verticalAccuracy,
                                    speed = speed,
                                    course = course,
                                    hasLegacyGpsExtension = hasLegacyGpsExtension,
                                )
                            }
                        )
                    }
                )
            }

            // Returns the first non-null rawTime across all segments' points in order, or null
            // when none has one; a point whose time failed to parse still counts.
            1 -> source.points.value.asSequence()
                .flatMap { it.segments }
                .flatMap { it.points }
                .firstNotNullOfOrNull { it.rawTime }

            // Yields the ZoneOffset of the first raw time, or null when there is none or neither
            // the text nor its cleaned form parses as an offset date-time; text ending in Z gives
            // the UTC offset.
            2 -> source.firstRawTime.value?.let { text ->
                val parseOffset = { value: String -> runCatching { OffsetDateTime.parse(value).offset }.getOrNull() }
                // Retries once with the cleanup pattern's matches removed
                parseOffset(text) ?: timeCleanupRegex.replace(text, "").let { cleaned ->
                    if (cleaned == text) null else parseOffset(cleaned)
                }
            }

            // Waypoints without a readable coordinate are skipped. When desc yields non-null text,
            // cmt is not consulted, so a desc that strips to empty gives null notes.
            3 -> source.element.getDescendantElements("wpt").mapNotNull { waypoint ->
                val coordinate = GpxElementSource.coordinateOf(waypoint) ?: return@mapNotNull null
                Waypoint(
                    coordinate = coordinate,
                    name = waypoint.getChildText("name"),
                    notes = (waypoint.getChildText("desc") ?: waypoint.getChildText("cmt"))
                        ?.stripHtml()
                        ?.takeIf { it.isNotEmpty() },
                    colorString = GpxElementSource.colorOf(waypoint),
                )
            }

            // Each route becomes a Path with exactly one segment of its rtept coordinates, with
            // unreadable ones dropped; a route with no points gets one empty segment.
            4 -> source.element.getDescendantElements("rte").map { route ->
                Path(
                    name = route.getChildText("name"),
                    notes = (route.getChildText("desc") ?: route.getChildText("cmt"))
                        ?.stripHtml()
                        ?.takeIf { it.isNotEmpty() },
                    colorString = GpxElementSource.colorOf(route),
                    type = route.getChildText("type"),
                    segments = listOf(
                        route.getDescendantElements("rtept").mapNotNull { GpxElementSource.coordinateOf(it) }
                    )
                )
            }

            // Tracks become Paths with one coordinate list per trkseg, carrying only coordinates;
            // the per-point details for tracks are parsed in case 0.
            5 -> source.element.getDescendantElements("trk").map { track ->
                Path(
                    name = track.getChildText("name"),
                    notes = (track.getChildText("desc") ?: track.getChildText("cmt"))
                        ?.stripHtml()
                        ?.takeIf { it.isNotEmpty() },
                    colorString = GpxElementSource.colorOf(track),
                    type = track.getChildText("type"),
                    segments = track.getDescendantElements("trkseg").map { segment ->
                        segment.getDescendantElements("trkpt").mapNotNull { GpxElementSource.coordinateOf(it) }
                    },
                )
            }

            else -> source.element.getDescendantElements("metadata")
                .firstNotNullOfOrNull { it.getChildText("name") }
        }
    }
}
