/*
 * Handles a map tap in two query passes through one callback class, and the constructor used picks
 * the mode. The point pass (mode 1) turns the features it receives into QueriedMapFeature entries.
 * It then starts a box query over the tap's screen box, passing those entries to a new mode 0
 * callback. The box pass sorts its hits into resort, user content and other features and tries a
 * resort selection. It then adds friend avatars near the tap and selects one result, shows a
 * picker for several, or falls back to a base map query through NearestPointQueryCallback. Each
 * pass stops when map.tapCounter no longer equals its request id, so only the latest tap is acted
 * on.
 */
package app.map4

import app.map.friends.FriendAvatarLayer
import app.map3.MapLayer
import app.hillshade.Visibility
import app.log.AppLog
import app.location.toPoint
import app.usercontent.userContentFeatureOf
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import android.util.TypedValue
import kotlin.math.hypot

class FeatureQueryCallback : QueryRenderedFeaturesCallback {
    /**
     * Builds a box-pass callback (mode 0); existing holds the features already found by the point
     * pass.
     */
    constructor(
        requestId: Int,
        map: MapFragment,
        center: LocationCoordinate2D,
        existing: ArrayList<QueriedMapFeature>,
        screenPoint: ScreenCoordinate,
        screenBox: ScreenBox,
        layerIds: ArrayList<String>,
    ) {
        mode = 0
        this.requestId = requestId
        this.map = map
        this.center = center
        this.existing = existing
        this.screenPoint = screenPoint
        this.screenBox = screenBox
        this.layerIds = layerIds
    }

    /**
     * Builds a point-pass callback (mode 1); resultLayerIds is kept in existing and becomes the
     * layerIds of the box pass it starts.
     */
    constructor(
        requestId: Int,
        map: MapFragment,
        screenBox: ScreenBox,
        layerIds: List<String>,
        center: LocationCoordinate2D,
        screenPoint: ScreenCoordinate,
        resultLayerIds: ArrayList<String>,
    ) {
        mode = 1
        this.requestId = requestId
        this.map = map
        this.center = center
        this.existing = resultLayerIds
        this.screenPoint = screenPoint
        this.screenBox = screenBox
        this.layerIds = layerIds
    }

    /**
     * Set only by the constructor: 0 runs the box-pass branch of run, 1 the point-pass branch.
     */
    private val mode: Int

    private val requestId: Int
    private val map: MapFragment
    private val center: LocationCoordinate2D
    // Features found at the tap point; in the point pass, the layer ids handed on to the box pass
    private val existing: ArrayList<*>
    private val screenPoint: ScreenCoordinate
    private val screenBox: ScreenBox
    /**
     * In the point pass this is the layer filter for the box query; in the box pass, features in
     * any of these layers become user content features instead of map features.
     */
    private val layerIds: List<String>

    override fun run(expected: Expected<String, List<QueriedRenderedFeature>>) {
        when (mode) {
            0 -> {
                // A newer tap has changed tapCounter, so these results are stale and dropped.
                if (requestId != map.tapCounter) {
                    return
                }
                // A missing value or an error is logged and ends handling without running any
                // fallback.
                val expected = expected.takeIf { it.value != null && !it.isError } ?: run {
                    AppLog.log.error("Error querying Mapbox features: ${expected.error ?: "Unknown"}")
                    return
                }

                val features = expected.value ?: emptyList()
                // Features on either resort layer are split off here and feed only the resort id
                // lookup below.
                val (scrims, others) = features.partition {
                    it.layers.any { layerId ->
                        layerId == "Resort dots" ||
                            layerId == "Resort text"
                    }
                }

                val (usersScrims, otherScrims) = others.partition {
                    // isNotEmpty is needed because all() is true for an empty list, which would
                    // count layerless features as user content.
                    it.layers.isNotEmpty() &&
                        it.layers.all { layerId -> layerId == "user_content_fill" }
                }

                // Selected user content features are dropped, so a shape that is already selected
                // is not offered again.
                val (_, unselectedUserScrims) = usersScrims.partition {
                    val feature = it.queriedFeature.feature
                    val isSelected = feature.getBooleanProperty("selected") ?: false
                    isSelected
                }

                val unselectedUserFeatures =
                    unselectedUserScrims.mapNotNull { userContentFeatureOf(it.queriedFeature.feature) }

                val mapboxFeatures: List<MapboxFeature> = otherScrims.flatMap {
                    // A feature in any layer of layerIds yields at most one user content feature;
                    // otherwise mapFeaturesOf may yield several.
                    if (it.layers.any { it in layerIds }) {
                        listOfNotNull(userContentFeatureOf(it.queriedFeature.feature))
                    } else {
                        MapFragment.mapFeaturesOf(it.queriedFeature)
                    }
                }

                // A resort id is only used when no user content feature was hit
                val resortId =
                    (scrims + others).firstNotNullOfOrNull {
                        // Resort layer features are searched before the rest, and an empty id
                        // counts as absent.
                        it.queriedFeature.feature.getStringProperty("operator_slopes_id")?.takeIf { id -> id.isNotEmpty() }
                    }
                        .takeIf { mapboxFeatures.none { it is FlingAction } }
                val center = center

                // When the route controller accepts the resort, the tap ends here; a refusal falls
                // through to normal feature handling.
                if (resortId != null && map.routeController.trySelectResort(center, resortId)) {
                    return
                }

                val friendAvatarLayer = map as FriendAvatarLayer
                // Each friend location is projected to screen pixels so it can be compared with
                // the tap point.
                val featuresUnderTap = friendAvatarLayer.friendLocations.values.map {
                    val pixel = friendAvatarLayer.mapboxMap.pixelForCoordinate(it.location.toPoint())
                    FriendAvatar(
                        friendId = it.friend.id,
                        friendName = it.friend.name,
                        positionX = pixel.x,
                        positionY = pixel.y
                    )
                }.mapNotNull {
                    // Straight-line pixel distance between the tap and the avatar's projected
                    // position.
                    val distance = hypot(
                        screenPoint.x - it.positionX,
                        screenPoint.y - it.positionY
                    )

                    // Touch radius: half the avatar dimension plus 10dp
                    val resources = friendAvatarLayer.context.resources
                    val avatarRadius = resources.getDimension(R.dimen.map_avatar_layer_radius)
                    val touchTargetPadding =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10f,
                            resources.displayMetrics
                        )
                    // Example: a 40 px dimension and 10 dp at density 2 (20 px) give a 40 px
                    // radius, so an avatar 35 px away is hit and one 45 px away is not.
                    val avatarRadiusWithPadding = (avatarRadius.toDouble() / 2) + touchTargetPadding
                    if (distance <= avatarRadiusWithPadding) {
                        FriendAvatarWithClickDistance(
                            clickDistance = distance,
                            friendId = it.friendId,
                            friendName = it.friendName,
                        )
                    } else null
                }

                @Suppress("UNCHECKED_CAST")
                var result: List<MapboxFeature> = (existing as List<QueriedMapFeature>).distinctBy { it.id }
                if (result.isEmpty()) {
                    // Otherwise the box hits are combined in this order, with friends nearest
                    // first. distinctBy keeps the first entry for each id, so this order decides
                    // both which duplicate survives and the picker order.
                    result = (mapboxFeatures + featuresUnderTap.sortedBy { it.clickDistance } + unselectedUserFeatures)
                        .distinctBy { it.id }
                }

                // The count alone decides between doing nothing, selecting directly and asking the
                // user.
                val tapResult = when (result.size) {
                    0 -> TapResult.None
                    1 -> TapResult.One(result.single())
                    else -> TapResult.Many(result)
                }
                val map = map
                when (tapResult) {
                    is TapResult.Many -> {
                        map.dialogHolder.showFeaturePicker(tapResult.features, screenPoint) {
                            // The chosen feature is selected with the original tap center, as in
                            // the single-result case.
                            map.onItemSelected(it, center)
                        }
                    }

                    is TapResult.One -> {
                        map.onItemSelected(tapResult.feature, center)
                    }
                    // Nothing selectable under the tap: look for base map points nearby
                    TapResult.None -> {
                        AppLog.log.info("Queried Slopes feature is empty. Rendered: ${expected.value.orEmpty().map { it.queriedFeature }.joinToString(",") { it.toString() }}")
                        map.routeController.onNothingTapped()
                        // Deferred so it can run either now or from the nearest-point query when
                        // that query finds nothing.
                        val fallback = { map.onMapClicked(center, screenPoint, false) }
                        val style = map.style
                        // Only base map layers that exist in the current style are queried; a null
                        // style leaves the list empty and leads straight to the fallback.
                        val layersToCheck = MapFragment.BASE_MAP_TAP_LAYERS
                            .filterTo(ArrayList<String>()) { style?.styleLayerExists(it) == true }
                        val userPinHidden = map.touchHandler.layerState
                            .visibilityOf(MapLayer.USER_PIN) == Visibility.HIDDEN
                        // The base map query is skipped when the user pin layer is hidden or no
                        // layer is available.
                        if (!userPinHidden && layersToCheck.isNotEmpty()) {
                            // Queries the same screen box again; the new callback repeats the
                            // tapCounter check, so a newer tap also cancels this step.
                            map.mapboxMap.queryRenderedFeatures(
                                RenderedQueryGeometry.valueOf(screenBox),
                                RenderedQueryOptions(
                                    layersToCheck,
                                    null
                                ),
                                NearestPointQueryCallback(
                                    requestId = requestId,
                                    map = map,
                                    center = center,
                                    fallback = fallback,
                                    layerIds = layersToCheck
                                )
                            )
                        } else {
                            fallback()
                        }
                    }
                }
            }

            // Point pass: collect the features at the tap, then query the tap box
            1 -> {
                if (requestId != map.tapCounter) {
                    return
                }

                // Unlike the box pass, an error or missing value is not logged here; it counts as
                // no features and the box query still runs.
                val features = expected.value ?: emptyList()
                val mapboxFeatures =
                    features.flatMapTo(ArrayList<QueriedMapFeature>()) { MapFragment.mapFeaturesOf(it.queriedFeature) }
                val map = map
                val mapboxMap = map.mapboxMap
                // The new callback uses the first constructor, so it runs in mode 0, and existing,
                // which holds resultLayerIds here, becomes its layerIds.
                @Suppress("UNCHECKED_CAST")
                mapboxMap.queryRenderedFeatures(
                    RenderedQueryGeometry.valueOf(screenBox),
                    RenderedQueryOptions(
                        layerIds,
                        null
                    ),
                    FeatureQueryCallback(
                        requestId = requestId,
                        map = map,
                        center = center,
                        existing = mapboxFeatures,
                        screenPoint = screenPoint,
                        screenBox = screenBox,
                        layerIds = existing as ArrayList<String>,
                    )
                )
            }
        }
    }
}
