/*
 * Draws an activity's actions on a Google map and frames the camera around a set of points. Each
 * action gets a line polyline, a white border polyline and start/end markers, and at most one
 * action at a time is highlighted by restyling these objects. mapActions fills four lists whose
 * indexes match mappedActions, and setAction relies on that match to find an action's objects.
 * frameMap acts once per clear unless forced. For a rotated view, calculateRotationData measures
 * the points in meters in a frame turned by the heading, and frame then shifts and grows that box
 * for padding, fits the camera to it and applies the bearing.
 */
package com.zalmetix.slopes.ui.map.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.Size
import androidx.core.content.res.ResourcesCompat
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.ActionMappingData
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.ScrubbedLocation
import com.zalmetix.slopes.location.getDegreesToRadians
import com.zalmetix.slopes.location.getMetersToDegreesForLatAtLon
import com.zalmetix.slopes.location.getMetersToDegreesForLonAtLat
import com.zalmetix.slopes.location.toGoogleLatLng
import com.zalmetix.slopes.photos.PhotoLocation
import com.zalmetix.slopes.ui.map.mapper.GoogleMapper
import com.zalmetix.slopes.ui.map.mapper.MapPosition
import com.zalmetix.slopes.ui.map.mapper.Mapper
import com.zalmetix.slopes.ui.util.dpToPx
import com.zalmetix.slopes.util.safeRoundToInt
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * actionLines, actionLineBorders, actionStartPoints and actionEndPoints must stay the same length
 * and order as mappedActions. mapActions grows them together and clear empties them together.
 */
@Suppress("NAME_SHADOWING")
class GoogleActivityMapper(
    context: Context,
    map: GoogleMap,
    listener: Mapper.Listener,
    gesturesEnabled: Boolean,
    increasedBottomMargin: Boolean,
) : GoogleMapper(context, map, listener), ActivityMapper {

    companion object {
        /**
         * styleMarker maps this marker title to the top-speed icon. A highlighted marker whose
         * title is not start, end or this value is hidden.
         */
        private const val TOP_SPEED_TITLE = "TopSpeed"
    }

    init {
        // The extra bottom map padding, sized to the bottom sheet corner radius, lifts the map's
        // controls and camera-centering area by that many pixels.
        if (increasedBottomMargin) {
            map.setPadding(
                0,
                0,
                0,
                context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_corner_radius)
            )
        }
        // This only ever disables gestures; passing true leaves the map's existing gesture
        // settings alone.
        if (!gesturesEnabled) {
            map.uiSettings.setAllGesturesEnabled(false)
        }
    }

    override var canShowFriends: Boolean = false
    override var userAvatarUrl: String? = null
    override var userId: String = ""

    override var canShowPhotos: Boolean = false
    override var userInitials: String = ""

    /**
     * This is set by the first frameMap. While it is true, later frameMap calls do nothing unless
     * forced, and clear resets it.
     */
    private var hasFramed: Boolean = false

    private var currentLocationMarker: Marker? = null
    private var startLocationMarker: Marker? = null
    private var endLocationMarker: Marker? = null
    private var activityLocationMarker: Marker? = null

    /**
     * Holds the last list drawn by mapActions. An equal list skips redrawing, and its indexes
     * address the four object lists below.
     */
    private var mappedActions = emptyList<ActionMappingData>()

    private var actionLines = mutableListOf<Polyline>()
    private var actionLineBorders = mutableListOf<Polyline>()
    private var actionStartPoints = mutableListOf<Marker>()
    private var actionEndPoints = mutableListOf<Marker>()

    /**
     * setAction clears the previous highlight's styling before replacing this value.
     */
    private var currentHighlightedAction: ActionMappingData? = null

    /**
     * Finds the center and the meter size of the box that holds every point in a frame turned by
     * idealHeading. Each point's degree offset from center is changed to meters and rotated, and
     * the min and max of the results give the box. The box midpoint is rotated back and added to
     * center in degrees. Empty bounds return center with a 15000 by 15000 meter size.
     */
    private fun calculateRotationData(
        center: LocationCoordinate2D,
        bounds: List<LocationCoordinate2D>,
        idealHeading: Double,
    ): Pair<LocationCoordinate2D, Size> {
        val metersToDegreesForLonAtLat = center.latitude.getMetersToDegreesForLonAtLat()
        val metersToDegreesForLatAtLon = center.longitude.getMetersToDegreesForLatAtLon()
        val radians = getDegreesToRadians(idealHeading)

        val reverseRadians = getDegreesToRadians(-idealHeading)

        val cosine = cos(radians)
        val sine = sin(radians)
        // Dividing by the meters-to-degrees factors turns degree offsets into meters inside the
        // rotation, so x and y below are meters.
        val cosDividedByMetersForLon = cosine / metersToDegreesForLonAtLat
        val cosDividedByMetersForLat = cosine / metersToDegreesForLatAtLon
        val sineDividedByMetersForLon = sine / metersToDegreesForLonAtLat
        val sineDividedByMetersForLat = sine / metersToDegreesForLatAtLon

        // The edges start at opposite extremes so that the first point sets all four.
        var left = Double.MAX_VALUE
        var right = -Double.MAX_VALUE
        var top = -Double.MAX_VALUE
        var bottom = Double.MAX_VALUE
        for (point in bounds) {
            val relativeLon = point.longitude - center.longitude
            val relativeLat = point.latitude - center.latitude

            // For example, at heading 90 (cos 0, sin 1), a point d meters east gets x = 0 and y =
            // d, and a point d meters north gets x = -d and y = 0.
            val x = relativeLon * cosDividedByMetersForLon - relativeLat * sineDividedByMetersForLat
            val y = relativeLon * sineDividedByMetersForLon + relativeLat * cosDividedByMetersForLat

            left = min(left, x)
            right = max(right, x)
            bottom = min(bottom, y)
            top = max(top, y)
        }

        // With no points the edges would still be at ±MAX_VALUE, so the empty case skips this
        // math.
        if (bounds.isNotEmpty()) {
            val width = (right - left).roundToInt()
            val height = (top - bottom).roundToInt()

            // A rounded span of zero, such as identical points or a span under half a meter, falls
            // back to 15000 meters on that axis.
            val size = Size(
                if (width <= 0) 15000 else width,
                if (height <= 0) 15000 else height,
            )

            // Rotating the box midpoint by -idealHeading undoes the rotation above, so rotatedX is
            // meters east and rotatedY is meters north of center.
            val centerlessMeanX = (right + left) / 2
            val centerlessMeanY = (top + bottom) / 2
            val rotatedXInMeters =
                centerlessMeanX * cos(reverseRadians) - centerlessMeanY * sin(reverseRadians)
            val rotatedYInMeters =
                centerlessMeanX * sin(reverseRadians) + centerlessMeanY * cos(reverseRadians)

            val alteredLat = center.latitude + rotatedYInMeters * metersToDegreesForLatAtLon
            var latitude = if (alteredLat.isNaN()) {
                //NaN means there's likely an issue with metersToDegreesForLatAtLon being 0. Fallback to center.
                center.latitude
            } else {
                alteredLat
            }
            // Clamping keeps the latitude within ±90 when a large offset would pass a pole.
            latitude = min(90.0, latitude)
            latitude = max(-90.0, latitude)

            val alteredLon = center.longitude + rotatedXInMeters * metersToDegreesForLonAtLat
            var longitude = if (alteredLon.isNaN()) {
                //NaN means there's likely an issue with metersToDegreesForLonAtLat being 0. Fallback to center.
                center.longitude
            } else {
                alteredLon
            }
            // Longitude is clamped, not wrapped, so a shift past ±180 stops at that edge.
            longitude = min(180.0, longitude)
            longitude = max(-180.0, longitude)

            return Pair(LocationCoordinate2D(latitude, longitude), size)
        } else {
            return Pair(center, Size(15000, 15000))
        }
    }

    /**
     * Fits a metric box in the view. It shifts the center so uneven padding does not push the box
     * off-center and grows the box by the padding share. It builds geographic bounds around the
     * shifted center and fits them with a plain move. It then applies idealHeading as the bearing,
     * and only that last step is animated.
     */
    private fun frame(
        center: LocationCoordinate2D,
        sizeInMeters: Size,
        idealHeading: Double,
        viewSize: Size,
        padding: Rect,
        animated: Boolean,
    ) {
        val metersToDegreesForLonAtLat = center.latitude.getMetersToDegreesForLonAtLat()
        val metersToDegreesForLatAtLon = center.longitude.getMetersToDegreesForLatAtLon()
        val reverseRadians = getDegreesToRadians(-idealHeading)

        // The chain goes from padding pixels to screen fractions, then to fractions of the
        // unpadded area, then to a meter shift in the rotated frame, then to north and east
        // meters. Example: a 1000 px view with 200 px bottom padding gives bottom 0.2, then 0.2 /
        // 0.8 = 0.25, and with a 5000 m box height y = (0 - 0.25) * 5000 / 2 = -625 m.
        val centerInsets = CenterInsetsAsPercents(padding, viewSize)
        val centerEdges = CenterEdgesAsMultiplierOfBounds(centerInsets)
        val centerOffsets = CenterOffsetInMeters(centerEdges, sizeInMeters)
        val rotatedOffsets = RotatedCenterTranslationInMeters(centerOffsets, reverseRadians)

        val rawTranslatedCenter = LocationCoordinate2D(
            center.latitude + rotatedOffsets.y * metersToDegreesForLatAtLon,
            center.longitude + rotatedOffsets.x * metersToDegreesForLonAtLat
        )
        var translatedCenter = rawTranslatedCenter
        // A latitude out of range or NaN falls back to center's latitude. Longitude is checked
        // separately below, so each axis falls back on its own.
        if (rawTranslatedCenter.latitude > 90 ||
            rawTranslatedCenter.latitude < -90 ||
            rawTranslatedCenter.latitude.isNaN()
        ) {
            translatedCenter = LocationCoordinate2D(
                center.latitude,
                rawTranslatedCenter.longitude
            )
        }

        if (rawTranslatedCenter.longitude > 180 ||
            rawTranslatedCenter.longitude < -180 ||
            rawTranslatedCenter.longitude.isNaN()
        ) {
            translatedCenter = LocationCoordinate2D(
                translatedCenter.latitude,
                center.longitude
            )
        }

        val zoomInsets = ZoomInsetsAsPercents(padding, viewSize)
        val zoomEdges = ZoomEdgesAsMultiplierOfBounds(zoomInsets)

        // This grows the box by its padding share; with zoom edges top 0 and bottom 0.25, a 5000 m
        // height becomes 6250 m.
        val fullSizeX =
            sizeInMeters.width + (zoomEdges.left + zoomEdges.right) * sizeInMeters.width
        val fullSizeY =
            sizeInMeters.height + (zoomEdges.top + zoomEdges.bottom) * sizeInMeters.height

        // The bounds sized by half the width supply the east and west longitudes, and the bounds
        // sized by half the height supply the north and south latitudes. The two are combined
        // below into one box.
        val latBounds = getBounds(translatedCenter, (fullSizeX / 2).safeRoundToInt())
        val lonBounds = getBounds(translatedCenter, (fullSizeY / 2).safeRoundToInt())

        val northEast = LatLng(lonBounds.northeast.latitude, latBounds.northeast.longitude)
        val southWest = LatLng(lonBounds.southwest.latitude, latBounds.southwest.longitude)

        val adjustedBounds = LatLngBounds.Builder()
            .include(northEast)
            .include(southWest)
            .build()


        // The bounds are fitted with the largest single padding side on every edge. The bearing
        // update then starts from the camera position this move produced, which keeps its target
        // and zoom.
        map.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                adjustedBounds,
                viewSize.width,
                viewSize.height,
                getMax(padding)
            )
        )
        val positionUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder(map.cameraPosition)
                .bearing(idealHeading.toFloat())
                .build()
        )
        if (animated) {
            map.animateCamera(positionUpdate)
        } else {
            map.moveCamera(positionUpdate)
        }
    }

    /**
     * Builds square bounds with half-side radiusInMeters, with corners radius × √2 meters away at
     * 225° and 45°; a radius of 1000 puts the corners about 1414 m out. A radius of zero or less
     * uses 1600 m to each corner instead.
     */
    private fun getBounds(center: LocationCoordinate2D, radiusInMeters: Int): LatLngBounds {
        val distanceFromCenterToCorner =
            if (radiusInMeters > 0) radiusInMeters * sqrt(2.0) else 1600.0
        val southwestCorner = SphericalUtil.computeOffset(center.toGoogleLatLng(), distanceFromCenterToCorner, 225.0)
        val northeastCorner = SphericalUtil.computeOffset(center.toGoogleLatLng(), distanceFromCenterToCorner, 45.0)
        return LatLngBounds(southwestCorner, northeastCorner)
    }

    /**
     * Returns the largest padding side, which is passed as uniform padding to newLatLngBounds.
     */
    private fun getMax(it: Rect) = max(it.top, max(it.left, max(it.right, it.bottom)))

    /**
     * Restyles one action by id. It skips only when asked to highlight the already-highlighted id
     * without forced, and unhighlighting always runs. When highlighting, the old highlight is
     * cleared first through clearHighlightOnAction, which re-enters here with highlight false and
     * changes no state. An id not in mappedActions does nothing.
     */
    private fun setAction(actionId: Long, highlight: Boolean, zoomToStartAndEnd: Boolean, forced: Boolean) {
        if (currentHighlightedAction?.id != actionId || !highlight || forced) {
            mappedActions.find { it.id == actionId }?.let {
                if (highlight) {
                    currentHighlightedAction?.id?.let { clearHighlightOnAction(it) }
                    currentHighlightedAction = it
                }
                // indexOf uses equality and returns the first match, so if two actions are equal
                // only the first one's objects are restyled.
                val index = mappedActions.indexOf(it)
                if (index != -1) {
                    // The end markers show only when highlighting with zoomToStartAndEnd; any
                    // other call hides them.
                    setEndpointMarkersForActionAtIndex(index, highlight && zoomToStartAndEnd)
                    setPolylinesForActionAtIndex(index, highlight)
                }
            }
        }
    }

    /**
     * The index must be valid for the marker lists, which mapActions keeps as long as
     * mappedActions.
     */
    private fun setEndpointMarkersForActionAtIndex(index: Int, highlight: Boolean) {
        val start = actionStartPoints[index]
        styleMarker(start, highlight)
        val end = actionEndPoints[index]
        styleMarker(end, highlight)
    }

    private fun setPolylinesForActionAtIndex(index: Int, highlight: Boolean) {
        val polyline = actionLines[index]
        stylePolyline(polyline, highlight)
        val border = actionLineBorders[index]
        styleBorder(border, highlight)
    }

    /**
     * The white border is visible only for the highlighted action. It is 7.5 dp wide against the 4
     * dp of the highlighted line.
     */
    private fun styleBorder(border: Polyline, highlight: Boolean) {
        if (highlight) {
            border.isVisible = true
            border.width = dpToPx(context.resources, 7.5f)
            border.color = Color.WHITE
            border.zIndex = Z_INDEX_BORDER_PATH_HIGHLIGHTED
        } else {
            border.isVisible = false
            border.zIndex = Z_INDEX_BORDER_PATH
        }
    }

    /**
     * The icon is chosen from the marker's title and set again on each highlight.
     */
    private fun styleMarker(marker: Marker, highlight: Boolean) {
        val iconId =
            when (marker.title) {
                START_TITLE -> R.drawable.ic_map_start
                END_TITLE -> R.drawable.ic_map_stop
                TOP_SPEED_TITLE -> R.drawable.ic_map_top_speed
                else -> null
            }
        if (highlight && iconId != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(iconId))
            marker.isVisible = true
        } else {
            marker.isVisible = false
        }
    }

    /**
     * The tag that mapActions set to the action type picks the run or lift color and z-index when
     * not highlighted. Highlighted lines share one color whatever their type.
     */
    private fun stylePolyline(polyLine: Polyline, highlight: Boolean) {
        val isRun = polyLine.tag == ActionType.RUN
        if (highlight) {
            polyLine.width = dpToPx(context.resources, 4f)
            polyLine.color =
                ResourcesCompat.getColor(context.resources, R.color.primaryFixed, null)
            polyLine.zIndex = GoogleMapper.Z_INDEX_ACTION_PATH_HIGHLIGHTED
        } else {
            polyLine.width = dpToPx(context.resources, 2f)
            polyLine.color = ResourcesCompat.getColor(
                context.resources,
                if (isRun) com.zalmetix.slopes.ui.R.color.map_action_run else com.zalmetix.slopes.ui.R.color.map_action_lift,
                null
            )
            polyLine.zIndex =
                if (isRun) GoogleMapper.Z_INDEX_RUN_PATH else GoogleMapper.Z_INDEX_LIFT_PATH
        }
    }

    /**
     * Resets framing, highlight and action state. Any later setAction index must therefore come
     * from a new mapActions call. The returned MapPosition comes from GoogleMapper.clear.
     */
    override fun clear(): MapPosition {
        hasFramed = false
        clearCurrentLocation()
        clearStartLocation()
        clearEndLocation()
        clearActivityLocation()
        currentHighlightedAction = null
        actionLines.clear()
        actionLineBorders.clear()
        actionStartPoints.clear()
        actionEndPoints.clear()
        mappedActions = emptyList()
        return super.clear()
    }

    override fun clearActivityLocation() {
        activityLocationMarker?.remove()
        activityLocationMarker = null
    }

    override fun clearCurrentLocation() {
        currentLocationMarker?.remove()
        currentLocationMarker = null
    }

    override fun clearEndLocation() {
        endLocationMarker?.remove()
        endLocationMarker = null
    }

    /**
     * Restores normal styling but leaves currentHighlightedAction as it is.
     */
    override fun clearHighlightOnAction(actionId: Long) {
        setAction(actionId, false, false, false)
    }

    /**
     * This also forgets the highlight, so the next highlightAction for the same id is not skipped.
     */
    override fun clearHighlightedAction() {
        currentHighlightedAction?.id?.let {
            clearHighlightOnAction(it)
        }
        currentHighlightedAction = null
    }

    override fun clearStartLocation() {
        startLocationMarker?.remove()
        startLocationMarker = null
    }

    /**
     * Frames the view once per clear unless forced, and sets hasFramed on every path. bounds must
     * hold at least one point, because an empty list makes first() throw. With one point the
     * camera centers there at a fixed zoom, and center is used only on the useIdealHeading path.
     */
    override fun frameMap(
        previousPosition: MapPosition?,
        center: LocationCoordinate2D,
        bounds: List<LocationCoordinate2D>,
        idealHeading: Double,
        viewSize: Size,
        padding: Rect,
        useIdealHeading: Boolean,
        forced: Boolean,
        animated: Boolean
    ) {
        if (!hasFramed || forced) {
            if (bounds.size < 2) {
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(bounds.first().toGoogleLatLng(), 4f)
                if (animated) {
                    map.animateCamera(cameraUpdate)
                } else {
                    map.moveCamera(cameraUpdate)
                }
            } else if (useIdealHeading) {
                // This yields the box's geographic center and its size in meters.
                val (target, adjustedBounds) = calculateRotationData(center,bounds, idealHeading)
                frame(target, adjustedBounds, idealHeading, viewSize, padding, animated)
            } else {
                // Fits the axis-aligned bounds of all points, using the largest padding side on
                // every edge.
                val builder = LatLngBounds.builder()
                bounds.map { it.toGoogleLatLng() }.forEach {
                    builder.include(it)
                }
                val cameraUpdate =
                    CameraUpdateFactory.newLatLngBounds(builder.build(), viewSize.width, viewSize.height, getMax(padding))
                if (animated) {
                    map.animateCamera(cameraUpdate)
                } else {
                    map.moveCamera(cameraUpdate)
                }
            }
            hasFramed = true
        }
    }

    /**
     * Does nothing until mapActions has drawn something. showEndMarkers decides whether the start
     * and end markers appear.
     */
    override fun highlightAction(actionId: Long, showGradient: Boolean, showEndMarkers: Boolean, forced: Boolean) {
        if (mappedActions.isNotEmpty()) {
            setAction(actionId, true, showEndMarkers, forced)
        }
    }

    /**
     * Redraws only when the list differs by equality from the one drawn last, and runs clear()
     * first. Each action gets a line polyline tagged with its type, a border polyline over the
     * same points, and start and end markers. These are appended in list order, so index i in
     * every list is action i. A null from addMarker makes !! throw.
     */
    override fun mapActions(actions: List<ActionMappingData>) {
        if (actions != mappedActions) {
            clear()

            val builders = mutableListOf<PolylineOptions>()
            val borderBuilders = mutableListOf<PolylineOptions>()
            // The line and its border get identical point lists.
            actions.forEach {
                val builder = PolylineOptions()
                val borderBuilder = PolylineOptions()
                it.locations.forEach { mappingData ->
                    builder.add(mappingData.coordinate.toGoogleLatLng())
                    borderBuilder.add(mappingData.coordinate.toGoogleLatLng())
                }
                builders.add(builder)
                borderBuilders.add(borderBuilder)
            }

            actions.forEachIndexed { index, it ->
                val polylines = map.addPolyline(polylineForAction(it.type, builders[index]))
                polylines.tag = it.type
                actionLines.add(polylines)
                actionLineBorders.add(map.addPolyline(borderPolylineForAction(borderBuilders[index])))

                actionStartPoints.add(map.addMarker(startMarkerForAction(it.startLocation))!!)
                actionEndPoints.add(map.addMarker(endMarkerForAction(it.endLocation))!!)
            }
            // This is assigned after every object is added. If adding throws, mappedActions stays
            // empty from clear() and the next call redraws.
            this@GoogleActivityMapper.mappedActions = actions
        }
    }


    /**
     * Replaces the marker instead of moving it, adding a default marker each time.
     */
    override fun setActivityLocation(location: LocationCoordinate2D) {
        activityLocationMarker?.remove()
        activityLocationMarker = map.addMarker(MarkerOptions().position(location.toGoogleLatLng()))
    }

    /**
     * Creates the marker on the first call and afterwards only moves it. After
     * clearCurrentLocation, the next call creates a new one.
     */
    override fun setCurrentLocation(location: LocationCoordinate2D) {
        val currentLocationMarker = currentLocationMarker
        if (currentLocationMarker == null) {
            this.currentLocationMarker = map.addMarker(
                MarkerOptions()
                    .position(location.toGoogleLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location))
                    .zIndex(GoogleMapper.Z_INDEX_CURRENT_LOCATION)
                    .anchor(0.5f, 0.5f)
            )
        } else {
            currentLocationMarker?.position = location.toGoogleLatLng()
        }
    }

    /**
     * Follows the same create-then-move pattern with the stop icon.
     */
    override fun setEndLocation(location: LocationCoordinate2D) {
        val marker = endLocationMarker
        if (marker == null) {
            endLocationMarker = map.addMarker(
                MarkerOptions()
                    .position(location.toGoogleLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop))
                    .zIndex(GoogleMapper.Z_INDEX_CURRENT_LOCATION)
                    .anchor(0.5f, 0.5f)
            )
        } else {
            endLocationMarker?.position = location.toGoogleLatLng()
        }
    }

    override fun setFriendLocations(locations: Map<OnlineFriend, ScrubbedLocation>) {

    }

    override fun setPhotoLocations(locations: List<PhotoLocation>) {

    }

    /**
     * Follows the same create-then-move pattern with the start icon.
     */
    override fun setStartLocation(location: LocationCoordinate2D) {
        val marker = startLocationMarker
        if (marker == null) {
            startLocationMarker = map.addMarker(
                MarkerOptions()
                    .position(location.toGoogleLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_start))
                    .zIndex(GoogleMapper.Z_INDEX_CURRENT_LOCATION)
                    .anchor(0.5f, 0.5f)
            )
        } else {
            startLocationMarker?.position = location.toGoogleLatLng()
        }
    }
}
