package app.recording

import app.activity.StoreHolder
import app.cash.sqldelight.ColumnAdapter
import app.db.ColumnAdapterGroup
import app.hillshade.MapStateListener
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import java.nio.ByteBuffer
import java.time.Instant

/**
 * One object serves several unrelated roles. kind picks the role, and primary and secondary hold
 * its two collaborators, cast to a kind-specific type at each use. Calling a method meant for
 * another kind fails with ClassCastException.
 *
 * Kind 1 is the guide's map listener (primary the map controls, secondary the GuideFragment; kind 0
 * with the same constructor is the library list's, with the LibraryListFragment), kind
 * 27 the map item exporter (the store holder and the terrain service). Kind 13 is the column
 * adapter of an action's fixes: each fix stored as nine doubles (latitude, longitude, altitude,
 * both accuracies, course, course accuracy, speed, time in epoch milliseconds) in one BLOB. Kinds
 * 12, 14 and 15 are the two column adapters of a table (primary, secondary: the lift table's type
 * and pivots, the relation table's names and polygon, the rope table's relations and line). Kind 1's
 * map listener is in (the home map's controls follow the map through it, and a tapped map item opens
 * in the guide's sheet); its place and item clicks and kind 27's export wait in RegistryHelper.2.kt.
 */
class RegistryHelper : ColumnAdapterGroup, ColumnAdapter<Any, Any>, MapStateListener {
    // Selects which of the combined behaviours this instance performs.
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        secondary = value
    }

    /**
     * With two values, first goes to secondary and second to primary.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        secondary = first
        primary = second
    }

    /**
     * This order is the reverse of the three-argument form: first goes to primary and second to
     * secondary. flag is not read.
     */
    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        secondary = second
        primary = first
    }

    constructor(store: StoreHolder, demService: terrain.DemService) {
        this.kind = 27
        primary = store
        secondary = demService
    }

    /**
     * Holds nothing: kind 13's column adapter.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    @Suppress("UNCHECKED_CAST")
    val first: ColumnAdapter<Any, Any>?
        get() = primary as ColumnAdapter<Any, Any>?

    @Suppress("UNCHECKED_CAST")
    val second: ColumnAdapter<Any, Any>?
        get() = secondary as ColumnAdapter<Any, Any>?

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

    // Kind 1, the guide's map listener: the map's state goes on to the controls (primary), a map
    // item's click to the screen's sheet (secondary).

    override fun onVisibilityChanged(visible: Boolean) {
        (primary as MapStateListener).onVisibilityChanged(visible)
    }

    /**
     * Kind 1 routes to the guide's handler and every other kind to the library list's. A null
     * handler ignores the click.
     */
    override fun onSourceChanged(sourceId: String?, type: String) {
        val handler: app.library.BottomSheetController? = when (kind) {
            1 -> (secondary as GuideFragment).bottomSheetController
            else -> (secondary as LibraryListFragment).bottomSheetHelper
        }
        handler?.loadFeature(sourceId ?: return, type, null)
    }

    override fun onBearingChanged(bearing: Double) {
        (primary as MapStateListener).onBearingChanged(bearing)
    }

    override fun onStyleChanged(preferTransparentProvider: Boolean) {
        (primary as MapStateListener).onStyleChanged(preferTransparentProvider)
    }

    companion object {
        private const val FIX_BYTES = 9 * 8
    }
}