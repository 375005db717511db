/*
 * Parses GPX text into a DOM, wraps the root element in GpxDocument, and checks the points it
 * reads from tracks and segments. These tests cover dropped points, the priority between
 * extensions, fallbacks for elevation and course, empty times, and the zone taken from the first
 * timed point. The sample holds four trkpt elements but yields two points: one has latitude 95 and
 * one has no longitude.
 */
package app.gpx

import java.io.ByteArrayInputStream
import java.time.Instant
import java.time.ZoneOffset
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GpxDocumentTest {

    private fun parse(gpx: String): GpxDocument {
        val factory = DocumentBuilderFactory.newInstance()
        // With namespace awareness off, a prefixed element such as gpxtpx:hAcc keeps its prefix in
        // its tag name, exactly as written.
        factory.isNamespaceAware = false
        val root = factory.newDocumentBuilder().parse(ByteArrayInputStream(gpx.toByteArray())).documentElement
        return GpxDocument(root)
    }

    private val sample = """
        <gpx xmlns="http://www.topografix.com/GPX/1/1" xmlns:gpxtpx="http://www.garmin.com/xmlschemas/TrackPointExtension/v2">
          <trk><trkseg>
            <trkpt lat="47.1" lon="11.2">
              <ele>1800.5</ele>
              <time>2024-01-02T09:30:00.250+0100</time>
              <extensions>
                <gps speed="10" azimuth="90"/>
                <gpxtpx:TrackPointExtension><gpxtpx:hAcc>4</gpxtpx:hAcc><gpxtpx:speed>99</gpxtpx:speed></gpxtpx:TrackPointExtension>
              </extensions>
            </trkpt>
            <trkpt lat="95.0" lon="11.2"><ele>1</ele></trkpt>
            <trkpt lat="47.2"><ele>1</ele></trkpt>
            <trkpt lat="47.3" lon="11.3">
              <geoidheight>1700</geoidheight>
              <time></time>
              <course>-5</course>
              <cog>180</cog>
              <speed>3.5</speed>
            </trkpt>
          </trkseg></trk>
        </gpx>
    """.trimIndent()

    @Test
    fun readsPointsWithTheirExtensionsInPriorityOrder() {
        val points = parse(sample).tracks.value.single().segments.single().points
        // The out-of-range latitude and the point without a longitude are dropped.
        assertEquals(2, points.size)
        val first = points[0]
        assertEquals(47.1, first.coordinate.latitude, 0.0)
        assertEquals(1800.5, first.elevation!!, 0.0)
        // The legacy gps extension's speed is in mph and wins over TrackPointExtension's.
        assertEquals(4.4704, first.speed!!, 1e-9)
        assertEquals(90.0, first.course!!, 0.0)
        assertEquals(4.0, first.horizontalAccuracy!!, 0.0)
        assertTrue(first.hasLegacyGpsExtension)
        // A local time of 09:30:00.250 at +0100 is 08:30:00.250 in UTC.
        assertEquals(Instant.parse("2024-01-02T08:30:00.250Z"), first.time)
    }

    @Test
    fun fallsBackToGeoidHeightAndCourseOverGround() {
        val second = parse(sample).tracks.value.single().segments.single().points[1]
        // The point has no ele element, so geoidheight gives its elevation.
        assertEquals(1700.0, second.elevation!!, 0.0)
        // Its course element holds -5, which is not used; the cog value of 180 is.
        assertEquals(180.0, second.course!!, 0.0)
        assertEquals(3.5, second.speed!!, 0.0)
        assertFalse(second.hasLegacyGpsExtension)
    }

    @Test
    fun anEmptyTimeElementCountsAsNoTime() {
        val second = parse(sample).tracks.value.single().segments.single().points[1]
        // An empty time element yields no raw text and no parsed instant.
        assertNull(second.rawTime)
        assertNull(second.time)
    }

    @Test
    fun theZoneComesFromTheFirstTimedPoint() {
        val document = parse(sample)
        // times.value keeps the first timed point's text as written, and timeZone takes its +0100
        // offset as one hour.
        assertEquals("2024-01-02T09:30:00.250+0100", document.times.value)
        assertEquals(ZoneOffset.ofHours(1), document.timeZone.value)
    }

    @Test
    fun aFileWithoutTimesHasNoZone() {
        // A single point with no time element, so there is no time to take a zone from.
        val document = parse("<gpx><trk><trkseg><trkpt lat=\"1\" lon=\"2\"/></trkseg></trk></gpx>")
        assertNull(document.times.value)
        assertNull(document.timeZone.value)
    }
}
