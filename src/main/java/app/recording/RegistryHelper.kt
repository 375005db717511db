package app.recording

import app.activity.StoreHolder
import app.cash.sqldelight.ColumnAdapter
import app.db.ColumnAdapterGroup
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.color.Geometry2
import app.color.LineString2
import app.color.Point2
import app.color.Polygon2
import app.export.CollectionId
import app.export.ExportFile
import app.export.ExportItem
import app.export.FeatureId
import app.export.GeoExporter
import app.export.ItemModel
import app.export.StormSpan
import app.geo.ActionHelper
import app.hillshade.MapStateListener
import app.library.LabelColor
import app.log.AppLog
import app.util7.toExportFileName
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import java.io.File
import java.nio.ByteBuffer
import java.time.Instant
import java.util.NoSuchElementException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import terrain.DemService
import terrain.ElevationLookup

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
 * in the guide's sheet); its place and item clicks are not. Kind 27's export is
 * in: the library's export menu (AppHelpers.launchExport) loads the items and writes them here.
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

    // Kind 27, the map item exporter: primary the library store, secondary the terrain service.

    suspend fun fetchElevation(features: List<*>): ((LocationCoordinate2D) -> Double?)? {
        val coordinates = ArrayList<LocationCoordinate2D>()
        for (feature in features) {
            coordinates.addAll(coordinatesOf((feature as ExportItem).geometry))
        }
        if (coordinates.isEmpty()) {
            return null
        }
        val iterator1 = coordinates.iterator()
        if (!iterator1.hasNext()) {
            throw NoSuchElementException()
        }
        var latitudeMax = iterator1.next().latitude
        while (iterator1.hasNext()) {
            latitudeMax = maxOf(latitudeMax, iterator1.next().latitude)
        }
        val iterator2 = coordinates.iterator()
        if (!iterator2.hasNext()) {
            throw NoSuchElementException()
        }
        var latitudeMin = iterator2.next().latitude
        while (iterator2.hasNext()) {
            latitudeMin = minOf(latitudeMin, iterator2.next().latitude)
        }
        // A span above 0.5 degrees in latitude, or below in longitude, skips elevation entirely.
        if (latitudeMax - latitudeMin > 0.5) {
            return null
        }
        val iterator3 = coordinates.iterator()
        if (!iterator3.hasNext()) {
            throw NoSuchElementException()
        }
        var longitudeMax = iterator3.next().longitude
        while (iterator3.hasNext()) {
            longitudeMax = maxOf(longitudeMax, iterator3.next().longitude)
        }
        val iterator4 = coordinates.iterator()
        if (!iterator4.hasNext()) {
            throw NoSuchElementException()
        }
        var longitudeMin = iterator4.next().longitude
        while (iterator4.hasNext()) {
            longitudeMin = minOf(longitudeMin, iterator4.next().longitude)
        }
        if (longitudeMax - longitudeMin > 0.5) {
            return null
        }
        val iterator5 = coordinates.iterator()
        if (!iterator5.hasNext()) {
            throw NoSuchElementException()
        }
        var minLat = iterator5.next().latitude
        while (iterator5.hasNext()) {
            minLat = minOf(minLat, iterator5.next().latitude)
        }
        // The bounds are padded by 0.005 degrees on every side. For example, latitudes 46.100 to
        // 46.300 give south 46.095 and north 46.305.
        val south = minLat - 0.005
        val iterator6 = coordinates.iterator()
        if (!iterator6.hasNext()) {
            throw NoSuchElementException()
        }
        var maxLat = iterator6.next().latitude
        while (iterator6.hasNext()) {
            maxLat = maxOf(maxLat, iterator6.next().latitude)
        }
        val north = maxLat + 0.005
        val iterator7 = coordinates.iterator()
        if (!iterator7.hasNext()) {
            throw NoSuchElementException()
        }
        var minLon = iterator7.next().longitude
        while (iterator7.hasNext()) {
            minLon = minOf(minLon, iterator7.next().longitude)
        }
        val west = minLon - 0.005
        val iterator8 = coordinates.iterator()
        if (!iterator8.hasNext()) {
            throw NoSuchElementException()
        }
        var maxLon = iterator8.next().longitude
        while (iterator8.hasNext()) {
            maxLon = maxOf(maxLon, iterator8.next().longitude)
        }
        val east = maxLon + 0.005
        // Highest zoom whose tile grid over the bounds stays within 36 tiles.
        var zoom: Int? = null
        // Candidates are tried from 14 down to 10, and the first within the limit wins. Rows run from the north-east tile to the south-west one, so 4 columns by 9
        // rows (36) passes and 5 by 8 (40) does not.
        for (candidate in 14 downTo 10) {
            val lowerTile = ActionHelper.tileAt(south, west, candidate)
            val upperTile = ActionHelper.tileAt(north, east, candidate)
            val columns = upperTile.x - lowerTile.x + 1
            if ((lowerTile.y - upperTile.y + 1) * columns <= 36) {
                zoom = candidate
                break
            }
        }
        // When no candidate fits, the export continues without elevation.
        if (zoom == null) {
            return null
        }
        // The 4 second timeout surfaces as an exception here. A slow request is therefore logged
        // and treated like a failed one.
        val elevation: ElevationLookup? = try {
            withTimeout(4000L) { (secondary as DemService).lookupForBounds(south, north, west, east, zoom) }
        } catch (e: Exception) {
            AppLog.error(e, "No elevation for an export")
            null
        }
        return if (elevation != null) {
            { coordinate: LocationCoordinate2D -> elevation.elevationAt(coordinate.latitude, coordinate.longitude) }
        } else {
            null
        }
    }

    /**
     * The text is built on Dispatchers.Default and written on Dispatchers.IO. The elevation fetch
     * runs in the caller's context.
     */
    suspend fun export(context: Context, source: ExportFile, format: ItemModel): Uri {
        // GeoJSON output carries no elevation.
        val elevation: ((LocationCoordinate2D) -> Double?)? = if (format == ItemModel.GEOJSON) {
            null
        } else {
            fetchElevation(source.items)
        }
        val text = withContext(Dispatchers.Default) { GeoExporter.exportText(format, source, elevation) }
        return withContext(Dispatchers.IO) { writeExport(context, source, format, text) }
    }

    /**
     * Writes [text] to the Export folder of the external files dir, named after the file's name
     * and the format's extension, and returns its FileProvider Uri.
     */
    private fun writeExport(context: Context, file: ExportFile, type: ItemModel, text: String): Uri {
        val externalFilesDir = context.getExternalFilesDir(null)
        val exportDirectory = File(externalFilesDir, "Export")
        exportDirectory.mkdirs()

        val name = file.fileName.toExportFileName + "." + type.extension
        val destination = File(exportDirectory, name)
        destination.writeText(text)

        // The authority must match the provider declared in the manifest, and the
        // destination must be under a path that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.zalmetix.slopes.fileprovider", destination)
    }

    /** Every coordinate of [geometry]: the point, the line's, the rings' in order. */
    private fun coordinatesOf(geometry: Geometry2): List<LocationCoordinate2D> = when (geometry) {
        is Point2 -> listOf(geometry.coordinate)
        is LineString2 -> geometry.coordinates
        is Polygon2 -> geometry.rings.flatten()
    }


    companion object {
        private const val FIX_BYTES = 9 * 8


        /**
         * A parse failure, an unknown geometry type or unconvertible coordinates all give null. A
         * polygon is kept only when every ring converts. A blank description becomes null.
         */
        @JvmStatic
        fun loadFeature(helper: RegistryHelper, id: String): ExportItem? {
            val record = (helper.primary as StoreHolder).getFeatureById(id) ?: return null
            var kind: LabelColor? = null
            var feature: ExportItem? = null
            val geometryJson = record.geometry ?: return feature
            var parsed: Any? = null
            try {
                parsed = geoJson.fromJson(geometryJson)
            } catch (e: Exception) {
            }
            val map: Map<*, *>? = parsed as? Map<*, *>
            var geometry: Geometry2? = null
            if (map != null) {
                val coordinatesValue = map["coordinates"]
                val coordinates: List<*>? = coordinatesValue as? List<*>
                if (coordinates != null) {
                    val type = map["type"]
                    if (type == "Point") {
                        val coordinate = toCoordinate(coordinates)
                        geometry = if (coordinate != null) Point2(coordinate) else null
                    } else if (type == "LineString") {
                        val line = toCoordinates(coordinates)
                        geometry = if (line != null) LineString2(line) else null
                    } else if (type == "Polygon") {
                        val rings = ArrayList<List<LocationCoordinate2D>>(coordinates.size)
                        var complete = true
                        for (item in coordinates) {
                            val ring = toCoordinates(item)
                            if (ring == null) {
                                complete = false
                                break
                            }
                            rings.add(ring)
                        }
                        geometry = if (complete) Polygon2(rings) else null
                    }
                }
            }
            if (geometry != null) {
                val title = record.name
                var description = record.notes
                if (description == null || description.isBlank()) {
                    description = null
                }
                val kindName = record.color
                if (kindName != null) {
                    kind = LabelColor.fromName(kindName)
                }
                feature = ExportItem(title, description, kind, geometry)
            }
            return feature
        }

        private val geoJson = Moshi.Builder().build().adapter(Any::class.java)

        /** A GeoJSON position ([longitude, latitude, ...]) as a coordinate; null unless it holds two numbers. */
        private fun toCoordinate(position: Any?): LocationCoordinate2D? {
            val values = position as? List<*> ?: return null
            val longitude = values.getOrNull(0) as? Number ?: return null
            val latitude = values.getOrNull(1) as? Number ?: return null
            return LocationCoordinate2D(latitude.toDouble(), longitude.toDouble())
        }

        /** A list of GeoJSON positions as coordinates; null when any does not convert. */
        private fun toCoordinates(positions: Any?): List<LocationCoordinate2D>? {
            val list = positions as? List<*> ?: return null
            return list.map { toCoordinate(it) ?: return null }
        }

        /**
         * What the export menu of [target] exports: a feature alone under its name, or a
         * collection's features under the collection's name; null when it is not stored.
         */
        @JvmStatic
        internal fun loadFile(helper: RegistryHelper, target: StormSpan): ExportFile? = when (target) {
            is FeatureId -> loadFeature(helper, target.id)?.let { ExportFile(it.name, it.name, listOf(it)) }
            is CollectionId -> {
                val store = helper.primary as StoreHolder
                store.getCollectionById(target.id)?.let { collection ->
                    val ids = store.collectionQueries.selectFeatureIds(target.id).executeAsList()
                    ExportFile(collection.name, collection.name, ids.mapNotNull { loadFeature(helper, it) })
                }
            }
        }
    }
}
