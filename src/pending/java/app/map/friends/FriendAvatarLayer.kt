/*
 * Draws the local user's and online friends' avatars as Mapbox view annotations, and the user's
 * track as a GeoJSON line over a border layer. Positions arrive through setUserLocation and
 * updateFriend, which store them and, once the style is loaded, call refreshUserAvatar or
 * refreshFriendAvatars. These create a view the first time and move the existing view after that.
 * A change in recording state drops the old view so a new one is built with the right layout.
 * onStyleLoaded either refreshes views in place or rebuilds every avatar from the stored state,
 * and clicking a friend's avatar centres the map on them.
 */
package app.map.friends

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.beacon.BeaconListener
import app.database.TaggedDelegate
import app.image.ImageRequestOptions
import app.map.DefaultStyle
import app.map.MarkerIcons
import app.map.RecordState
import app.map3.MapEventHandler
import app.map3.MapListenerForwarder
import app.map4.MapAnnotationController
import app.recording.RecordingCoordinator
import app.records.RecordingState
import app.slopes.util.SlopesUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.gms.internal.measurement.C1_2
import com.mapbox.geojson.Feature
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.animation.easeTo
import kotlinx.coroutines.rx3.rxSingle
import terrain.DemService

class FriendAvatarLayer(mapView: MapView, map: MapboxMap, mapListenerForwarder: MapListenerForwarder, private val beaconPlugin: BeaconListener, mapEventHandler: MapEventHandler, recordingCoordinator: RecordingCoordinator, taggedDelegate: TaggedDelegate, demService: DemService) : MapAnnotationController(mapView, map, mapListenerForwarder, mapEventHandler, recordingCoordinator, taggedDelegate, demService) {
    /**
     * Null means no user avatar is drawn, and refreshUserAvatar returns early. It is cleared by
     * removeUserAvatar.
     */
    private var userLocation: LocationCoordinate2D? = null
    private var avatarView: View? = null
    /**
     * The recording state of the current avatar view; setUserLocation compares against it to
     * decide whether the view must be rebuilt.
     */
    private var status: RecordingState = RecordingState.RECORDING
    /**
     * Keyed by friend id, as set in updateFriend. It holds the latest state even while no style is
     * loaded, so views can be rebuilt from it.
     */
    val friendLocations = linkedMapOf<String, FriendLocation>()
    /**
     * Uses the same keys as friendLocations. A missing entry makes refreshFriendAvatars create a
     * new view.
     */
    private val friendViews = linkedMapOf<String, View>()

    private var trackFeature: Feature? = null

    /**
     * Does nothing until both a track feature and a style exist.
     */
    fun updateTrackLayer() {
        val feature = trackFeature ?: return
        val style = style ?: return

        val source = style.getSourceAs<GeoJsonSource>("local_user_track")
        // A missing source means the layers must be built as well. Otherwise only the source's
        // feature is replaced at the end.
        if (source == null) {
            geoJsonSource("local_user_track") {
                feature(feature)
            }.bindTo(style)

            // Drops any layer already using this id before adding the new one.
            style.removeStyleLayer("user_track_border")
            val borderLayer = lineLayer("user_track_border", "local_user_track") {
                lineCap(LineCap.ROUND)
                lineJoin(LineJoin.ROUND)
                // The border is drawn at twice the width returned by C1_2.a0 for this style.
                lineWidth(C1_2.a0(style) * 2.0)
                lineColor(context.resources.getColor(C1_2.Z(style), null))
            }
            // Places the border above the amenities layer when that layer exists, or on top of the
            // style otherwise.
            if (style.styleLayerExists("local_amenities_unclustered")) {
                style.addLayerAbove(borderLayer, "local_amenities_unclustered")
            } else {
                style.addLayer(borderLayer)
            }

            style.removeStyleLayer("user_track")
            style.addLayerAbove(lineLayer("user_track", "local_user_track") {
                lineCap(LineCap.ROUND)
                lineJoin(LineJoin.ROUND)
            }, "user_track_border")
            // Returns here because the new source was already built with the feature.
            return
        }
        source.feature(feature)
    }

    fun refreshUserAvatar() {
        val location = userLocation ?: return
        val view = avatarView
        // No view yet, so any annotation still tagged as the user's avatar is removed before a
        // fresh one is created. Because avatarView is null here, the second filter test matches
        // every tagged view.
        if (view == null) {
            mapView.viewAnnotationManager.getAnnotations().keys.filter { annotation ->
                annotation.getTag() == "current_location_avatar" && annotation != avatarView
            }.forEach { annotation ->
                mapView.viewAnnotationManager.removeViewAnnotation(annotation)
            }

            // A paused recording picks RecordState, which createAvatarView turns into the
            // recording-style layout. The beacon status is off, so the view gets the user-avatar
            // tag.
            avatarView = createAvatarView(
                iconStyle = if (status == RecordingState.RECORDING_PAUSED) RecordState else DefaultStyle,
                location = location, showsBeaconStatus = false, imageId = currentLocationMarker,
                markerImageWidth = 2131231690, markerImageHeight = 2131231686,
                initials = currentUserInitials, textColor = R.color.white
            )
        } else {
            // An existing view is only moved to the new location.
            updateViewAnnotation(view, location)
        }
    }

    fun refreshFriendAvatars() {
        for ((key, friend) in friendLocations) {
            val view = friendViews[key]
            if (view == null) {
                val viewHolder = createAvatarView(
                    iconStyle = if (friend.status == RecordingState.RECORDING_PAUSED) RecordState else DefaultStyle,
                    location = friend.location, showsBeaconStatus = true, imageId = friend.friend.avatarUrl,
                    markerImageWidth = 2131231688, markerImageHeight = 2131231687,
                    initials = friend.friend.initials, textColor = R.color.activity_icon
                )
                // The click handler captures this FriendLocation, but centerOnFriend looks the
                // friend up again by id, so it uses the latest stored position.
                viewHolder.setOnClickListener { centerOnFriend(friend.friend) }
                friendViews[key] = viewHolder

                // Re-add the current user's avatar after a friend's view was added
                val location = userLocation
                val avatarView = avatarView
                if (location != null && avatarView != null) {
                    removeUserAvatar()
                    setUserLocation(location, status)
                }
            } else {
                updateViewAnnotation(view, friend.location)
            }
        }
    }

    /**
     * Clears userLocation as well, so callers that want the avatar back must pass the location
     * again, as setUserLocation does.
     */
    fun removeUserAvatar() {
        avatarView?.let { view ->
            mapView.viewAnnotationManager.removeViewAnnotation(view)
        }
        avatarView = null
        userLocation = null
    }

    /**
     * Removes both the stored state and the view, so the next updateFriend for this id builds a
     * new view.
     */
    fun removeFriend(friendId: String) {
        friendLocations.remove(friendId)
        friendViews.remove(friendId)?.let { view ->
            mapView.viewAnnotationManager.removeViewAnnotation(view)
        }
    }
    fun removeAllFriends() {
        friendViews.asSequence().forEach { (_, view) ->
            mapView.viewAnnotationManager.removeViewAnnotation(view)
        }
        friendViews.clear()
        friendLocations.clear()
    }

    fun createAvatarView(iconStyle: SlopesUtils, location: LocationCoordinate2D, showsBeaconStatus: Boolean, imageId: String, @DrawableRes markerImageWidth: Int, @DrawableRes markerImageHeight: Int, initials: String, @ColorRes textColor: Int): View {
        // The layout depends only on whether iconStyle is RecordState. The view is anchored at its
        // centre on the given location.
        val viewHolder = view(if (iconStyle is RecordState) R.layout.avatar_annotation_recording_style else R.layout.avatar_annotation, location, ViewAnnotationAnchor.CENTER, 1.0f)
        MarkerIcons.bindImage(
            viewHolder, imageId, markerImageWidth, markerImageHeight,
            ImageRequestOptions(initials, context.resources.getColor(textColor, null))
        )
        (viewHolder as? app.map.view.AvatarAnnotationView)?.apply {
            this.showsBeaconStatus = showsBeaconStatus
            beaconPlugin = this@FriendAvatarLayer.beaconPlugin
        }

        // Only the user's avatar shows no beacon status, so this tag marks it for the cleanup in
        // refreshUserAvatar.
        if (!showsBeaconStatus) viewHolder.tag = "current_location_avatar"

        return viewHolder
    }

    fun centerOnFriend(friend: OnlineFriend) {
        // Friends not in friendLocations are ignored. The stored location is used, not anything
        // carried by the passed friend.
        val friendLocation = friendLocations[friend.id] ?: return
        val location = friendLocation.location

        routeController.showToolbar(friendLocation.friend, location)

        moveCameraTo(location, true)
    }

    fun setUserLocation(location: LocationCoordinate2D, status: RecordingState) {
        // A different state removes the old view, so the next refresh builds one with the layout
        // for the new state. For example, going from RECORDING to RECORDING_PAUSED rebuilds the
        // view with the recording-style layout.
        if (status != this.status) {
            this.status = status
            removeUserAvatar()
        }

        userLocation = location
        // Before the style loads, only the location is kept, and onStyleLoaded draws it later.
        if (styleLoaded) refreshUserAvatar()
    }

    fun updateFriend(friend: OnlineFriend, location: LocationCoordinate2D, status: RecordingState) {
        val id = friend.id
        val friendLocation = friendLocations[id]
        // Same as in setUserLocation: a state change drops the friend's view so it is recreated.
        // With the same state, the view is only moved.
        if (friendLocation != null && friendLocation.status != status) {
            removeFriend(id)
        }

        friendLocations[id] = FriendLocation(friend, location, status)

        if (styleLoaded) refreshFriendAvatars()
    }

    override fun onStyleLoaded(style: Style, reload: Boolean) {
        // Style images are loaded in a coroutine wrapped as an Rx Single and added to the style
        // when it emits, so they can arrive after the avatars are drawn.
        rxSingle { loadStyleImages() }.subscribe { images -> addStyleImages(style, images) }

        updateLocalAmenitiesSource()
        updateIconAnnotation()

        // On reload the existing views are kept and only refreshed.
        if (reload) {
            refreshUserAvatar()
            refreshFriendAvatars()
        } else {
            // removeUserAvatar clears userLocation, so the captured value is passed back to
            // rebuild the avatar.
            userLocation?.let {
                removeUserAvatar()
                setUserLocation(it, status)
            }

            // A copy is taken because removeAllFriends clears friendLocations, and iterating the
            // original map would find nothing.
            val existingFriends = friendLocations.toMap()
            removeAllFriends()

            for ((_, friend) in existingFriends) {
                updateFriend(friend.friend, friend.location, friend.status)
            }
        }
    }

    /**
     * The animated path locks the camera until the ease ends or is cancelled. The direct path sets
     * the bearing without touching the lock.
     */
    fun setBearing(bearing: Double, animate: Boolean) {
        val cameraOptions = CameraOptions.Builder().bearing(bearing).build()

        val map = mapboxMap
        if (animate) {
            cameraLocked = true
            map.easeTo(cameraOptions, animatorListener = object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) { cameraLocked = false }
                override fun onAnimationEnd(animation: Animator) { cameraLocked = false }
            })
        } else {
            map.setCamera(cameraOptions)
        }
    }
}
