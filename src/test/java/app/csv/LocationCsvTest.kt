/*
 * Round-trips locations through LocationCsv by encoding them to text and decoding them back, then
 * checks that decoding stops at the first line that parse rejects. Every location has the same
 * coordinate, accuracies, course and speed; only the time and altitude differ.
 */
package app.csv

import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationCsvTest {

    private fun location(seconds: Long, millis: Long, altitude: Double) = AndroidLocationFactory().create(
        coordinate = LocationCoordinate2D(46.01234, 7.56789),
        altitude = altitude,
        horizontalAccuracy = 4.0,
        verticalAccuracy = 3.0,
        course = 180.0,
        courseAccuracy = 0.0,
        speed = 9.5,
        timestamp = Instant.ofEpochSecond(seconds).plusMillis(millis),
    )

    @Test
    fun writesAndReadsBackTheLogLines() {
        // The first location keeps 250 ms past its second, so the timestamp check shows that
        // sub-second time survives; the second has whole seconds and another altitude.
        val locations = listOf(location(1_768_035_600, 250, 1510.0), location(1_768_035_605, 0, 1498.5))
        val decoded = LocationCsv.decode(LocationCsv.encode(locations))

        assertEquals(2, decoded.size)
        assertEquals(locations[0].timestamp, decoded[0].timestamp)
        assertEquals(46.01234, decoded[1].coordinate.latitude, 1e-9)
        assertEquals(1498.5, decoded[1].altitude, 1e-9)
        assertEquals(9.5, decoded[1].speed, 1e-6)
        assertEquals(4.0, decoded[1].horizontalAccuracy, 1e-6)
        assertEquals(3.0, decoded[1].verticalAccuracy, 1e-6)
        assertEquals(180.0, decoded[1].course, 1e-6)
    }

    @Test
    fun readingStopsAtALineWithAnEmptyField() {
        // The middle line has an empty fourth field and the third line is valid, so a decoded size
        // of one shows that decoding stops at the bad line rather than skipping it.
        val text = LocationCsv.line(location(1_768_035_600, 0, 1500.0)) + "\n" +
            "1768035605,46.0,7.0,,180,9.5,3,4\n" +
            LocationCsv.line(location(1_768_035_610, 0, 1490.0)) + "\n"

        val decoded = LocationCsv.decode(Buffer().writeUtf8(text))

        assertEquals(1, decoded.size)
        // parse yields null for that line, which is the line decode stops at.
        assertNull(LocationCsv.parse("1768035605,46.0,7.0,,180,9.5,3,4"))
    }
}
