/*
 * Reads a GPX, KML or KMZ file into activities. importFile parses the XML, turns each track's
 * points into locations through toLocation (which fills in accuracy, speed and course), drops
 * tracks left with no locations, settles on a time zone, and hands the tracks to groupTracks. Each
 * resulting group goes to activityBuilder, and a group whose build throws is logged and skipped.
 * groupTracks is a pure companion function, so it can be called without an importer.
 */
package gpx

import android.content.Context
import app.gpx.GpxDocument
import app.gpx.Point
import app.gpx.Track
import app.gpx.TrackSegment
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import importer.ActivityBuilder
import importer.ActivityImporter
import importer.ImportedActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kmz.readKmzBytes
import timber.log.Timber
import xml.unprefixedName

/**
 * Imports a GPX file: its tracks' points as locations, tracks that overlap or follow each other
 * closely on the same day merged into one activity each, built by [activityBuilder]. (The GPX
 * importer role of the merged gpx.Worker, kind 8.) A KML or KMZ file's tracks (gx:Track) are read
 * by KmlQuery.Tracks, one segment each, its zone by KmlQuery.TzOffset.
 */
class GpxTrackImporter(private val activityBuilder: ActivityBuilder) : ActivityImporter {

    /**
     * Builds every location here, both the kept ones and the temporary estimates used to measure
     * speed and course.
     */
    private val locationFactory = AndroidLocationFactory()

    override suspend fun importFile(context: Context, file: File, destination: File): List<ImportedActivity> {
        // A KMZ archive is unpacked by readKmzBytes. When that gives no bytes, the file yields no
        // activities.
        val bytes = if (file.extension.equals("kmz", ignoreCase = true)) readKmzBytes(file) ?: return emptyList() else file.readBytes()
        val factory = DocumentBuilderFactory.newInstance()
        factory.isNamespaceAware = false
        factory.isExpandEntityReferences = false
        // DOCTYPE declarations and external entities are turned off wherever the parser supports
        // each feature. A parser that rejects a feature throws ParserConfigurationException, which
        // is swallowed so parsing still goes ahead.
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: ParserConfigurationException) {
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        } catch (e: ParserConfigurationException) {
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: ParserConfigurationException) {
        }
        try {
            factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true)
        } catch (e: ParserConfigurationException) {
        }
        val documentElement = factory.newDocumentBuilder().parse(ByteArrayInputStream(bytes)).documentElement
        val document = GpxDocument(documentElement)
        // The resolver is kept only when the root element is kml, whatever its prefix. Otherwise
        // kml is null and the GPX document's own tracks and zone are used.
        val kml = StyleResolver(documentElement).takeIf { documentElement.unprefixedName() == "kml" }
        @Suppress("UNCHECKED_CAST")
        val kmlTracks = (kml?.backgroundStyle?.value as List<List<TrackPoint>>?)?.map { points ->
            Track(listOf(TrackSegment(points.map { Point(it.coordinate, it.altitude, null, it.time, null, null, null, null, null, null, false) })))
        }
        val tracks = ArrayList<List<Location>>()
        for (track in kmlTracks ?: document.tracks.value) {
            val points = ArrayList<Point>()
            for (segment in track.segments) {
                points.addAll(segment.points)
            }
            val locations: List<Location>? = if (points.isNotEmpty()) {
                var converted: ArrayList<Location>? = ArrayList()
                for (point in points) {
                    // The previous location is the last one kept, in file order, because sorting
                    // happens only afterwards. A point rejected for lacking elevation or time is
                    // therefore never used as a previous location.
                    val location = toLocation(point, converted!!.lastOrNull())
                    if (location != null) {
                        converted.add(location)
                    } else {
                        Timber.w("Failed to create location from $point")
                    }
                }
                // A track whose points were all rejected becomes null, so it is left out of tracks
                // rather than added as an empty list.
                if (converted!!.isEmpty()) {
                    converted = null
                }
                converted?.sortedBy { it.timestamp }
            } else {
                null
            }
            if (locations != null) {
                tracks.add(locations)
            }
        }
        if (tracks.isEmpty()) {
            Timber.i("No usable trk nodes in " + file.name)
            return emptyList()
        }
        val timeOffset = if (kml != null) kml.fontStyle.value as ZoneOffset? else document.timeZone.value
        val firstTrack = tracks.first()
        // A zero offset is treated like a missing one. For example, a file stamped +00:00 gets its
        // zone from resolveZoneId on the first track, not from UTC.
        val zoneId: ZoneId = if (timeOffset != null && timeOffset.totalSeconds != 0) {
            ZoneId.ofOffset("", timeOffset)
        } else {
            activityBuilder.resolveZoneId(firstTrack)
        }

        val activities = ArrayList<ImportedActivity>()
        for (group in groupTracks(tracks, zoneId)) {
            val activity = try {
                // Catching Throwable here means one bad group cannot cost the file its other
                // activities.
                activityBuilder.buildActivity(group, zoneId, destination, "GpxRaw", file.name)
            } catch (e: Throwable) {
                Timber.e(e, "Skipped a track group in " + file.name)
                null
            }
            if (activity != null) {
                activities.add(activity)
            }
        }
        return activities
    }

    /**
     * The location of one track point, or null when it lacks elevation or time. Missing
     * accuracies come from the dilutions, scaled into metres; a missing speed or course is derived
     * from the [previous] location.
     */
    private fun toLocation(point: Point, previous: Location?): Location? {
        val elevation = point.elevation ?: return null
        val time = point.time ?: return null
        val coordinate = point.coordinate
        val speed = point.speed
        val course = point.course
        val verticalDilution = point.verticalDop
        val horizontalDilution = point.horizontalDop
        val horizontalAccuracy = point.horizontalAccuracy
        val verticalAccuracy = point.verticalAccuracy
        val hasHorizontalAccuracy = horizontalAccuracy != null
        val hasVerticalAccuracy = verticalAccuracy != null
        // Each accuracy falls back in order: a stated accuracy, then the dilution, then 1.0. Only
        // a stated accuracy escapes the scaling below.
        var horizontal = horizontalAccuracy ?: horizontalDilution ?: 1.0
        var vertical = verticalAccuracy ?: verticalDilution ?: 1.0
        // This is true only when the point's legacy gps extension gave no usable course or speed,
        // and it has no dilution values at all.
        val lacksQuality = point.hasLegacyGpsExtension && (course == null || speed == null) &&
                horizontalDilution == null && verticalDilution == null
        // Dilution values are scaled into an approximate accuracy in meters.
        if (!hasHorizontalAccuracy) {
            // The multiplier depends on the value's band. For example, a horizontal dilution of 4
            // gives 8 m, 8 gives 28 m, 15 gives 75 m and 30 gives 300 m; with no dilution at all,
            // 1.0 gives 2 m.
            horizontal *= if (horizontal < 5.0) 2.0
            else if (horizontal <= 10.0) 3.5
            else if (horizontal <= 20.0) 5.0
            else 10.0
        }
        if (!hasVerticalAccuracy) {
            vertical *= if (vertical < 5.0) 2.0
            else if (vertical <= 10.0) 3.0
            else if (vertical <= 20.0) 5.0
            else 10.0
        }
        // This replaces the scaled defaults of 2 m and 2 m with fixed values of 20 m and 10 m.
        if (lacksQuality && !hasHorizontalAccuracy && !hasVerticalAccuracy) {
            horizontal = 20.0
            vertical = 10.0
        }
        // -1.0 marks a missing value. The first point of a track has no previous location, so a
        // missing value stays -1.0 there.
        var courseValue = course ?: -1.0
        var speedValue = speed ?: -1.0
        // Missing values are derived from the previous location.
        if (previous != null && (courseValue == -1.0 || speedValue == -1.0)) {
            // This estimate exists only to measure against previous. Its own speed and course of
            // zero are never used.
            val estimate = locationFactory.create(coordinate, elevation, horizontal, vertical, 0.0, 0.0, 0.0, time)
            if (speedValue == -1.0) {
                speedValue = estimate.horizontalSpeedFrom(previous)
            }
            if (courseValue == -1.0) {
                courseValue = estimate.courseFrom(previous)
            }
        }
        return locationFactory.create(
            coordinate = coordinate,
            altitude = elevation,
            horizontalAccuracy = horizontal,
            verticalAccuracy = vertical,
            course = courseValue,
            courseAccuracy = 0.0,
            speed = speedValue,
            timestamp = time,
        )
    }

    companion object {
        /**
         * Tracks that overlap, or start within two hours of the group's end on the group's first
         * day in [zoneId], merged into one group each, in time order.
         */
        @JvmStatic
        fun groupTracks(tracks: List<List<Location>>, zoneId: ZoneId): List<List<Location>> {
            // Empty tracks are dropped and each track is sorted by time, so first() and last()
            // give a track's start and end. Tracks are then ordered by their start time.
            val sortedTracks = tracks
                .filter { it.isNotEmpty() }
                .map { track -> track.sortedBy { it.timestamp } }
                .sortedBy { it.first().timestamp }

            val groups = ArrayList<List<Location>>()
            var current: List<Location> = emptyList()
            var groupEnd: Instant? = null
            var groupDate: LocalDate? = null
            for (track in sortedTracks) {
                val trackStart = track.first().timestamp
                val trackDate = trackStart.atZone(zoneId).toLocalDate()
                // A track joins the group when it starts before the group ends. It also joins when
                // it starts within 7200 seconds after the group ends, on the same local date as
                // the group's first track. For example, with a group ending at 10:00, a track
                // starting at 11:30 that day joins, while one starting at 12:30 begins a new
                // group. After midnight, only an overlapping track joins.
                if (groupEnd != null && (trackStart <= groupEnd || groupDate == trackDate &&
                            trackStart.epochSecond - groupEnd.epochSecond <= 7200L)) {
                    val firstOfGroup = current.firstOrNull()
                    if (firstOfGroup != null) {
                        val overlapStart = maxOf(firstOfGroup.timestamp, track.first().timestamp)
                        val overlapEnd = minOf(current.last().timestamp, track.last().timestamp)
                        // The sort order means the track starts no earlier than the group does. So
                        // when there is no overlap, the track begins after the group ends, and
                        // appending it keeps time order.
                        if (overlapStart > overlapEnd) {
                            current = current + track
                        } else {
                            val inWindow = { location: Location -> location.timestamp in overlapStart..overlapEnd }
                            // Within the overlap, the points of the denser track are kept.
                            val trackOverlap = track.count(inWindow)
                            val groupOverlap = current.count(inWindow)
                            // The side with more points inside the window keeps that window, and a
                            // tie keeps the group's points. For example, with 30 group points
                            // against 50 track points, the group's 30 are removed and all of the
                            // track is added.
                            val merged = if (trackOverlap > groupOverlap) {
                                current.filter { !inWindow(it) } + track
                            } else {
                                current + track.filter { !inWindow(it) }
                            }
                            current = merged.sortedBy { it.timestamp }
                        }
                    } else {
                        current = track
                    }
                    // The group's end only ever moves later, so a short track inside a long group
                    // does not shorten it.
                    groupEnd = maxOf(groupEnd, track.last().timestamp)
                } else {
                    // A track that does not join closes the current group, and that track then
                    // starts a new group with its own date.
                    if (current.isNotEmpty()) {
                        groups.add(current)
                    }
                    groupEnd = track.last().timestamp
                    current = track
                    groupDate = trackDate
                }
            }
            // The last group is never closed inside the loop, so it is added here.
            if (current.isNotEmpty()) {
                groups.add(current)
            }
            return groups
        }
    }
}
