/*
 * Feeds synthetic laps from TestTracks through an ActivityProcessor backed by a database opened
 * before each test, then checks how the locations end up as lifts, runs and other segments. Each
 * test builds its own processor, optionally with segment overrides, pushes fixes one by one with
 * addLocation (and addGap for a pause), and closes the stream before it reads lifts, runs,
 * segments, segmentOverrides or processedLocations. The four cases cover plain laps, an hour-long
 * pause, a manual run override over a lift, and a short stretch of inaccurate fixes inside a run.
 */
package com.zalmetix.slopes.recording.processor

import com.squareup.moshi.Moshi
import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.db.SlopesDatabaseFactory
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.TestTracks
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The processor splits a day's locations into runs and lifts, as a recording feeds it. */
@RunWith(RobolectricTestRunner::class)
class ActivityProcessorTest {

    /**
     * Assigned anew in openDatabase before each test; processor() reads its lift and resort
     * queries, so it can only be built after that setup has run.
     */
    private lateinit var db: SlopesDatabase
    /**
     * A fixed instant, so override bounds can be derived from it: with the default 5 s step the
     * lift's last fix lands at start plus 450 s.
     */
    private val start = Instant.parse("2026-01-10T09:00:00Z")

    @Before
    fun openDatabase() {
        val context = RuntimeEnvironment.getApplication()
        db = SlopesDatabaseFactory.create(SlopesDatabaseFactory.openDriver(context, null), Moshi.Builder().build(), AndroidLocationFactory())
    }

    /**
     * The factory hands each SegmentProcessor whatever metadata and overrides the
     * ActivityProcessor passes to it, plus this test's lift and resort queries.
     */
    private fun processor(overrides: List<SegmentOverride> = emptyList()): ActivityProcessor {
        val segmentProcessors = object : SegmentProcessor.Factory {
            override fun create(metadata: RecordingMetadata, segmentOverrides: List<SegmentOverride>) =
                SegmentProcessor(metadata, segmentOverrides, db.liftQueries, db.resortQueries)
        }
        return ActivityProcessor(RecordingMetadata(), overrides, 5.0, db.resortQueries, segmentProcessors)
    }

    /**
     * The stream is closed only after the last location, and every test reads its results only
     * after this call.
     */
    private fun ActivityProcessor.feed(locations: List<Location>) {
        locations.forEach { addLocation(it) }
        endOfLocationStream()
    }

    @Test
    fun lapsBecomeLiftsAndRuns() {
        val processor = processor()
        processor.feed(TestTracks.laps(3, start))

        // Three laps give three lift legs (90 fixes each at 5 s) and three run legs (30 fixes
        // each), 360 fixes in all, so three of each and a day that opens on a lift and closes on a
        // run.
        assertEquals(3, processor.lifts.size)
        assertEquals(3, processor.runs.size)
        assertEquals(SegmentType.LIFT, processor.segments.first().type)
        assertEquals(SegmentType.RUN, processor.segments.last().type)
        // Each run loses about the 450 m the lift climbed.
        processor.runs.forEach { assertEquals(450.0, it.vertical, 40.0) }
    }

    @Test
    fun aPauseIsAGapNotAStretch() {
        val processor = processor()
        val morning = TestTracks.laps(1, start)
        // The morning lap lasts 600 s, so the pause starts 600 s after start and the afternoon's
        // first fix comes 5 s after resumedAt.
        val pausedAt = morning.last().timestamp
        val resumedAt = pausedAt.plusSeconds(3600)
        val afternoon = TestTracks.laps(1, resumedAt)

        morning.forEach { processor.addLocation(it) }
        // The gap is added between the two batches, and the stream is closed only once, at the end
        // of the afternoon's feed.
        processor.addGap(pausedAt, resumedAt)
        processor.feed(afternoon)

        assertEquals(2, processor.runs.size)
        assertEquals(2, processor.lifts.size)
        // The hour away is kept as an ignored stretch, which is no run or lift.
        val gap = processor.segmentOverrides.single()
        assertEquals(pausedAt, gap.start)
        assertEquals(resumedAt, gap.end)
        // The gap turns up as a ManualSegment whose isValid is false, which the lift and run
        // counts above leave out.
        assertTrue(processor.segments.any { it is ManualSegment && !it.isValid() })
    }

    @Test
    fun aRunOverrideTurnsTheLiftIntoARun() {
        val locations = TestTracks.laps(1, start)
        // Start plus 450 s is the end of the first lift leg, so the run override covers the whole
        // lift and the first segment begins at the override's start.
        val liftEnd = start.plusSeconds(TestTracks.lift.seconds)
        val processor = processor(listOf(SegmentOverride("run", start, liftEnd)))
        processor.feed(locations)

        assertEquals(0, processor.lifts.size)
        assertTrue(processor.runs.isNotEmpty())
        assertEquals(start, processor.segments.first().start)
    }

    @Test
    fun inaccurateFixesAreRepairedNotDropped() {
        val processor = processor()
        val locations = TestTracks.laps(1, start)
        // A stretch of fixes with 200 m accuracy in the middle of the run.
        val spoiled = locations.mapIndexed { i, l ->
            if (i in 100..105) {
                // Only the horizontal and vertical accuracy change (200 m and 100 m); every other
                // field is copied from the original fix.
                AndroidLocationFactory().create(l.coordinate, l.altitude, 200.0, 100.0, l.course, l.courseAccuracy, l.speed, l.timestamp)
            } else l
        }
        processor.feed(spoiled)

        // The run goes on through the stretch; its fixes are repaired onto the track and marked
        // as no better than 61 m, so they count for no accuracy-based stat.
        assertEquals(1, processor.runs.size)
        assertEquals(1, processor.lifts.size)
        // Indices 100 to 105 fall in the run, which takes fixes 90 to 119 after the 90 lift fixes,
        // so exactly these six are expected to come out flagged.
        val repaired = processor.processedLocations.filter { !it.isAccurateForStats }
        assertEquals(6, repaired.size)
        assertTrue(repaired.all { it.horizontalAccuracy >= 61.0 })
    }
}
