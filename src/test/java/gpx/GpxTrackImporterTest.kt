/*
 * Runs GpxTrackImporter on GPX text written to a temporary folder, with a recording Builder as the
 * ActivityBuilder. Builder records the locations and zone of each group it is asked to build and
 * the track it was asked to find a zone for, returns a fixed zone, and throws for a single-point
 * group so that failures can be tested. gpx, track and point assemble the document, and import
 * writes it to track.gpx and imports it with the folder as destination. The tests cover grouping
 * by day and by gaps, merging overlapping tracks, the accuracies, speed and course taken or
 * derived per point, and dropping unusable points or failing groups.
 */
package gpx

import com.zalmetix.slopes.location.Location
import importer.ActivityBuilder
import importer.ImportedActivity
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** GPX files read into activities: points to locations, tracks grouped into one activity a day. */
@RunWith(RobolectricTestRunner::class)
class GpxTrackImporterTest {
    /**
     * TemporaryFolder creates a new folder before each test and deletes it afterwards, so every
     * test starts without a track.gpx.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /** Keeps what it is asked to build; the processing itself is the recording engine's. */
    private class Builder(private val zone: ZoneId = ZoneOffset.ofHours(-7)) : ActivityBuilder {
        val built = mutableListOf<Pair<List<Location>, ZoneId>>()
        // Stays null unless the importer asks for a zone, which tells the tests whether the file's
        // own offset was taken.
        var zoneAskedFor: List<Location>? = null

        override fun resolveZoneId(track: List<Location>): ZoneId {
            zoneAskedFor = track
            return zone
        }

        override fun buildActivity(
            locations: List<Location>, zoneId: ZoneId, destination: File, rawLogName: String, sourceFileName: String,
        ): ImportedActivity? {
            // Exactly one location throws, so a test can make one group fail to build.
            if (locations.size == 1) throw IllegalStateException("one point makes no activity")
            built += locations to zoneId
            // Ids count up as a1, a2 and so on in build order, so the returned ids show how many
            // groups were built and in what order.
            return ImportedActivity("a${built.size}", emptyList(), File(destination, sourceFileName), null)
        }
    }

    /**
     * The points carry no prefix, so they fall in the GPX 1.1 default namespace declared here.
     */
    private fun gpx(vararg tracks: String) = """<?xml version="1.0" encoding="UTF-8"?>
        <gpx version="1.1" creator="Watch" xmlns="http://www.topografix.com/GPX/1/1">
        ${tracks.joinToString("\n")}
        </gpx>"""

    private fun track(vararg points: String) = "<trk><trkseg>${points.joinToString("")}</trkseg></trk>"

    /**
     * ele = null leaves the <ele> element out entirely, while an empty string writes an empty one;
     * extra goes after the time inside the point.
     */
    private fun point(time: String, lat: Double = 46.0, ele: String? = "1500", extra: String = "") =
        """<trkpt lat="$lat" lon="7.0">${ele?.let { "<ele>$it</ele>" } ?: ""}<time>$time</time>$extra</trkpt>"""

    private fun import(text: String, builder: ActivityBuilder): List<ImportedActivity> {
        // newFile throws if the file already exists, so import can be called only once per test.
        val file = folder.newFile("track.gpx").apply { writeText(text) }
        return runBlocking { GpxTrackImporter(builder).importFile(RuntimeEnvironment.getApplication(), file, folder.root) }
    }

    @Test
    fun tracksOfOneDayMakeOneActivityAndTheNextDayAnother() {
        val builder = Builder()
        val activities = import(
            gpx(
                track(point("2025-02-01T09:00:00+01:00"), point("2025-02-01T09:00:10+01:00")),
                // Starts 1 h 50 min after the first track ends: the same activity.
                track(point("2025-02-01T10:50:10+01:00"), point("2025-02-01T10:50:20+01:00")),
                // The next day in the file's zone.
                track(point("2025-02-02T09:00:00+01:00"), point("2025-02-02T09:00:05+01:00")),
            ),
            builder,
        )
        // Three tracks over two days become two activities.
        assertEquals(listOf("a1", "a2"), activities.map { it.id })
        // The first day's two tracks of two points each are built together as four points.
        assertEquals(4, builder.built[0].first.size)
        // 09:00 at +01:00 is 08:00 UTC, so timestamps become instants.
        assertEquals(Instant.parse("2025-02-01T08:00:00Z"), builder.built[0].first.first().timestamp)
        assertEquals(2, builder.built[1].first.size)
        // The file states its offset, so the activities' zone is that offset.
        assertEquals(ZoneId.ofOffset("", ZoneOffset.ofHours(1)), builder.built[0].second)
        // Because the offset is stated, the importer never asks the builder for a zone.
        assertEquals(null, builder.zoneAskedFor)
    }

    @Test
    fun aTrackMoreThanTwoHoursLaterIsAnotherActivity() {
        val builder = Builder()
        import(
            gpx(
                track(point("2025-02-01T09:00:00Z"), point("2025-02-01T09:00:10Z")),
                track(point("2025-02-01T11:00:11Z"), point("2025-02-01T11:00:20Z")),
            ),
            builder,
        )
        // The gap from 09:00:10 to 11:00:11 is 2 h 1 s, just over two hours, so the tracks become
        // two activities, while the earlier 1 h 50 min gap kept one.
        assertEquals(2, builder.built.size)
        // Times in UTC state no zone: the zone comes from the first track's points.
        assertEquals(Instant.parse("2025-02-01T09:00:00Z"), builder.zoneAskedFor!!.first().timestamp)
        // The zone is the builder's default -7 it was asked for.
        assertEquals(ZoneOffset.ofHours(-7), builder.built[0].second)
    }

    @Test
    fun overlappingTracksKeepTheDenserOnesPointsInTheOverlap() {
        val builder = Builder()
        import(
            gpx(
                track(point("2025-02-01T09:00:00Z", 46.0), point("2025-02-01T09:01:00Z", 46.0), point("2025-02-01T09:02:00Z", 46.0)),
                // Overlaps 09:00:30 to 09:02:00 with three points, where the first track has two.
                track(
                    point("2025-02-01T09:00:30Z", 47.0), point("2025-02-01T09:01:10Z", 47.0),
                    point("2025-02-01T09:01:40Z", 47.0), point("2025-02-01T09:03:00Z", 47.0),
                ),
            ),
            builder,
        )
        // single() holds only if the overlapping tracks stay one group.
        val merged = builder.built.single().first
        // The first track's 09:00:00 point (46.0) comes before the overlap; within 09:00:30 to
        // 09:02:00 the first track has 09:01:00 and 09:02:00 (two) and the second has 09:00:30,
        // 09:01:10 and 09:01:40 (three), so the second's are kept, and its 09:03:00 point follows.
        assertEquals(listOf(46.0, 47.0, 47.0, 47.0, 47.0), merged.map { it.coordinate.latitude })
        // The merged points are in time order.
        assertEquals(merged.sortedBy { it.timestamp }, merged)
    }

    @Test
    fun accuraciesComeFromTheDilutionsAndAMissingSpeedFromThePreviousPoint() {
        val builder = Builder()
        import(
            gpx(
                track(
                    point("2025-02-01T09:00:00Z", 46.0, extra = "<hdop>4</hdop><vdop>15</vdop><speed>3.5</speed><course>90</course>"),
                    point("2025-02-01T09:00:10Z", 46.001, extra = "<hdop>8</hdop>"),
                    // No elevation: left out.
                    point("2025-02-01T09:00:20Z", 46.002, ele = null),
                    point("2025-02-01T09:00:30Z", 46.003, extra = "<extensions><accuracy_horizontal>6</accuracy_horizontal></extensions>"),
                ),
            ),
            builder,
        )
        // The point without an elevation is dropped, so third is the 09:00:30 point.
        val (first, second, third) = builder.built.single().first
        // The expected values are what the importer makes of hdop 4 and vdop 15; the second
        // point's hdop 8 gives 28.
        assertEquals(8.0, first.horizontalAccuracy, 1e-9)
        assertEquals(75.0, first.verticalAccuracy, 1e-9)
        // A stated speed and course are taken as they are.
        assertEquals(3.5, first.speed, 1e-9)
        assertEquals(90.0, first.course, 1e-9)
        assertEquals(28.0, second.horizontalAccuracy, 1e-9)
        // No vdop: 1 m scaled to 2 m.
        assertEquals(2.0, second.verticalAccuracy, 1e-9)
        // About 111 m north in 10 s.
        assertEquals(11.1, second.speed, 0.1)
        // Moving due north gives a course near 0°, within 1°.
        assertEquals(0.0, second.course, 1.0)
        // A stated accuracy is taken as it is.
        assertEquals(6.0, third.horizontalAccuracy, 1e-9)
        // The third point's time confirms the 09:00:20 point without elevation was skipped.
        assertEquals(Instant.parse("2025-02-01T09:00:30Z"), third.timestamp)
    }

    @Test
    fun aGroupThatFailsToBuildIsSkippedAndTheOthersKept() {
        val builder = Builder()
        // The 1 February group has one point and throws when built; the 3 February group, two days
        // later, builds.
        val activities = import(
            gpx(
                track(point("2025-02-01T09:00:00Z")),
                track(point("2025-02-03T09:00:00Z"), point("2025-02-03T09:00:10Z")),
            ),
            builder,
        )
        // The failing group gives no activity and the import carries on.
        assertEquals(1, activities.size)
        // Only the second group is recorded, since the throw happens before built is updated.
        assertEquals(2, builder.built.single().first.size)
    }

    @Test
    fun aFileWithoutUsableTrackPointsImportsNothing() {
        val builder = Builder()
        // The waypoint is not a track point, and of the two track points one has an empty time and
        // the other an empty elevation, so none is usable.
        val activities = import(
            gpx(
                "<wpt lat=\"46.0\" lon=\"7.0\"><name>Hut</name></wpt>",
                track(point("", ele = "1500")),
                track(point("2025-02-01T09:00:00Z", ele = "")),
            ),
            builder,
        )
        assertTrue(activities.isEmpty())
        // No group is handed to the builder at all.
        assertTrue(builder.built.isEmpty())
    }
}
