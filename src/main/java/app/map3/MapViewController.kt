package app.map3

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.camera
import kotlinx.coroutines.CoroutineScope

/**
 * The presenter's map view and its state, under the names MainActivity's onDestroy tears them
 * down by.
 */
class MapViewController(private val presenter: MapHostPresenter) {
    val mapView: MapView
        get() = presenter.mapView
    val mapboxMap: MapboxMap
        get() = presenter.mapboxMap

    /** The camera waiting for its elevation recheck. */
    var pendingBounds: CameraOptions?
        get() = presenter.pendingOptions
        set(value) {
            presenter.pendingOptions = value
        }

    /** The camera of the focus being shown. */
    var pendingCamera: CameraOptions?
        get() = presenter.focusCameraOptions
        set(value) {
            presenter.focusCameraOptions = value
        }

    var isStyleLoaded: Boolean
        get() = presenter.styleReady
        set(value) {
            presenter.styleReady = value
        }

    var isReady: Boolean
        get() = presenter.mapLoaded
        set(value) {
            presenter.mapLoaded = value
        }

    /** Loads marker images off the main thread while the map shows; null when none runs. */
    var annotationLoader: AnnotationLoader? = null

    fun stopAnimations() {
        presenter.cameraAnimation?.cancel()
        presenter.cameraAnimation = null
        mapView.camera.cancelAllAnimators(emptyList())
    }

    /** Removes the loaded style's layers; sources go afterwards, once no layer uses them. */
    fun removeLayers() {
        val style = mapboxMap.style ?: return
        for (layer in style.styleLayers) {
            style.removeStyleLayer(layer.id)
        }
    }

    fun removeSources() {
        val style = mapboxMap.style ?: return
        for (source in style.styleSources) {
            style.removeStyleSource(source.id)
        }
    }

    /** Removes the friends' markers from the map. */
    fun clearMarkers() {
        val controller = presenter.annotationController
        for (id in controller.friendMarkers.keys.toList()) {
            controller.removeFriend(id)
        }
    }

    fun setActive(active: Boolean) {
        presenter.setMapVisible(active)
    }
}

/** A marker image load: its coroutine scope and the images loaded so far. */
class AnnotationLoader(val scope: CoroutineScope) {
    val cache = HashMap<String, android.graphics.Bitmap>()
}

/** The user's location as the map shows it. */
class LocationUpdates(private val presenter: MapHostPresenter) {
    /** Stops showing location updates: the user-location marker is hidden. */
    fun stop() {
        presenter.annotationController.hideUserLocation()
    }
}

/** The camera's hold on the user's position (the puck the camera follows). */
class PuckManager(private val presenter: MapHostPresenter) {
    /** Forgets the last centre, so the next location does not move the camera from it. */
    fun reset() {
        presenter.lastCenter = null
        presenter.lastLatitude = null
        presenter.lastLongitude = null
        presenter.pendingCenter = null
    }
}

/** The recording friends the map shows. */
class FriendsDelegate(private val presenter: MapHostPresenter) {
    var items: List<app.map.friends.FriendLocation>
        get() = presenter.recordingFriends
        set(value) {
            presenter.recordingFriends = value
        }

    /** Shows [friends]: markers are added, moved and removed to match. */
    fun submit(friends: List<app.map.friends.FriendLocation>) {
        items = friends
        presenter.updateFriendMarkers()
    }
}
