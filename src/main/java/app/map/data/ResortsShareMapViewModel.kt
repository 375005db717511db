/*
 * View model for the resort share map. At creation it downloads the Mapbox style JSON for the
 * state's asset URL and stores the result in state.data. The companion object builds the view
 * model from its host fragment and carries the geometry helpers. boundsCoordinates turns mapping
 * entries into points to frame, and buildCameraState turns those points, the card type and a
 * heading into a snapshot description: a fixed-size camera fit for run and lift cards, or a camera
 * centred on the points' shortest longitude arc with a height that depends on that arc for resort
 * cards.
 */
package app.map.data

import android.content.res.Resources
import android.net.Uri
import app.account.SlopesStateHandler
import app.activity.ActivityFacade
import app.activity.ResortRepositoryDefaults
import app.activity.TimezoneResponseException
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.map.share.CameraFitLambda as CoordinatesCamera
import app.map.share.SnapshotInfo as MapCapture
import app.deeplink.ScreenNavigator
import app.util2.GeoUtils.Companion as CameraCalcHelper
import app.logging.Logger as LoggerCompat
import app.map2.MappingEntry
import app.map.util.toPoint
import app.media.MapImageUtils
import app.share.ui.ShareCardType
import app.stats2.LocaleHelper
import app.util7.ResourcesProvider
import app.altitude.UiHelper
import com.zalmetix.slopes.KeyHelper
import com.zalmetix.slopes.api.MapboxService
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Size
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

class ResortsShareMapViewModel(
    initialState: MapShareState,
    val mapboxService: MapboxService,
    val colorResources: ResourcesProvider,
    val uiCoordinator: ScreenNavigator,
    val resortStore: ResortRepositoryDefaults,
    val activityFacade: ActivityFacade,
    val languageManager: LocaleHelper
) : BaseViewModel<MapShareState>(initialState) {

    init {
        // Mavericks execute puts loading, success or failure of this flow into state.data, so an
        // exception from loadStyleJson ends up as a failed value instead of escaping init.
        flow { emit(loadStyleJson(initialState.assetUrl)) }
            .map { style -> MapShareData.Loaded(style) }
            .execute { copy(data = it) }
    }

    @Throws(TimezoneResponseException::class, JSONException::class)
    suspend fun loadStyleJson(assetUrl: String): JSONObject {
        val mapId = Uri.parse(assetUrl).lastPathSegment ?: "unknown"

        val resp = mapboxService.getStyle(
            styleId = mapId,
            accessToken = KeyHelper.mapbox()
        )

        // A non-success HTTP status throws a plain Exception carrying the status code and message,
        // not one of the declared exception types.
        if (!resp.raw().isSuccessful) {
            throw Exception("Failed to load style: ${resp.raw().code} ${resp.raw().message}")
        }

        // A successful response with no body becomes a TimezoneResponseException with code 0. A
        // body that is not a JSON object makes the JSONObject constructor throw JSONException.
        val body = resp.body() ?: throw TimezoneResponseException("Mapbox response missing body", 0)
        return JSONObject(body.string())
    }

    companion object : MavericksViewModelFactory<ResortsShareMapViewModel, MapShareState> {

        override fun create(viewModelContext: ViewModelContext, state: MapShareState): ResortsShareMapViewModel {
            // Works only for a fragment-scoped context whose fragment is a BaseMapShareFragment;
            // any other context fails with ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as BaseMapShareFragment
            val factory = fragment.mapHost
            // The card type comes from the fragment, so the state learns which card it serves
            // before the view model exists.
            val stateWithType = state.copy(cardType = fragment.getCardType())
            return with(factory.source) {
                ResortsShareMapViewModel(
                    stateWithType,
                    mapboxServiceProvider.get(),
                    colorResourcesProvider.get(),
                    uiCoordinatorProvider.get(),
                    resortStoreProvider.get(),
                    activityFacadeProvider.get(),
                    languageManagerProvider.get()
                )
            }
        }

        /**
         * Returning null leaves Mavericks to build the initial state in its default way.
         */
        override fun initialState(viewModelContext: ViewModelContext): MapShareState? = null

        /**
         * With zero points an empty list comes back, and with two or more the points are returned
         * unchanged in the map's order.
         */
        fun boundsCoordinates(entryMap: LinkedHashMap<*, MappingEntry>): List<LocationCoordinate2D> {
            val coordinates = entryMap.values.map { it.coordinate }
            return if (coordinates.size == 1) {
                val coordinate = coordinates.first()
                // Expand a single point into a small box so the camera has an area to fit
                listOf(
                    LocationCoordinate2D(
                        coordinate.latitude - 0.035,
                        coordinate.longitude - 0.035,
                    ),
                    LocationCoordinate2D(
                        coordinate.latitude + 0.035,
                        coordinate.longitude + 0.035,
                    )
                )
            } else {
                coordinates
            }
        }

        /**
         * Makes the snapshot description for a card type: style, output size, the density value
         * and a camera. FRIEND has no layout here and throws.
         */
        fun buildCameraState(
            type: ShareCardType,
            style: JSONObject,
            resources: Resources,
            coordinates: List<LocationCoordinate2D>,
            heading: Double
        ): MapCapture {
            val snapper = MapImageUtils.pinSnapperFor(type, resources)
            val topPadding = snapper.top
            val leftPadding = snapper.left
            val rightPadding = snapper.right
            val bottomPadding = snapper.bottom
            // The display density is passed to MapCapture and is also subtracted from the computed
            // zoom in the resort branch.
            val darken = UiHelper.density

            return when (type) {
                ShareCardType.OVERVIEW_RUNS_LIFTS,
                ShareCardType.DAY_RUNS_LIFTS,
                ShareCardType.TRANSPARENT_RUNS_LIFTS -> {
                    val size = Size(1080f, 1920f)
                    // The paddings are given for a 360-wide card, so they are scaled to the
                    // 1080-pixel output; the scale here is 3.
                    val scale = size.width / 360f
                    val insets = EdgeInsets(
                        topPadding * scale.toDouble(),
                        leftPadding * scale.toDouble(),
                        bottomPadding * scale.toDouble(),
                        rightPadding * scale.toDouble()
                    )
                    MapCapture(style, size, darken, CoordinatesCamera(coordinates, insets, heading))
                }

                ShareCardType.RESORT_PINS,
                ShareCardType.RESORT_HEATMAP -> {
                    // Centre longitude and longitude span, found from the largest gap between the points on the circle
                    val xs = coordinates.map { it.longitude }
                    // With no points the camera centres on longitude 0 with a 180-degree span.
                    // Otherwise the longitudes are folded into 0..360, so -170 becomes 190.
                    val (yaw, arc) = if (xs.isEmpty()) 0.0 to 180.0 else {
                        val angles = xs.map {
                            var angle = it % 360.0
                            if (angle < 0.0) angle += 360.0
                            angle
                        }
                        val sorted = angles.sorted()
                        var maxGap = -1.0
                        var end = 0
                        for (i in 0 until sorted.size - 1) {
                            val g = sorted[i + 1] - sorted[i]
                            if (g > maxGap) { maxGap = g; end = i }
                        }
                        // The gap across 360/0 is checked as well, so points on both sides of the
                        // antimeridian count as close together.
                        val wrapGap = (sorted[0] + 360.0) - sorted[sorted.size - 1]
                        if (wrapGap > maxGap) { maxGap = wrapGap; end = sorted.size - 1 }
                        // Example: longitudes 170 and -170 sort to [170, 190]. The wrap gap of 340
                        // beats the gap of 20, so start = 0, span = 20 and the yaw is (170 + 10 +
                        // 180) % 360 - 180 = -180, which becomes 180. A single point gives a wrap
                        // gap of 360 and a span of 0.
                        val start = (end + 1) % sorted.size
                        val covered = sorted[start]
                        val span = (360.0 - maxGap)
                        var yawDeg = (covered + span / 2.0 + 180.0) % 360.0
                        if (yawDeg < 0.0) yawDeg += 360.0
                        yawDeg -= 180.0
                        // -180 and 180 are the same meridian; only 180 is used.
                        if (yawDeg == -180.0) yawDeg = 180.0
                        yawDeg to span
                    }

                    // Latitude is framed by plain min and max, with no wrap; empty input gives 0
                    // for both.
                    val minLat = coordinates.map { it.latitude }.minOrNull() ?: 0.0
                    val latSpan = (coordinates.map { it.latitude }.maxOrNull() ?: 0.0) - minLat
                    val center = LocationCoordinate2D(latSpan / 2.0 + minLat, yaw)
                    val size = Size(1080f, 1920f)
                    val offsets = MapImageUtils.NO_OFFSET
                    val containerW: Double = size.width.toDouble()
                    val containerH: Double = size.height.toDouble()
                    val scale = containerW / 360.0
                    val rightScaled = rightPadding * scale
                    // The width left after the left and right padding, clamped to at least 1 so
                    // the division below cannot be by zero or a negative number.
                    val scaledLat = (containerW - leftPadding * scale - rightScaled).let { if (it < 1.0) 1.0 else it }
                    // The arc is scaled up by the share of the width lost to padding; with no
                    // padding, top equals arc.
                    val top: Double = containerW / scaledLat * arc
                    // Wide longitude spans get a shorter image, but never below 960 px
                    val bottom = if (top <= 186.0) containerH
                        else max(960.0, min(containerH, 6278.608 / ((top / 654.1574).pow(2.192545) + 1.0) + -3983.945))
                    // Tracing the curve, top = 186 gives about 1920 (clamped to containerH) and
                    // top = 360 gives about 960, so the height falls smoothly between the two
                    // limits.
                    val content = Size(1080f, bottom.toFloat())
                    val centerLatitude = center.latitude
                    // The longitude arc and latitude span are divided by CameraCalcHelper's
                    // per-metre factors, and these values are multiplied back by the same factors
                    // further down.
                    val contentWidthRatio = 1.0 / CameraCalcHelper.longitudeDegreesPerMeter(centerLatitude) * arc
                    val centerLongitude = center.longitude
                    val contentHeightRatio = 1.0 / CameraCalcHelper.latitudeDegreesPerMeter(centerLongitude) * latSpan
                    // The padding is scaled again against the content width; that width is 1080,
                    // so the scale is 3 as before.
                    val borderScale = content.width / 360.0f
                    val borderInsets = EdgeInsets(
                        topPadding * borderScale.toDouble(),
                        leftPadding * borderScale.toDouble(),
                        bottomPadding * borderScale.toDouble(),
                        rightPadding * borderScale.toDouble()
                    )

                    val border = borderInsets
                    val cropW: Double = content.width.toDouble()
                    val cropH: Double = content.height.toDouble()
                    val topPct = border.top / cropH
                    val leftPct = border.left / cropW
                    val bottomPct = border.bottom / cropH
                    val rightPct = border.right / cropW
                    val verticalFraction = 1.0 - topPct - bottomPct
                    val horizontalFraction = 1.0 - leftPct - rightPct
                    // The shift is half the span times the padding imbalance; equal top and bottom
                    // padding give zero, so the centre stays put.
                    val heightHint: Double = (topPct / verticalFraction - bottomPct / verticalFraction) * contentHeightRatio / 2.0
                    val lngDegreesPerMeter = CameraCalcHelper.longitudeDegreesPerMeter(centerLatitude)
                    val latDegreesPerMeter = CameraCalcHelper.latitudeDegreesPerMeter(centerLongitude)
                    // Like heightHint, but set by how much the right padding differs from the
                    // left.
                    val widthHint: Double = (rightPct / horizontalFraction - leftPct / horizontalFraction) * contentWidthRatio / 2.0

                    // Shift the centre so the padded area stays centred after rotating by the heading
                    val rad = CameraCalcHelper.toRadians(-heading)
                    // A standard 2D rotation by -heading; with heading 0, lonHint equals widthHint
                    // and latHint equals heightHint.
                    val lonHint: Double = (widthHint * cos(rad)) - (heightHint * sin(rad))
                    val latHint: Double = (widthHint * sin(rad)) + (heightHint * cos(rad))
                    var centerCoord = CameraCalcHelper.normalizeCoordinate(
                        LocationCoordinate2D(
                            latitude = latHint * latDegreesPerMeter + centerLatitude,
                            longitude = lonHint * lngDegreesPerMeter + centerLongitude
                        )
                    )

                    // Each axis that comes out as NaN falls back on its own to the unshifted
                    // centre value, and the other axis keeps its shifted value.
                    if (centerCoord.latitude.isNaN()) {
                        LoggerCompat.log.warn("Calculated latitude beyond valid range: ${centerCoord.latitude}")
                        centerCoord = LocationCoordinate2D(latitude = centerLatitude, longitude = centerCoord.longitude)
                    }
                    if (centerCoord.longitude.isNaN()) {
                        LoggerCompat.log.warn("Calculated longitude beyond valid range: ${centerCoord.longitude}")
                        centerCoord = LocationCoordinate2D(latitude = centerCoord.latitude, longitude = centerLongitude)
                    }

                    // Half the lat and lon extents, enlarged by dividing by the unpadded fraction,
                    // so the corners include room for the padding.
                    val nwHint = contentHeightRatio / (1.0 - topPct - bottomPct) * latDegreesPerMeter / 2.0
                    val seHint = contentWidthRatio / (1.0 - leftPct - rightPct) * lngDegreesPerMeter / 2.0
                    val nw = CameraCalcHelper.normalizeCoordinate(
                        LocationCoordinate2D(latitude = centerCoord.latitude + nwHint, longitude = centerCoord.longitude - seHint)
                    )
                    val se = CameraCalcHelper.normalizeCoordinate(
                        LocationCoordinate2D(latitude = centerCoord.latitude - nwHint, longitude = centerCoord.longitude + seHint)
                    )

                    val nwProj = MapImageUtils.projectToWorld(nw)
                    val seProj = MapImageUtils.projectToWorld(se)
                    // When the north-west corner projects east of the south-east one, the box
                    // crosses the world seam, so the width is measured across the wrap using
                    // WORLD_SIZE_PX.
                    val dx = abs(nwProj.xCoord - seProj.xCoord).let {
                        if (nwProj.xCoord > seProj.xCoord) (MapImageUtils.WORLD_SIZE_PX - nwProj.xCoord + seProj.xCoord) else it
                    }
                    val dy = abs(nwProj.yCoord - seProj.yCoord)
                    // Extents below 1 are raised to 1, so log2 below never gets zero and the zoom
                    // cannot become infinite.
                    val azX = if (dx < 1.0) 1.0 else dx
                    val azY = if (dy < 1.0) 1.0 else dy
                    val maxZoomLevel: Double = 20.0
                    val minZoomLevel: Double = 1.0
                    // Example: a projected width of 1024 times content.width gives zoomX = 20 - 10
                    // = 10.
                    val zoomX = maxZoomLevel - log2(azX / content.width)
                    val zoomY = maxZoomLevel - log2(azY / content.height)
                    // The tighter axis wins, so both extents fit, and the result is capped at 20.
                    val fit = minOf(zoomX, zoomY, maxZoomLevel)
                    // The floor of 1 is applied before the density is subtracted, so the final
                    // zoom can fall below 1.
                    val idealZoomLevel = maxOf(fit, minZoomLevel) - darken

                    val cam = CameraOptions.Builder()
                        .center(centerCoord.toPoint())
                        .zoom(idealZoomLevel)
                        .bearing(heading)
                        .build()

                    val idealGarminSize = Size(content.width, content.height)
                    // The output size is the 1080-wide content with the height chosen above, not
                    // the fixed 1920 used for run and lift cards.
                    MapCapture(style, idealGarminSize, darken, SlopesStateHandler(10, cam))
                }

                // FRIEND cards reaching this method throw IllegalStateException.
                ShareCardType.FRIEND -> error("No ideal size for FRIEND type")
            }
        }

        /**
         * Builds the style expression ["get", key], which in the Mapbox style spec reads the named
         * feature property.
         */
        fun getExpression(key: String): JSONArray = JSONArray().put("get").put(key)
    }
}
