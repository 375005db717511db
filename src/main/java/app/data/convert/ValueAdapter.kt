/*
 * Converts domain values to and from database column values for the one column type chosen at
 * construction, so each column kind needs its own instance. decode casts the stored value to the
 * type its kind expects (String, Number or ByteArray) and rebuilds the domain value; encode does
 * the reverse. The two must stay symmetrical: the BLOB layouts that encode writes are read back
 * field for field by decode, and the text kinds split on the same separators that encode joins
 * with. The companion functions convert Instants to and from fractional epoch seconds for kind 3.
 */
package app.data.convert

import app.cash.sqldelight.ColumnAdapter
import app.records.SnowSurface
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.time.ZoneOffset

/**
 * A column adapter of the database; [kind] selects the column type. 2: a resort's difficulty model
 * stored by its raw value; 3: an Instant stored as epoch seconds (REAL); 4: a line of coordinates and 5: a
 * list of rings of coordinates, both packed little-endian in a BLOB; 6: snow conditions and 7:
 * trail maps, as '|'-joined fields of ','-joined entries; any other kind: a ZoneOffset stored as
 * its total seconds.
 */
class ValueAdapter(val kind: Int) : ColumnAdapter<Any, Any> {

    /**
     * A ClassCastException is thrown when the stored value is not the type its kind expects. In
     * the fallback branch, Math.toIntExact throws ArithmeticException when the seconds do not fit
     * an Int, and ZoneOffset.ofTotalSeconds rejects anything beyond ±18 hours (64,800 s).
     */
    override fun decode(databaseValue: Any): Any {
        return when (kind) {
            2 -> {
                val raw = databaseValue as String
                // first throws NoSuchElementException when no entry has the stored raw value, so
                // an unknown string in the column fails the read.
                DifficultyModel.entries.first { it.rawValue == raw }
            }
            3 -> instantOfEpochSeconds((databaseValue as Number).toDouble())
            4 -> {
                val bytes = databaseValue as ByteArray
                // An empty blob decodes to an empty list, but encode never writes one: even an
                // empty list is stored as a 4-byte count of zero.
                if (bytes.size == 0) {
                    emptyList<LocationCoordinate2D>()
                } else {
                    // Layout matches encode kind 4: a 4-byte count, then 16 bytes per coordinate,
                    // latitude before longitude. For example, 2 coordinates occupy 4 + 2*16 = 36
                    // bytes. Reading past the end throws BufferUnderflowException.
                    val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
                    val count = buffer.getInt()
                    val coordinates = ArrayList<LocationCoordinate2D>(count)
                    for (index in 0 until count) {
                        val latitude = buffer.getDouble()
                        val longitude = buffer.getDouble()
                        coordinates.add(LocationCoordinate2D(latitude, longitude))
                    }
                    coordinates
                }
            }
            5 -> {
                val bytes = databaseValue as ByteArray
                if (bytes.size == 0) {
                    emptyList<List<LocationCoordinate2D>>()
                } else {
                    val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
                    // Outer count of rings first, then for each ring its own 4-byte size followed
                    // by that many coordinate pairs.
                    val count = buffer.getInt()
                    val lists = ArrayList<List<LocationCoordinate2D>>(count)
                    for (index in 0 until count) {
                        val size = buffer.getInt()
                        val coordinates = ArrayList<LocationCoordinate2D>(size)
                        for (position in 0 until size) {
                            val latitude = buffer.getDouble()
                            val longitude = buffer.getDouble()
                            coordinates.add(LocationCoordinate2D(latitude, longitude))
                        }
                        lists.add(coordinates)
                    }
                    lists
                }
            }
            6 -> {
                val text = databaseValue as String
                if (text.length == 0) {
                    emptyList<SnowConditionValue>()
                } else {
                    // Entries are split on ',' and each entry's fields on '|', so stored raw
                    // values must contain neither character. A missing field throws
                    // IndexOutOfBoundsException.
                    text.split(",").map { entry ->
                        val parts = entry.split("|")
                        val rawType = parts[0]
                        val rawValue = parts[1]
                        // An unknown surface raw value throws NoSuchElementException.
                        val surface = SnowSurface.entries.first { it.rawValue == rawType }
                        SnowConditionValue(surface, rawValue.toDouble())
                    }
                }
            }
            7 -> {
                val text = databaseValue as String
                if (text.length == 0) {
                    emptyList<TrailMap>()
                } else {
                    text.split(",").map { entry ->
                        val parts = entry.split("|")
                        // The three fields come in the order encode writes them: identifier,
                        // thumbUrl, url.
                        TrailMap(parts[0], parts[1], parts[2])
                    }
                }
            }
            else ->
                ZoneOffset.ofTotalSeconds(Math.toIntExact((databaseValue as Number).toLong()))
        }
    }

    /**
     * The list casts check only that value is a List; an element of the wrong type fails with
     * ClassCastException only when the loop reads it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun encode(value: Any): Any {
        return when (kind) {
            2 -> (value as DifficultyModel).rawValue
            3 -> epochSecondsOf(value as Instant)
            4 -> {
                val coordinates = value as List<LocationCoordinate2D>
                // 4 bytes for the count plus 16 per coordinate (two 8-byte doubles). For example,
                // 3 coordinates need 52 bytes, so buffer.array() returns exactly the written bytes
                // with no slack.
                val buffer = ByteBuffer.allocate(coordinates.size * 16 + 4).order(ByteOrder.LITTLE_ENDIAN)
                buffer.putInt(coordinates.size)
                for (coordinate in coordinates) {
                    buffer.putDouble(coordinate.latitude)
                    buffer.putDouble(coordinate.longitude)
                }
                buffer.array()
            }
            5 -> {
                val lists = value as List<List<LocationCoordinate2D>>
                // Total coordinates across all rings, needed to size the buffer before anything is
                // written.
                var total = 0
                for (coordinates in lists) {
                    total += coordinates.size
                }
                // 16 bytes per coordinate, 4 per ring for its size, and 4 for the ring count. For
                // example, rings of 2 and 3 coordinates need 80 + 8 + 4 = 92 bytes.
                val buffer = ByteBuffer.allocate(total * 16 + (lists.size * 4 + 4))
                    .order(ByteOrder.LITTLE_ENDIAN)
                buffer.putInt(lists.size)
                for (coordinates in lists) {
                    buffer.putInt(coordinates.size)
                    for (coordinate in coordinates) {
                        buffer.putDouble(coordinate.latitude)
                        buffer.putDouble(coordinate.longitude)
                    }
                }
                buffer.array()
            }
            6 -> (value as List<SnowConditionValue>).joinToString(",") { "${it.snowCondition.rawValue}|${it.value}" }
            7 -> (value as List<TrailMap>).joinToString(",") { "${it.identifier}|${it.thumbUrl}|${it.url}" }
            else -> (value as ZoneOffset).totalSeconds.toLong()
        }
    }

    companion object {
        /** Epoch seconds with the fraction to the microsecond (finer digits are the double's rounding): 1.5 is second 1 plus 500,000,000 ns. */
        @JvmStatic
        fun instantOfEpochSeconds(seconds: Double): Instant {
            val whole = Math.floor(seconds).toLong()
            // A fraction of 0.25 gives round(250000.0) = 250000 µs, which is 250,000,000 ns.
            // coerceIn keeps a fraction that rounds up to 1,000,000 µs at 999,999 µs rather than
            // spilling into the next second. floor makes negatives work: -1.5 gives whole -2 and
            // fraction 0.5.
            val nanos = Math.round((seconds - whole) * 1_000_000.0).coerceIn(0, 999_999) * 1_000
            return Instant.ofEpochSecond(whole, nanos)
        }

        @JvmStatic
        fun epochSecondsOf(instant: Instant): Double = instant.epochSecond + instant.nano / 1_000_000_000.0
    }
}
