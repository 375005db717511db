/*
 * Drives the share-map card: on creation it starts a background sync job whose results are reduced
 * into MapShareState, and it fetches map style JSON on demand. The companion builds instances
 * through the owning share fragment's factory and holds the helpers that turn resort markers into
 * coordinates and work out the snapshot size and camera. For resort cards, buildSnapshot finds the
 * longitude arc that covers the points even across the antimeridian, picks an image height from
 * that arc, shifts the centre for the card padding and bearing, and derives a zoom from the padded
 * bounds. Run and lift cards instead pass the points to a fit-to-coordinates camera.
 */
package app.map.share

import librarymembers.*
import android.content.res.Resources
import android.net.Uri
import app.activity2.ActivityFacade
import app.activity2.ResortSearchApi
import app.activity2.SosResponseException
import app.altitude.UiHelper
import app.coroutine.DispatcherProvider
import app.deeplink.AuthNavigator
import app.factory.CoroutineAsync
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.geo.GeoUtils
import app.language.LanguageManager
import app.log.Logger3
import app.markers.ResortMarker
import app.resorts.StateReducer
import app.resorts.SyncWorkCoroutine
import app.sharecard.CardType
import app.sync2.DelegatingConsumer
import app.ui.MapImageUtils
import app.util.ColorResources
import com.zalmetix.slopes.KeyHelper
import com.zalmetix.slopes.api.MapboxService
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.A1_2
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Size
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

/**
 * Built by assisted injection: the caller supplies only the initial state, and the services come
 * from the injector.
 */
class ResortsShareViewModel @AssistedInject constructor(
    @Assisted initialState: MapShareState,
    val mapboxService: MapboxService,
    val colorResources: ColorResources,
    val uiCoordinator: AuthNavigator,
    val resortStore: ResortSearchApi,
    val activityFacade: ActivityFacade,
    val languageManager: LanguageManager
) : BaseViewModel<MapShareState>(initialState)  {

    init {
        // The sync work runs on the IO dispatcher; each emitted value passes through a
        // DelegatingConsumer wrapping an AccountRepository bound to this view model, and
        // StateReducer folds the results into state.
        execute(
            CoroutineAsync(DispatcherProvider.ioDispatcher, SyncWorkCoroutine(this, initialState, null)).launch()
                .onEach(DelegatingConsumer(AccountRepository(this))),
            StateReducer()
        )
    }

    /**
     * Nothing here returns a fallback style, so callers must handle both thrown cases below.
     */
    suspend fun loadStyle(styleUrl: String): JSONObject {

        // Only the last path segment is sent as the style id, so a URL ending in
        // /styles/owner/outdoor sends outdoor; a URL with no path sends the literal unknown.
        val styleId = Uri.parse(styleUrl).lastPathSegment ?: "unknown"
        val response = mapboxService.getStyle(styleId, KeyHelper.mapbox())

        // A reply without a success status fails with its status code and message in the text,
        // e.g. 404 Not Found.
        if (!response.raw().isSuccessful) {
            throw Exception("Failed to load style: ${response.raw().code} ${response.raw().message}")
        }

        // A successful reply with no body still fails, but as a SosResponseException rather than a
        // plain Exception.
        val responseBody = response.body() ?: throw SosResponseException("Mapbox response missing body")

        // The body is read fully into a string and parsed; malformed JSON makes the JSONObject
        // constructor throw a JSONException.
        return JSONObject(responseBody.string())
    }

    companion object : MavericksViewModelFactory<ResortsShareViewModel, MapShareState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: MapShareState
        ): ResortsShareViewModel {
            // The casts assume the view model is requested from a fragment that extends
            // BaseMapShareFragment; an activity context or any other fragment throws
            // ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment() as BaseMapShareFragment
            // The state's card type is replaced with the fragment's, so the view model computes
            // for the card that hosts it.
            return fragment.mapVmFactory.create(state.copy(cardType = fragment.cardType))
        }

        /**
         * Map keys are ignored and the values keep their insertion order; an empty map gives an
         * empty list, which buildSnapshot treats as no data.
         */
        fun resortCoordinates(resorts: LinkedHashMap<*, ResortMarker>): List<LocationCoordinate2D> {
            val coordinates = resorts.values.map { it.coordinate }
            if (coordinates.size == 1) {
                // a single resort is widened to a small box so the camera has an area to fit
                val coordinate = coordinates.first()
                // For example, a resort at 46.0, 7.0 becomes the corners 45.965, 6.965 and 46.035,
                // 7.035, a box 0.07 degrees across in each direction.
                return listOf(
                    LocationCoordinate2D(coordinate.latitude - 0.035, coordinate.longitude - 0.035),
                    LocationCoordinate2D(coordinate.latitude + 0.035, coordinate.longitude + 0.035)
                )
            }
            return coordinates
        }

        /**
         * Builds a fresh two-element array on each call, holding get followed by the style URL.
         */
        fun styleRequest(styleUrl: String): JSONArray = JSONArray()
            .put("get")
            .put(styleUrl)

        /**
         * Returns the style, the output size, the density and a camera for the card; resort and
         * run-or-lift card types are handled, and FRIEND throws.
         */
        fun buildSnapshot(
            cardType: CardType,
            style: JSONObject,
            resources: Resources,
            coordinates: List<LocationCoordinate2D>,
            degrees: Double
        ): SnapshotInfo {
            // Wherever this padding becomes pixels below, it is multiplied by width / 360, which
            // is 3 for the 1080 px width.
            val padding = MapImageUtils.getPinSnapper(cardType, resources)
            val bottom = padding.bottom
            val top = padding.top
            val right = padding.right
            val left = padding.left

            // The density is subtracted from the final zoom and is also passed to SnapshotInfo.
            val density = UiHelper.density

            return when (cardType) {
                CardType.RESORT_PINS, CardType.RESORT_HEATMAP -> {
                    // Yields the centre longitude within -180..180 and the number of degrees of
                    // longitude the points span.
                    val (centerLon, lonCoverage) = run {
                        val lons = coordinates.map { it.longitude }
                        // With no coordinates, the centre is 0 and the span is taken as 180
                        // degrees.
                        if (lons.isEmpty()) {
                            // No data
                            0.0 to 180.0
                        } else {
                            // Kotlin's % keeps the sign, so negative values are moved up: -10
                            // becomes 350 and 370 becomes 10. Sorting then lets neighbouring
                            // entries be compared as gaps.
                            val norm = lons.map { (it % 360.0).let { lon -> if (lon < 0.0) lon + 360.0 else lon } }.sorted()
                            val n = norm.size

                            // find largest gap between consecutive (and wrap) longitudes
                            var maxGap = -1.0
                            var gapIdx = 0
                            // The strict comparison keeps the first of several equal gaps. With
                            // one point the loop does not run, the wrap gap is 360, and the
                            // coverage is 0.
                            for (i in 0 until n - 1) {
                                val gap = norm[i + 1] - norm[i]
                                if (gap > maxGap) { maxGap = gap; gapIdx = i }
                            }
                            // This is the gap from the last point round to the first. For 170 and
                            // -170 (sorted as 170 and 190) it is 340, which beats the inner gap of
                            // 20.
                            val wrapGap = (norm[0] + 360.0) - norm[n - 1]
                            if (wrapGap > maxGap) { maxGap = wrapGap; gapIdx = n - 1 }

                            // points are covered only by the remaining arc outside that largest gap
                            val coverage = 360.0 - maxGap

                            // the covered arc starts right after the gapIdx element
                            val start = norm[(gapIdx + 1) % n]

                            // midpoint of the covered arc
                            val midRaw = (start + coverage / 2.0 + 180.0).rem(360.0)
                            // Tracing 170 and -170: coverage 20, start 170, midRaw (170 + 10 +
                            // 180) rem 360 = 0, so the centre is -180, which becomes 180 below.
                            // For 10, 20 and 30: coverage 20, start 10, midRaw 200, centre 20.
                            val center = (if (midRaw < 0) midRaw + 360.0 else midRaw) - 180.0

                            // if center lands exactly on -180 use 180 instead
                            (if (center == -180.0) 180.0 else center) to coverage
                        }
                    }
                    // Latitude needs no wrap handling: it uses the plain minimum and maximum, both
                    // 0 when there are no points, which gives a span of 0.
                    val (minLat, latSpan) = run {
                        val minLat = coordinates.minOfOrNull { it.latitude } ?: 0.0
                        val maxLat = coordinates.maxOfOrNull { it.latitude } ?: 0.0
                        val span = maxLat - minLat
                        minLat to span
                    }
                    // The centre latitude is the midpoint of the extremes, e.g. 45 and 47 give 46.
                    val center = LocationCoordinate2D(minLat + latSpan / 2.0, centerLon);
                    // The frame is a fixed 1080 x 1920, whatever the device screen.
                    val screenSize = Size(1080f, 1920f)

                    val screenWidthPx = screenSize.width.toDouble()
                    val screenHeightPx = screenSize.height.toDouble()

                    val pxPerDegree = screenWidthPx / 360.0

                    // This is the width left after the side padding, e.g. padding of 20 on each
                    // side gives 1080 - 60 - 60 = 960 px.
                    val effectiveWidthPx = screenWidthPx - left * pxPerDegree - pxPerDegree * right

                    // Ratio of full width to padded width. The divisor is floored at 1, so heavy
                    // padding cannot make it zero or negative; 960 px gives 1.125.
                    val longitudeScale = screenWidthPx / max(1.0, effectiveWidthPx)

                    val lonCoverageScaled = lonCoverage * longitudeScale
                    // wide longitude spans get a shorter image
                    val baseRequiredHeightForLon = if (lonCoverageScaled > 186.0) {
                        // Above 186 scaled degrees the height follows a fitted curve in the scaled
                        // span, clamped between 960 and 1920 px; at or below 186 the full 1920 px
                        // is kept.
                        max(
                            960.0,
                            min(
                                screenHeightPx,
                                6278.608 / (1.0 + (lonCoverageScaled / 654.1574).pow(2.192545)) - 3983.945
                            )
                        ).toFloat()
                    } else {
                        screenHeightPx.toFloat()
                    }

                    // The width stays 1080 and only the height varies; this size is used both for
                    // the padding ratios and for the zoom.
                    val defaultFinalSize = Size(screenSize.width, baseRequiredHeightForLon)

                    val latitude = center.latitude
                    // The spans are divided by GeoUtils' scale factors here and multiplied back by
                    // the same factors below, so the offsets are worked out in those scaled units.
                    val lonCoverageUnits = 1.0 / GeoUtils.longitudeScale(latitude) * lonCoverage
                    val longitude = center.longitude
                    val latSpanUnits = 1.0 / GeoUtils.latitudeScale(longitude) * latSpan

                    // The same width / 360 factor as above, which gives 3 for 1080.
                    val paddingScale = (defaultFinalSize.width / 360f).toDouble()
                    val insets = EdgeInsets(
                        top * paddingScale,
                        left * paddingScale,
                        bottom * paddingScale,
                        right * paddingScale
                    )
                    // Each inset becomes a fraction of the frame, e.g. top padding of 40 gives 120
                    // px, which is 0.0625 of a 1920 px height.
                    val topRatio = insets.top / defaultFinalSize.height
                    val leftRatio = insets.left / defaultFinalSize.width
                    val bottomRatio = insets.bottom / defaultFinalSize.height
                    val rightRatio = insets.right / defaultFinalSize.width
                    // These are the fractions of each axis left for the points after padding; they
                    // are the divisors for the offsets and half-spans below.
                    val visibleHeight = 1.0 - topRatio - bottomRatio
                    val visibleWidth = 1.0 - leftRatio - rightRatio

                    // shift the center so the points sit inside the padded area, rotated by the bearing
                    val verticalOffset = (topRatio / visibleHeight - bottomRatio / visibleHeight) * latSpanUnits / 2.0
                    val lonPerUnit = GeoUtils.longitudeScale(latitude)
                    val latPerUnit = GeoUtils.latitudeScale(longitude)
                    // More right padding than left gives a positive offset, and equal sides give
                    // 0. For example, ratios of 0.1 and 0 with a visible width of 0.9 shift the
                    // centre by about 0.056 of the span.
                    val horizontalOffset = (rightRatio / visibleWidth - leftRatio / visibleWidth) * lonCoverageUnits / 2.0
                    // The bearing is negated, so the offset is rotated against the map bearing. At
                    // bearing 0, cos is 1 and sin is 0, so the offsets pass through unchanged.
                    val bearingRadians = GeoUtils.toRadians(-degrees)
                    val rotatedLon = cos(bearingRadians) * horizontalOffset - sin(bearingRadians) * verticalOffset
                    val rotatedLat = cos(bearingRadians) * verticalOffset + sin(bearingRadians) * horizontalOffset

                    // The offsets are turned back into degrees by the per-unit scales and added to
                    // the centre before normalising.
                    var cameraCenter = GeoUtils.normalize(
                        LocationCoordinate2D(rotatedLat * latPerUnit + latitude, rotatedLon * lonPerUnit + longitude)
                    )
                    // If normalising gives NaN on an axis, that axis falls back to the unshifted
                    // centre and a warning is logged; the other axis keeps its shifted value.
                    if (cameraCenter.latitude.isNaN()) {
                        Logger3.warn("Calculated latitude beyond valid range: ${cameraCenter.latitude}")
                        cameraCenter = LocationCoordinate2D(latitude, cameraCenter.longitude)
                    }
                    if (cameraCenter.longitude.isNaN()) {
                        Logger3.warn("Calculated longitude beyond valid range: ${cameraCenter.longitude}")
                        cameraCenter = LocationCoordinate2D(cameraCenter.latitude, longitude)
                    }

                    // Dividing by the visible fraction enlarges each half-span so the padded frame
                    // still holds the points; a visible fraction of 0.8 enlarges the span by 1.25.
                    val halfLatSpan = latSpanUnits / (1.0 - topRatio - bottomRatio) * latPerUnit / 2.0
                    val halfLonSpan = lonCoverageUnits / (1.0 - leftRatio - rightRatio) * lonPerUnit / 2.0
                    // The north-west and south-east corners of the padded frame are normalised and
                    // then give the size in world pixels.
                    val northWest = GeoUtils.normalize(
                        LocationCoordinate2D(cameraCenter.latitude + halfLatSpan, cameraCenter.longitude - halfLonSpan)
                    )
                    val southEast = GeoUtils.normalize(
                        LocationCoordinate2D(cameraCenter.latitude - halfLatSpan, cameraCenter.longitude + halfLonSpan)
                    )

                    val northWestPoint = MapImageUtils.toWorldPoint(northWest)
                    val southEastPoint = MapImageUtils.toWorldPoint(southEast)
                    var worldWidth = abs(northWestPoint.x - southEastPoint.x)
                    if (northWestPoint.x > southEastPoint.x) {
                        // the bounds wrap around the antimeridian
                        worldWidth = MapImageUtils.WORLD_SIZE - northWestPoint.x + southEastPoint.x
                    }
                    // The height is floored at 1 so log2 stays finite when the latitude span is 0;
                    // the width gets the same floor inside the zoom formula.
                    val worldHeight = max(1.0, abs(northWestPoint.y - southEastPoint.y))

                    // For each axis the fit is 20 minus log2 of the world size over the frame
                    // size, and the smaller of the two is kept. That value is clamped to 1..20 and
                    // the density is subtracted after the clamp, so the result can drop below 1.
                    // For example, a world width of 2160 on a 1080 frame gives 20 - 1 = 19.
                    val zoom = max(
                        min(
                            min(
                                20.0 - log2(max(1.0, worldWidth) / defaultFinalSize.width),
                                20.0 - log2(worldHeight / defaultFinalSize.height)
                            ),
                            20.0
                        ),
                        1.0
                    ) - density

                    // Centre, zoom and bearing are fixed here, and the lambda passed to
                    // SnapshotInfo returns this same options object on every call.
                    val options = CameraOptions.Builder()
                        .center(A1_2.M(cameraCenter))
                        .zoom(zoom)
                        .bearing(degrees)
                        .build()

                    return SnapshotInfo(style, Size(defaultFinalSize.width, defaultFinalSize.height), density) { options }
                }
                // Run and lift cards use the full 1080 x 1920 frame and leave centring and zoom to
                // CameraFitOptions, which gets the scaled padding and the bearing.
                CardType.DAY_RUNS_LIFTS, CardType.OVERVIEW_RUNS_LIFTS, CardType.TRANSPARENT_RUNS_LIFTS -> {
                    val screenSize = Size(1080f, 1920f)
                    val scale = (screenSize.width / 360f).toDouble()
                    val insets = EdgeInsets(
                        top * scale,
                        left * scale,
                        bottom * scale,
                        right * scale
                    )
                    return SnapshotInfo(style, screenSize, density, CameraFitOptions(coordinates, insets, degrees))
                }
                // FRIEND has no frame size here and throws, so callers must not pass it.
                CardType.FRIEND -> throw IllegalStateException("No ideal size for FRIEND type")
            }
        }
    }

}
