package app.recording

import android.content.Context
import app.hillshade.MapStateListener
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import data.ExportTextTask
import data.FeatureStore
import data.FeatureStoreImpl
import data.GeoJson
import db.FeatureRecord
import dem.Elevation
import directions.GuideDirections
import export.ElevationRequest
import export.ExportBundle
import export.ExportFeature
import export.ExportFormat
import export.ExportWriter
import features.ElevationProvider
import features.FeatureHandler
import features.FeatureKind
import geometry.Geometry
import geometry.LineString
import geometry.Point
import geometry.Polygon
import java.util.NoSuchElementException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import map.MapItem
import mapview.MapListener
import navigation.NavigationHelper
import tiles.TileMath

// The rest of RegistryHelper.kt: kind 1's map ready/idle/moved, map, item and place clicks (the
// guide's map listener is in RegistryHelper.kt as an app.hillshade.MapStateListener, which
// GuideFragment hands MapHost.openMap; its feature click, zoom and loading changes stand there as
// onSourceChanged, onBearingChanged and onStyleChanged, the names the map host calls; nothing calls
// these others yet), and kind 27's export
// (built by DI, but no start-path file calls it). They wait for mapview.MapListener, data.FeatureStoreImpl,
// data.GeoJson, data.ExportTextTask, export.ElevationRequest/ExportWriter/ExportBundle/ExportFeature,
// features.*, geometry.*, tiles.TileMath, h6.f, which no file defines yet.

    suspend fun fetchElevation(features: List<*>): Fb.j_2? {
        val coordinates = ArrayList<LocationCoordinate2D>()
        for (feature in features) {
            coordinates.addAll(GeoJson.coordinates((feature as ExportFeature).geometry))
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
        // Candidates are tried in the order h6.f.r(14, 10) yields them, and the first within the
        // limit wins. Rows run from the north-east tile to the south-west one, so 4 columns by 9
        // rows (36) passes and 5 by 8 (40) does not.
        for (candidate in h6.f.r(14, 10)) {
            val lowerTile = TileMath.tileAt(south, west, candidate)
            val upperTile = TileMath.tileAt(north, east, candidate)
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
        val elevation: Elevation? = try {
            val request = ElevationRequest(this, south, north, west, east, zoom, null)
            withTimeout(4000L, request as suspend CoroutineScope.() -> Elevation)
        } catch (e: Exception) {
            Ze.d_2.a.n(e, "No elevation for an export")
            null
        }
        return if (elevation != null) {
            ElevationProvider(elevation, 1)
        } else {
            null
        }
    }

    override fun onMapReady() {
        (primary as MapStateListener).javaClass
    }

    override fun onMapClick(coordinate: LocationCoordinate2D?) {
        val mode = kind
    }

    override fun onMapIdle() {
        (primary as MapStateListener).javaClass
    }

    override fun onItemClick(item: MapItem?) {
        val handler: FeatureHandler? = when (kind) {
            1 -> (secondary as GuideFragment).featureHandler
            else -> (secondary as LibraryListFragment).featureHandler
        }
        handler?.showItem(item)
    }

    /**
     * The text is built on Dispatchers.Default and written on Dispatchers.IO. The elevation fetch
     * runs in the caller's context.
     */
    suspend fun export(context: Context, source: ExportBundle, format: ExportFormat): Any? {
        // GeoJSON output carries no elevation.
        val elevation: Fb.j_2? = if (format == ExportFormat.GEOJSON) {
            null
        } else {
            fetchElevation(source.features)
        }
        val textTask = ExportTextTask(format, source, elevation, null, 1)
        val text = withContext(Dispatchers.Default, textTask as suspend CoroutineScope.() -> String)
        val writer = ExportWriter(this, context, source, format, text, null)
        return withContext(Dispatchers.IO, writer as suspend CoroutineScope.() -> Any?)
    }

    override fun onMapMoved() {
        (primary as MapStateListener).javaClass
    }

    /**
     * Only kind 1 handles place clicks and returns true. Every other kind returns false.
     */
    override fun onPlaceClick(coordinate: LocationCoordinate2D?, id: String?): Boolean {
        return when (this.kind) {
            1 -> {
                val guide = this.secondary as GuideFragment
                NavigationHelper.navigate(guide, GuideDirections(id, ""))
                true
            }
            else -> false
        }
    }

    companion object {

        /**
         * A parse failure, an unknown geometry type or unconvertible coordinates all give null. A
         * polygon is kept only when every ring converts. A description for which bd.q_2.Z0 holds
         * becomes null.
         */
        @JvmStatic
        fun loadFeature(helper: RegistryHelper, id: String): ExportFeature? {
            val record: FeatureRecord = ((helper.primary as FeatureStore) as FeatureStoreImpl).findFeature(id) ?: return null
            var kind: FeatureKind? = null
            var feature: ExportFeature? = null
            val geometryJson = record.geometryJson ?: return feature
            var parsed: Any? = null
            try {
                parsed = GeoJson.parser.parse(geometryJson)
            } catch (e: Exception) {
            }
            val map: Map<*, *>? = parsed as? Map<*, *>
            var geometry: Geometry? = null
            if (map != null) {
                val coordinatesValue = map["coordinates"]
                val coordinates: List<*>? = coordinatesValue as? List<*>
                if (coordinates != null) {
                    val type = map["type"]
                    if (type == "Point") {
                        val coordinate = GeoJson.toCoordinate(coordinates)
                        geometry = if (coordinate != null) Point(coordinate) else null
                    } else if (type == "LineString") {
                        val line = GeoJson.toCoordinates(coordinates)
                        geometry = if (line != null) LineString(line) else null
                    } else if (type == "Polygon") {
                        val rings = ArrayList<Any?>(coordinates.size)
                        var complete = true
                        for (item in coordinates) {
                            val ring = GeoJson.toCoordinates(item)
                            if (ring == null) {
                                complete = false
                                break
                            }
                            rings.add(ring)
                        }
                        geometry = if (complete) Polygon(rings) else null
                    }
                }
            }
            if (geometry != null) {
                val title = record.title
                var description = record.description
                if (description == null || bd.q_2.Z0(description)) {
                    description = null
                }
                val kindName = record.kind
                if (kindName != null) {
                    kind = FeatureKind.parse(kindName)
                }
                feature = ExportFeature(title, description, kind, geometry)
            }
            return feature
        }
    }
