/*
 * Draws the user's own avatar, friends' avatars and the user's recorded track on a Mapbox map as
 * view annotations and a line source. Callers push data through setCurrentLocation and putFriend,
 * which store it in currentLocation and friendLocations and draw it only once styleLoaded is true.
 * onStyleLoaded then redraws from that stored state. Annotation views are kept per friend id in
 * friendViews, and an avatar is rebuilt rather than moved when its recording state changes,
 * because paused and recording markers use different layouts. updateUserTrack draws
 * userTrackFeature by creating a source and two line layers the first time and only replacing the
 * feature afterwards.
 */
package app.friendmap

import librarymembers.*
import android.view.View
import androidx.annotation.ColorRes
import app.avatar.ImageUrlModel
import app.beacon.BeaconStatusLayout
import app.camera.BearingAnimationListener
import app.cameraanimation.easeTo
import app.clicks.ClickHandler
import app.defaults.CredentialDefaults
import app.health.MultiLambda
import app.layers.DslBuilder
import app.map.layers.AnnotatedMapView
import app.map.layers.StyleLayerConfigurer
import app.map.layers.TaskSuspendLambda
import app.mapstyle.isDarkStyle
import app.mapui.MarkerUtils
import app.mapui.PausedMarker
import app.mapui.RecordingMarker
import app.markerkind.MarkerKind
import app.model.RecordingState
import app.reactive.ReactiveBuilders
import app.recording2.BeaconPlugin
import app.slopes.map.ListenerDelegate
import app.slopes.map.MapCallback
import app.sources.GeoFeatureSource
import app.sources.GeoFeatureSourceBuilder
import app.styleprops.StyleProperty
import app.subscribers.FlowSubscriber
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.gms.internal.measurement.K1_2
import com.mapbox.geojson.Feature
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.ViewAnnotationAnchor

class FriendMapLayer(
    mapView: MapView,
    map: MapboxMap,
    listener: ListenerDelegate,
    val beaconPlugin: BeaconPlugin,
    callback: MapCallback
) : AnnotatedMapView(mapView, map, listener, callback) {

    /**
     * Last known own position. It is stored even before the style loads so it can be drawn later,
     * and removeCurrentAvatar clears it.
     */
    var currentLocation: LocationCoordinate2D? = null
    var currentAvatar: View? = null


    /**
     * Track line drawn by updateUserTrack; nothing is drawn while this is null.
     */
    var userTrackFeature: Feature? = null
    /**
     * Latest data per friend id. An id can be here without a view in friendViews until
     * syncFriendViews runs.
     */
    val friendLocations = mutableMapOf<String, FriendLocation>()
    val friendViews = mutableMapOf<String, View>()
    /**
     * Recording state of the own avatar; a different status passed to setCurrentLocation forces
     * the avatar to be recreated with the other marker layout.
     */
    var currentStatus: RecordingState = RecordingState.RECORDING

    /**
     * Does nothing without a current location. With no avatar view it clears leftover tagged
     * avatars and creates a new one; otherwise it only moves the existing view.
     */
    fun showCurrentLocation() {
        currentLocation?.let {
            val avatar = currentAvatar
            if (avatar == null) {
                // remove stale current location avatars
                mapView.viewAnnotationManager.annotations.keys
                    .filter { annotation ->
                        annotation.tag == "current_location_avatar" && annotation != currentAvatar
                    }
                    .forEach { annotation ->
                        mapView.viewAnnotationManager.removeViewAnnotation(annotation)
                    }

                currentAvatar = createAvatarView(
                    markerKind =  if (currentStatus == RecordingState.RECORDING_PAUSED) {
                        PausedMarker
                    } else {
                        RecordingMarker
                    },
                    coordinate = it,
                    showBeaconStatus = false,
                    avatarUrl = labelText,
                    loadingDrawableResId = R.drawable.shape_oval_solid_blue_gradient,
                    errorDrawableResId = R.drawable.placeholder_profile_pic,
                    avatarInitials = idPrefix,
                    backgroundColorResId = R.color.primary_brand_blue
                )
            } else {
                updateViewAnnotationLocation(avatar, it)
            }
        }
    }

    /**
     * Creates a view for each friend that lacks one and moves existing views to their stored
     * location.
     */
    fun syncFriendViews() {
        friendLocations.forEach { locationEntry ->
            val friendId = locationEntry.key
            val friendLocation = locationEntry.value
            var view = friendViews[friendId]
            if (view == null) {
                view = createAvatarView(
                    markerKind = if (friendLocation.status == RecordingState.RECORDING_PAUSED) {
                        PausedMarker
                    } else {
                        RecordingMarker
                    },
                    coordinate = friendLocation.location,
                    showBeaconStatus = true,
                    avatarUrl = friendLocation.friend.avatarUrl,
                    loadingDrawableResId = R.drawable.shape_oval_solid_primary_gradient,
                    errorDrawableResId = R.drawable.shape_oval_solid_primary,
                    avatarInitials = friendLocation.friend.getInitials(),
                    backgroundColorResId = R.color.dark_blue_80
                )
                view.setOnClickListener(ClickHandler(1, this, friendLocation))
                friendViews[friendId] = view
                // The location is read first because removeCurrentAvatar clears currentLocation;
                // setCurrentLocation then adds the own avatar after the new friend annotation.
                val location = currentLocation
                if (location != null && currentAvatar != null) {
                    // re-create the current location avatar after the friend avatar was added
                    removeCurrentAvatar()
                    setCurrentLocation(location, currentStatus)
                }
            } else {
                updateViewAnnotationLocation(view, friendLocation.location)
            }
        }
    }

    /**
     * Returns early until both a style and a track feature exist.
     */
    fun updateUserTrack() {
        val style = style
        val userTrackFeature = userTrackFeature

        if (style == null || userTrackFeature == null) {
            return
        }

        // A source that is not a GeoFeatureSource is logged and treated as absent, which leads to
        // building the source and layers anew.
        val existingSource = K1_2.N(style, "local_user_track")
        val source = if (existingSource is GeoFeatureSource) {
            existingSource
        } else {
            MapboxLogger.logW(
                "StyleSourcePlugin",
                "Given sourceId = local_user_track is not requested type in getSourceAs."
            )
            null
        }
        if (source == null) {
            val sourceBuilder = GeoFeatureSourceBuilder("local_user_track")
            sourceBuilder.feature = userTrackFeature
            sourceBuilder.dataId = ""
            sourceBuilder.properties["data"] = StyleProperty("data", com.bumptech.glide.d_2.M(""))
            GeoFeatureSource(sourceBuilder).bindTo(style)

            // Each layer is removed before it is added again, so a rebuild does not clash with an
            // existing layer of the same id.
            style.removeStyleLayer("user_track_border")
            val borderLayer = DslBuilder("user_track_border", "local_user_track")
            borderLayer.lineCap()
            borderLayer.lineJoin()
            // The border colour depends on whether the style is dark.
            borderLayer.lineColor(
                context.resources.getColor(
                    if (style.isDarkStyle) R.color.orange_500_cc else R.color.red_500_cc,
                    null
                )
            )
            borderLayer.lineWidth(4.0)
            if (style.styleLayerExists("local_amenities_unclustered")) {
                com.bumptech.glide.c_2.c(style, borderLayer, "local_amenities_unclustered")
            } else {
                com.bumptech.glide.c_2.b(style, borderLayer)
            }

            style.removeStyleLayer("user_track")
            // The inner track layer uses the same source, is configured by TrackLayerBlock and is
            // added with user_track_border as its reference.
            val layerBlock = TrackLayerBlock(this, 3)
            val trackLayer = DslBuilder("user_track", "local_user_track")
            layerBlock.invoke(trackLayer)
            com.bumptech.glide.c_2.c(style, trackLayer, "user_track_border")
        } else {
            // Once the source exists only the feature is replaced, and the layers stay as they
            // are.
            source.updateFeature(userTrackFeature, "")
        }
    }

    /**
     * Also clears currentLocation, so a caller that wants to redraw must read the location first,
     * as syncFriendViews and onStyleLoaded do.
     */
    fun removeCurrentAvatar() {
        currentAvatar?.let {
            mapView.viewAnnotationManager.removeViewAnnotation(it)
        }
        currentAvatar = null
        currentLocation = null
    }

    /**
     * Drops both the stored data and the annotation view; an unknown id changes nothing.
     */
    fun removeFriend(friendId: String) {
        friendLocations.remove(friendId)
        friendViews.remove(friendId)?.let {
            mapView.viewAnnotationManager.removeViewAnnotation(it)
        }
    }

    fun clearFriends() {
        friendViews.values.forEach {
            mapView.viewAnnotationManager.removeViewAnnotation(it)
        }
        friendViews.clear()
        friendLocations.clear()
    }

    /**
     * Adds a centred view annotation whose layout depends on whether the marker is paused, and
     * hands the url, the loading and error drawables and an ImageUrlModel of initials and colour
     * to MarkerUtils.load.
     */
    fun createAvatarView(
        markerKind: MarkerKind,
        coordinate: LocationCoordinate2D,
        showBeaconStatus: Boolean,
        avatarUrl: String?,
        loadingDrawableResId: Int,
        errorDrawableResId: Int,
        avatarInitials: String?,
        @ColorRes backgroundColorResId: Int
    ): View {
        val view = addViewAnnotation(
            coordinate,
            if (markerKind is PausedMarker) {
                R.layout.marker_avatar_recording_paused
            } else {
                R.layout.marker_avatar
            },
            ViewAnnotationAnchor.CENTER,
            1.0f
        )
        MarkerUtils.load(
            view,
            avatarUrl,
            loadingDrawableResId,
            errorDrawableResId,
            ImageUrlModel(
                avatarInitials,
                context.resources.getColor(backgroundColorResId, null)
            )
        )
        (view as? BeaconStatusLayout)?.let {
            it.setShowsBeaconStatus(showBeaconStatus)
            beaconPlugin.also(it::setBeaconPlugin)
        }
        // A false flag marks the own avatar, and the tag lets showCurrentLocation find and remove
        // stale copies.
        if (!showBeaconStatus) {
            view.tag = "current_location_avatar"
        }
        return view
    }

    /**
     * A status change drops the old avatar so showCurrentLocation builds one with the matching
     * marker, while a call with the same status just moves it. Before the style loads only the
     * location is stored.
     */
    fun setCurrentLocation(location: LocationCoordinate2D, status: RecordingState) {
        if (status != currentStatus) {
            currentStatus = status
            removeCurrentAvatar()
        }
        currentLocation = location
        if (styleLoaded) {
            showCurrentLocation()
        }
    }

    fun putFriend(
        friend: OnlineFriend,
        location: LocationCoordinate2D,
        status: RecordingState
    ) {
        // A friend whose status changed loses the old view and data first, so syncFriendViews
        // builds a fresh view with the right marker; otherwise the existing view is moved.
        val friendId = friend.id
        friendLocations[friendId]?.also {
            if (it.status != status) {
                removeFriend(friendId)
            }
        }
        friendLocations[friendId] = FriendLocation(
            friend, location, status
        )
        if (styleLoaded) {
            syncFriendViews()
        }
    }

    override fun onStyleLoaded(style: Style, reload: Boolean) {
        ReactiveBuilders.fromSuspend(TaskSuspendLambda(this, null, 0))
            .subscribe(
                FlowSubscriber(
                    1,
                    MultiLambda(StyleLayerConfigurer(style, 1), 14),
                    CredentialDefaults.defaultErrorHandler
                )
            )
        refreshLayers()

        // Without reload, all annotations are rebuilt from stored state: the own avatar is
        // recreated and every friend is put again. With reload, the existing views are reused and
        // moved.
        if (!reload) {
            currentLocation?.also {
                removeCurrentAvatar()
                setCurrentLocation(it, currentStatus)
            }

            // A copy is taken because clearFriends empties friendLocations and putFriend refills
            // it during the loop.
            val friendLocations = friendLocations.toMap()
            clearFriends()
            friendLocations.forEach {
                val friendLocation = it.value
                putFriend(
                    friendLocation.friend,
                    friendLocation.location,
                    friendLocation.status
                )
            }
        } else {
            showCurrentLocation()
            syncFriendViews()
        }
    }

    fun setCameraBearing(bearing: Double, animate: Boolean) {
        val cameraOptions = CameraOptions.Builder()
            .bearing(bearing)
            .build()
        // An animated change sets cameraAnimationsDisabled to true before easing; otherwise
        // setCamera applies the bearing at once.
        if (animate) {
            cameraAnimationsDisabled = true
            mapboxMap.easeTo(cameraOptions, null, BearingAnimationListener(this, 2))
        } else {
            mapboxMap.setCamera(cameraOptions)
        }
    }
}
