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
// these others yet). Kind 27's export, its elevation fetch and loadFeature are in RegistryHelper.kt.
// These wait for mapview.MapListener, map.MapItem, features.FeatureHandler, navigation.NavigationHelper
// and directions.GuideDirections, which no file defines yet.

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
