/*
 * Camera follow mode for the device user's own position. Each fix updates the user's initials,
 * username and location marker on the map. The camera is focused on the user only once, the first
 * time relationLabelsVisible is still false.
 */
package app.slopes.map

import app.activity2.AccountSession
import app.model.RecordingState
import com.zalmetix.slopes.location.LocationCoordinate2D

internal class UserLocationFollowMode(owner: MapHostController) : CameraFollowMode(owner) {
    val owner3: MapHostController = owner
    fun followUserLocation(coordinate: LocationCoordinate2D) {
        val controller = owner3
        val mapController = controller.mapController
        if (!isActive) return
        // The cast throws if mapStyle is not an AccountSession.
        val account = controller.mapHostContext.mapStyle as AccountSession
        account.currentUser()
        mapController.initials = account.initials
        mapController.username = (account.userId ?: "")
        mapController.setCurrentLocation(coordinate, RecordingState.INACTIVE)
        // The flag acts as a one-shot: the first fix focuses the camera at zoom 9.1, and later
        // fixes only move the marker.
        if (!controller.relationLabelsVisible) {
            controller.relationLabelsVisible = true
            controller.focusOn(ShareFragment.userLocationFocus, CameraAt(coordinate, 9.1, 0.0))
        }
    }
}
