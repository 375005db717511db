/*
 * Declares the callbacks a map listener gets for annotation events on top of the map state events.
 * Each tap, long press, drag or callout event carries the coordinate and the string id of what was
 * hit. onFriendMoved carries the friend object itself, and onDismiss carries nothing. currentInset
 * reports the screen area the listener covers, or null.
 */
package app.map4

import app.hillshade.MapStateListener
import app.map3.MapInset
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend

/** A map listener that also hears annotation events (taps, drags, friend moves) and gives its inset. */
interface AnnotationListener : MapStateListener {
    fun currentInset(): MapInset?

    fun onPinTapped(d: LocationCoordinate2D, id: String)

    fun onAmenityTapped(d: LocationCoordinate2D, id: String)

    fun onAnnotationDragged(d: LocationCoordinate2D, id: String)

    fun onMarkerTapped(d: LocationCoordinate2D, id: String)

    fun onMarkerLongPressed(d: LocationCoordinate2D, id: String)

    fun onDismiss()

    fun onCalloutTapped(d: LocationCoordinate2D, id: String)

    fun onFriendTapped(d: LocationCoordinate2D, id: String)

    fun onFriendMoved(friend: OnlineFriend, d: LocationCoordinate2D)
}
