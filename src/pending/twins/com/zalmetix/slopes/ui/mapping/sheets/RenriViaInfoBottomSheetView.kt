/*
 * Shows a map feature in a bottom sheet and turns a line geometry into an elevation profile. A
 * caller first passes the feature, its live status, resort and map source to setFeature, which
 * stores them for subclasses, refreshes state and fills the optional info text. generatePathInfo
 * walks a LineString in fixed steps, looks up terrain elevation at each step, and gathers
 * locations, graph points, slope and climb totals into a PathInfo. Subclasses supply the concrete
 * views by overriding the nullable view properties.
 */
package com.zalmetix.slopes.ui.mapping.sheets

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.MapboxTileStore
import com.zalmetix.slopes.data.TerrainData
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource
import com.zalmetix.slopes.ext.getCleanName
import com.zalmetix.slopes.ext.getSubscriptionOfferWithTrial
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.coordinateAfterMoving
import com.zalmetix.slopes.location.locationCoordinateCourse
import com.zalmetix.slopes.location.radiansToDegrees
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView.GraphPoint
import com.zalmetix.slopes.ui.mapping.FeatureStatusLabel
import com.zalmetix.slopes.ui.mapping.search.MapSearchState
import com.zalmetix.slopes.ui.premium.PremiumQuickStartView
import com.zalmetix.slopes.ui.text.addImage
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.ui.util.dpToPx
import com.zalmetix.slopes.vo.toLocationCoordinate2D
import com.google.android.material.textview.MaterialTextView
import com.mapbox.geojson.LineString
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import java.time.Instant
import kotlin.math.absoluteValue
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Generic over the feature type so subclasses get a typed feature; the shared state below stays
 * unset until setFeature runs.
 */
abstract class RenriViaInfoBottomSheetView<T: RenriVia> : InfoBottomSheetView {

    companion object {
        /**
         * Sampling step in meters, used both for positions along the line and for the point placed
         * behind the start.
         */
        const val DISTANCE_STRIDE = 10.0
    }

    protected val languageManager = PreferredLanguageManager(context)

    /**
     * The four lateinit fields are assigned only in setFeature; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var feature: T

    protected lateinit var status: RenriVia.LiveStatus.FeatureStatus

    protected lateinit var resort: Resort

    protected lateinit var mapSource: RenriViaSource

    /**
     * These default to null; a subclass overrides the ones its layout has, and null ones are
     * skipped.
     */
    open val purchaseButton: Button? = null

    open val featureStatusLabel: FeatureStatusLabel? = null

    open val osmInfoTextView: MaterialTextView? = null

    open val altitudeGraphView: AltitudeGraphView? = null

    abstract fun getIapSource(): String

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    open fun setFeature(
        feature: T,
        status: RenriVia.LiveStatus.FeatureStatus,
        resort: Resort,
        mapSource: RenriViaSource,
        state: MapSearchState
    ) {
        this.feature = feature
        this.status = status
        this.resort = resort
        this.mapSource = mapSource
        updateState(state)
        osmInfoTextView?.run {
            // A resort that names a parent in partOf is shown under that name, otherwise under its
            // localized clean name; the result is formatted into the inner message, which is then
            // formatted into the outer dialog message.
            val resortName = resort.partOf ?: resort.getCleanName(languageManager)
            text = resources.getString(
                R.string.resort_search_osm_info_dialog_message_format,
                resources.getString(
                    R.string.resort_search_osm_info_message_format,
                    resortName
                )
            )
            // The icon is a square of 15 dp converted to pixels and rounded to a whole number.
            resources.dpToPx(15f).roundToInt().also { iconSize ->
                addImage(
                    "(i)",
                    com.zalmetix.slopes.ui.R.drawable.ic_info_24dp,
                    iconSize,
                    iconSize
                )
            }
        }
    }

    /**
     * Offers the trial variant of the state's subscription product, or null when no product is
     * loaded, together with whether the user may still start a trial.
     */
    protected fun updateQuickStart(
        quickStartView: PremiumQuickStartView,
        state: MapSearchState,
        background: PremiumQuickStartView.Background
    ) {
        quickStartView.bind(
            state.subscriptionProduct?.getSubscriptionOfferWithTrial(),
            state.isEligibleForTrial,
            false,
            background
        )
    }

    /**
     * Suspends while elevations are fetched. distance is the length to sample in meters and sets
     * where sampling stops; with distance 25 the positions are 0, 10, 20 and 25 m.
     */
    protected suspend fun generatePathInfo(
        resortId: String,
        terrainData: TerrainData,
        distance: Double,
        mapboxLineString: LineString
    ): PathInfo {
        val accessor = AndroidLocationFactory()
        val explodedLocations = ArrayList<Location>()
        val pathInfo = ArrayList<GraphPoint>()
        var distanceFromStart = 0.0
        var ascent = 0.0
        var descent = 0.0
        var maxSlope: Double? = null
        // Each pass samples at distanceFromStart; exactDistanceFromStart keeps that position
        // because distanceFromStart is advanced before the exit check.
        while (true) {
            val exactDistanceFromStart = distanceFromStart
            val point = TurfMeasurement.along(
                mapboxLineString,
                distanceFromStart,
                TurfConstants.UNIT_METERS
            ).toLocationCoordinate2D()
            // Without an elevation the position is skipped and sampling moves on
            MapboxTileStore.getElevation(
                resortId,
                terrainData,
                point.latitude,
                point.longitude
            )?.also { elevation ->
                val location = accessor.create(
                    point,
                    elevation,
                    1.0,
                    0.0,
                    0.0,
                    1.0,
                    0.0,
                    Instant.now()
                )
                // Stays null when no neighbouring elevation exists or the points are under 1 m
                // apart, and the graph point then gets slope 0.
                var slope: Double? = null
                val previousLocation = explodedLocations.lastOrNull()
                if (previousLocation != null) {
                    // Compares against the last point that had an elevation, so a skipped position
                    // makes this gap longer than one stride. Gaps under 1 m, such as a final
                    // clamped sample at 20.5 m after one at 20 m, get no slope and add nothing to
                    // ascent or descent.
                    previousLocation.distanceFrom(location).takeIf { it >= 1.0 }?.also { distance ->
                        val altitudeDiff = previousLocation.altitude - location.altitude
                        // altitudeDiff is previous minus current, so downhill gives a positive
                        // angle: a 2 m drop over 10 m gives atan(0.2), about 11.3 degrees.
                        // maxSlope starts from 0.0, so an uphill-only path reports 0 once any
                        // slope is computed, and null if none is.
                        slope = (atan(altitudeDiff.div(distance)))
                            .radiansToDegrees
                            .also { slopeUnwrapped ->
                                maxSlope = max(maxSlope ?: 0.0, slopeUnwrapped)
                                // Changes of 0.5 m or less fall in a dead band and count toward
                                // neither total; a drop counts as descent, a rise as ascent.
                                when {
                                    altitudeDiff > 0.5 -> descent += altitudeDiff.absoluteValue
                                    altitudeDiff < -0.5 -> ascent += altitudeDiff.absoluteValue
                                }
                            }
                    }
                } else {
                    // The first point has no predecessor, so a point one stride behind it is used instead
                    point.locationCoordinateCourse(
                        TurfMeasurement.along(
                            mapboxLineString,
                            distanceFromStart + DISTANCE_STRIDE,
                            TurfConstants.UNIT_METERS
                        ).toLocationCoordinate2D()
                    ).let { course ->
                        point.coordinateAfterMoving(DISTANCE_STRIDE, course - 180.0)
                    }.let { coordinate ->
                        MapboxTileStore.getElevation(
                            resortId,
                            terrainData,
                            coordinate.latitude,
                            coordinate.longitude
                        )?.let { expandingElevation ->
                            accessor.create(
                                coordinate,
                                expandingElevation,
                                1.0,
                                0.0,
                                0.0,
                                1.0,
                                0.0,
                                Instant.now()
                            )
                        }?.also { expandingLocation ->
                            expandingLocation.distanceFrom(location).takeIf { it >= 1.0 }?.also { distance ->
                                val altitudeDiff = expandingLocation.altitude - location.altitude
                                // Same sign rule and totals as between samples, but the reference
                                // lies behind the start and off the line, so the first point's
                                // slope reflects the terrain leading into it.
                                slope = atan(altitudeDiff.div(distance))
                                    .radiansToDegrees
                                    .also { slopeUnwrapped ->
                                        maxSlope = max(maxSlope ?: 0.0, slopeUnwrapped)
                                        when {
                                            altitudeDiff > 0.5 -> descent += altitudeDiff.absoluteValue
                                            altitudeDiff < -0.5 -> ascent += altitudeDiff.absoluteValue
                                        }
                                    }
                            }
                        }
                    }
                }
                // Locations and graph points are appended together, so both lists stay the same
                // length and in the same order.
                explodedLocations.add(location)
                GraphPoint(
                    exactDistanceFromStart,
                    elevation,
                    slope ?: 0.0,
                ).also { point ->
                    pathInfo.add(point)
                }
            }
            // The step is clamped to distance so the end of the line gets its own sampling pass;
            // the loop exits on the pass whose position already reached distance, leaving
            // distanceFromStart equal to distance.
            distanceFromStart += DISTANCE_STRIDE
            if (distanceFromStart > distance) distanceFromStart = distance
            // Checked even when no elevation came back, in which case that position is skipped.
            // A distance of 0 or less ends the loop after the first pass.
            if (!(exactDistanceFromStart < distance)) break
        }
        return PathInfo(
            explodedLocations,
            pathInfo,
            maxSlope,
            distanceFromStart,
            ascent,
            descent
        )
    }

    /**
     * explodedLocations and explodedPathForGraph hold one entry per position that had an
     * elevation; graph point distances are measured along the line from its start.
     */
    data class PathInfo(
        val explodedLocations: List<Location>,
        val explodedPathForGraph: List<GraphPoint>,
        val maxSlope: Double?,
        val distanceFromStart: Double,
        val ascent: Double,
        val descent: Double,
    )
}
