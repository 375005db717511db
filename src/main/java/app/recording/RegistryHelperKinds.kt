package app.recording

import app.cash.sqldelight.ColumnAdapter
import app.db.ColumnAdapterGroup
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.nio.ByteBuffer
import java.time.Instant

/**
 * Two roles of the database, by [kind]. Kind 13 is the column adapter of an action's fixes: each
 * fix stored as nine doubles (latitude, longitude, altitude, both accuracies, course, course
 * accuracy, speed, time in epoch milliseconds) in one BLOB. Kinds 12, 14 and 15 are the two column
 * adapters of a table ([first], [second]: the lift table's type and pivots, the relation table's
 * names and polygon, the rope table's relations and line).
 */
class RegistryHelper(
    val kind: Int,
    val first: ColumnAdapter<Any, Any>?,
    val second: ColumnAdapter<Any, Any>?,
    val flag: Boolean,
) : ColumnAdapterGroup(), ColumnAdapter<Any, Any> {

    constructor(kind: Int) : this(kind, null, null, false)

    override val adapters: List<ColumnAdapter<Any, Any>>
        get() = listOf(
            first ?: throw IllegalStateException("RegistryHelper($kind) holds no column adapters"),
            second ?: throw IllegalStateException("RegistryHelper($kind) holds no column adapters"),
        )

    private val locationFactory by lazy { AndroidLocationFactory() }

    override fun decode(databaseValue: Any): Any {
        val bytes = databaseValue as ByteArray
        val buffer = ByteBuffer.wrap(bytes)
        return List(bytes.size / FIX_BYTES) {
            locationFactory.create(
                coordinate = LocationCoordinate2D(buffer.double, buffer.double),
                altitude = buffer.double,
                horizontalAccuracy = buffer.double,
                verticalAccuracy = buffer.double,
                course = buffer.double,
                courseAccuracy = buffer.double,
                speed = buffer.double,
                timestamp = Instant.ofEpochMilli(buffer.double.toLong()),
            )
        }
    }

    override fun encode(value: Any): Any {
        val fixes = (value as List<*>).map { it as Location }
        val buffer = ByteBuffer.allocate(fixes.size * FIX_BYTES)
        for (fix in fixes) {
            buffer.putDouble(fix.coordinate.latitude).putDouble(fix.coordinate.longitude).putDouble(fix.altitude)
                .putDouble(fix.horizontalAccuracy).putDouble(fix.verticalAccuracy).putDouble(fix.course)
                .putDouble(fix.courseAccuracy).putDouble(fix.speed).putDouble(fix.timestamp.toEpochMilli().toDouble())
        }
        return buffer.array()
    }

    private companion object {
        const val FIX_BYTES = 9 * 8
    }
}
