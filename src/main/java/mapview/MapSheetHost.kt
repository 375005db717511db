/*
 * Declares what a resort map screen with a bottom sheet exposes and accepts: the services and
 * views it holds, setters for camera, compass and sheet state, and a callback for each kind of map
 * item a user can pick. Only showMapItem has a body, and it passes just the name to setQuery and
 * drops the type.
 */
package mapview

import android.view.View
import app.location.AltitudeOffsetManager
import app.map3.MapHost
import app.media.ShareHelper
import app.resort.model.Base
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.resort.model.Relation
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel
import com.zalmetix.slopes.vo.OnlineFriend
import core.SlopesSettings
import kotlinx.coroutines.CoroutineScope
import map.CoordinateMarkerLayer
import map.MapStyle
import mapsheet.MapDetailPresenter
import navigation.Navigator

/**
 * A screen showing a resort map with a bottom sheet: what the map and its sheet read from it and
 * the selections (map taps and sheet rows) they report to it.
 */
interface MapSheetHost {
    /**
     * These four members are var, so implementers must let them be reassigned; all other
     * properties are read-only.
     */
    var slopesSettings: SlopesSettings
    var shareDirector: ShareHelper
    var altitudeOffsetManager: AltitudeOffsetManager
    var mapHost: MapHost
    val peekRatio: Float
    val mapSearchViewModel: MapSearchViewModel
    val mapDetailPresenter: MapDetailPresenter
    /**
     * This property, bottomSheet, markerLayer and root are nullable, so callers must handle their
     * absence.
     */
    val mapStyle: MapStyle?
    val bottomSheet: ResortSearchBottomSheetView?
    val maxRecenterButtonPeekHeight: Int
    val isContentRefreshed: Boolean
    val navigator: Navigator
    val scope: CoroutineScope
    val markerLayer: CoordinateMarkerLayer?
    val root: View?
    val contentAltitude: Int

    fun setFollowingUser(following: Boolean)
    fun setBearing(bearing: Double)
    fun setCompassVisible(visible: Boolean)
    fun setSheetPosition(expanded: Boolean)
    fun setQuery(query: String?)
    fun syncMapSearchState()
    fun refreshContent()
    fun onMapLoaded()
    fun onLocationUnavailable()
    fun openSettings()
    fun showMarker(coordinate: LocationCoordinate2D?)
    fun clearMarker()
    fun clearSelection()
    /**
     * Takes the same name and type as showMapItem, but implementers decide what it does.
     */
    fun onMapItemSelected(name: String?, type: String)

    /** A map item picked by name shows as the search for that name (the sheet lists its matches). */
    fun showMapItem(name: String?, type: String) = setQuery(name)
    /**
     * Only this selection callback takes a View, which may be null.
     */
    fun onMapSelected(view: View?, resort: Resort, mapSource: MapSource, feature: MapFeature)
    fun onRelationSelected(relation: Relation)
    fun onBaseSelected(base: Base)
    fun onFriendSelected(friend: OnlineFriend, location: LocationCoordinate2D?)
    /**
     * This callback and the six like it take a nullable coordinate and a non-null id, so
     * implementations must cope with a missing location.
     */
    fun onLiftSelected(coordinate: LocationCoordinate2D?, id: String)
    fun onTrailSelected(coordinate: LocationCoordinate2D?, id: String)
    fun onLodgeSelected(coordinate: LocationCoordinate2D?, id: String)
    fun onPeakSelected(coordinate: LocationCoordinate2D?, id: String)
    fun onParkingSelected(coordinate: LocationCoordinate2D?, id: String)
    fun onAreaSelected(coordinate: LocationCoordinate2D?, id: String)
    fun onPointOfInterestSelected(coordinate: LocationCoordinate2D?, id: String)
}
