package app.map.layers

import app.maps.layers.SlopesEventListener
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend

/** A map screen's listener for what the user does on the map's annotations and features. */
interface AnnotatedMapListener : SlopesEventListener {
    fun onFeatureTapped(id: String, d: LocationCoordinate2D)
    fun onAreaSelected(list: ArrayList<Any>, list1: ArrayList<Any>, d: LocationCoordinate2D?)
    fun onFriendTapped(friend: OnlineFriend, d: LocationCoordinate2D)
    fun onFeatureLongPressed(id: String, d: LocationCoordinate2D)
    fun onFeatureSelected(id: String, d: LocationCoordinate2D)
    fun onFeatureDeselected(id: String, d: LocationCoordinate2D)

    /** The zoom the screen wants the map at, or null to leave it. */
    fun currentZoom(): Double?
    fun onRefresh()
    fun onCoordinateTapped(d: LocationCoordinate2D)
    fun onItemSelected(id: String, d: LocationCoordinate2D)
    fun onItemDeselected(id: String, d: LocationCoordinate2D)
    fun onItemHovered(id: String, d: LocationCoordinate2D)
}
