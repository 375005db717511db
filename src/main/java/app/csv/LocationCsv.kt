package app.csv

import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import okio.Buffer
import okio.BufferedSource
import java.time.Instant

/**
 * The GPS log format of recordings (GPS.csv, RawGPS.csv): one location a line, no header,
 * `seconds,latitude,longitude,altitude,course,speed,verticalAccuracy,horizontalAccuracy`, with the
 * time in epoch seconds and its fraction. Unknown values are written as -1.
 */
object LocationCsv {

    @JvmStatic
    fun encode(locations: List<Location>): Buffer {
        val buffer = Buffer()
        for (location in locations) {
            buffer.writeUtf8(line(location)).writeUtf8("\n")
        }
        return buffer
    }

    fun line(location: Location): String {
        val time = location.timestamp
        val seconds = time.epochSecond + time.nano / 1_000_000_000.0
        return listOf(
            seconds,
            location.coordinate.latitude,
            location.coordinate.longitude,
            location.altitude,
            location.course,
            location.speed,
            location.verticalAccuracy,
            location.horizontalAccuracy,
        ).joinToString(",")
    }

    /**
     * Reads locations up to the first blank or malformed line (fewer than eight numbers); the rest
     * of the source is left unread.
     */
    @JvmStatic
    fun decode(source: BufferedSource): List<Location> {
        val locations = ArrayList<Location>()
        while (true) {
            val line = source.readUtf8Line() ?: break
            val location = parse(line) ?: break
            locations.add(location)
        }
        return locations
    }

    fun parse(line: String): Location? {
        val parts = line.split(",").map { it.trim().toDoubleOrNull() }
        if (parts.size < 8 || parts.any { it == null }) return null
        val values = parts.map { it!! }
        val millis = Math.round(values[0] * 1000)
        return AndroidLocationFactory().create(
            coordinate = LocationCoordinate2D(values[1], values[2]),
            altitude = values[3],
            horizontalAccuracy = values[7],
            verticalAccuracy = values[6],
            course = values[4],
            courseAccuracy = 0.0,
            speed = values[5],
            timestamp = Instant.ofEpochMilli(millis)
        )
    }
}
