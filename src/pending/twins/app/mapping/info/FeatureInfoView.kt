/*
 * Provides the base bottom sheet for a map feature and its shared logic. bind stores the feature,
 * status, resort, map source and label listener, then runs onStateChanged and fills the optional
 * info text. computeAltitudeProfile walks a line at fixed steps and looks up terrain altitude at
 * each step. From those altitudes it builds location samples, graph points, the steepest slope and
 * summed rise and drop. The lateinit fields have no value until bind runs, and reading one before
 * that throws.
 */
package app.mapping.info

import librarymembers.*
import android.content.Context
import android.util.TypedValue
import android.widget.Button
import app.activity2.TempCurve
import app.activity2.TerrainData
import app.activity3.Resort
import app.altitude.LocationHelper
import app.altitude.LocationSample
import app.mapsearch.MapSearchState
import app.premium.QuickStartBackground
import app.resort.GraphPoint
import app.resort.map.FeatureInfo
import app.resort.map.MappingSource
import app.resort.map.SnowFilter
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView
import com.zalmetix.slopes.ui.premium.PremiumQuickStartView
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.material.textview.MaterialTextView
import com.mapbox.geojson.LineString
import geo.GeoUtils
import java.time.Instant
import kotlin.math.absoluteValue
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.roundToInt
import localization.LanguageManager
import localization.fallbackName

internal abstract class FeatureInfoView(context: Context) : BaseInfoSheet(context) {
    lateinit var featureStatusLabelListener: FeatureStatusLabelListener
    val languageManager = LanguageManager(context)
    lateinit var feature: FeatureInfo
    lateinit var mapSource: MappingSource
    lateinit var resort: Resort
    lateinit var status: SnowFilter

    abstract val iapSource: String
    /**
     * Subclasses override these views to supply them, and where one stays null, bind skips its
     * setup.
     */
    open val altitudeGraphView: AltitudeGraphView? = null
    open val osmInfoTextView: MaterialTextView? = null
    open val purchaseButton: Button? = null

    init {
        // A clickable view consumes the touches it receives, so taps on the sheet are not passed
        // to the views behind it.
        isClickable = true
    }

    open fun bind(
        feature: FeatureInfo,
        status: SnowFilter,
        resort: Resort,
        mapSource: MappingSource,
        state: MapSearchState,
        featureStatusLabelListener: FeatureStatusLabelListener,
    ) {
        this.feature = feature
        this.status = status
        this.resort = resort
        this.mapSource = mapSource
        this.featureStatusLabelListener = featureStatusLabelListener
        // onStateChanged runs only after every lateinit field is assigned, so an override may read
        // them.
        this.onStateChanged(state)
        osmInfoTextView?.let { osmInfoTextView ->
            val partOf = resort.partOf ?: fallbackName(resort, languageManager)
            osmInfoTextView.text = osmInfoTextView.resources.getString(
                R.string.map_feature_iap_asset,
                osmInfoTextView.resources.getString(
                    R.string.resort_id,
                    partOf,
                ),
            )
            // Converts 15 dp to pixels for the icon, so a display density of 2.0 gives 30 px for
            // both width and height.
            val iconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15f,
                osmInfoTextView.resources.displayMetrics,
            ).roundToInt()
            d_2.d(
                osmInfoTextView,
                "(i)",
                R.drawable.ic_location,
                iconSize,
                iconSize,
            )
        }
    }

    /**
     * The loop samples at 0, 10, 20 and so on, and the last sample is clamped to length, so a
     * length of 25 is sampled at 0, 10, 20 and 25. A length of 0 gives a single sample at 0. An
     * empty sampled list means no step had an altitude.
     */
    suspend fun computeAltitudeProfile(
        resortId: String,
        terrainData: TerrainData,
        length: Double,
        path: LineString,
    ): PathInfo {
        var currentStep = 0.0
        // Stays null until some pair of samples lies at least 1 apart. Because it is folded with
        // 0.0, it never goes below zero, so slopes of only -5 give 0.0.
        var maxSlope: Double? = null
        var rise = 0.0
        var drop = 0.0

        val explodedLocations = mutableListOf<LocationSample>()
        val explodedPathForGraph = mutableListOf<GraphPoint>()

        do {
            val sampledStep = currentStep
            val coordinate = A1_2.L(GeoUtils.along(path, currentStep))
            // Without an altitude the step is skipped and the next one is looked up.
            val lastForGraph = TempCurve.altitudeAt(
                resortId,
                terrainData,
                coordinate.latitude,
                coordinate.longitude,
            )
            if (lastForGraph == null) {
                // A skipped step leaves a gap, so the next stored sample's slope is measured
                // against the last stored one, 20 or more apart.
                currentStep += 10.0
                if (currentStep > length) {
                    currentStep = length
                }
                continue
            }
            // Only the position and altitude vary between samples. Speed, accuracies and the
            // timestamp are fixed placeholders for the distance calculation.
            val ognLast = LocationHelper.createLocation(
                geopoint = coordinate,
                altitude = lastForGraph,
                speed = 1.0,
                speedAccuracyMeters = 0.0,
                bearingAccuracyDegrees = 0.0,
                verticalAccuracyMeters = 1.0,
                horizontalAccuracyMeters = 0.0,
                time = Instant.now(),
            )
            val lastExploded = explodedLocations.lastOrNull()
            var slope: Double? = null

            if (lastExploded != null) {
                val distance = lastExploded.distanceTo(ognLast)

                // Pairs closer than 1 get no slope, which avoids dividing by a near-zero distance.
                if (distance >= 1) {
                    val incline = lastExploded.altitude.minus(ognLast.altitude)
                    // incline is the earlier altitude minus the later one, so the slope is
                    // positive when the earlier point is higher. An incline of 10 over a distance
                    // of 10 gives atan(1), which is 45 degrees.
                    slope = GeoUtils.toDegrees(atan(incline / distance))

                    maxSlope = max(maxSlope ?: 0.0, slope)

                    when {
                        // Differences within ±0.5 count toward neither total.
                        incline > 0.5 -> rise += incline.absoluteValue
                        incline < -0.5 -> drop += incline.absoluteValue
                    }
                }
            } else {
                // The first sample has no predecessor, so its slope is taken against a point 10 m behind it.
                val updated = A1_2.L(GeoUtils.along(path, currentStep + 10.0))
                val bearing = GeoUtils.bearingTo(coordinate, updated)
                // Reversing the forward bearing by 180 points behind the first sample, so a
                // bearing of 90 gives -90.
                val newPoint = GeoUtils.destination(coordinate, 10.0, bearing - 180.0)
                val newAlt = TempCurve.altitudeAt(
                    resortId,
                    terrainData,
                    newPoint.latitude,
                    newPoint.longitude,
                )

                // If there is no altitude behind, the first sample keeps a null slope, and the
                // graph records it as 0.0.
                if (newAlt != null) {
                    val newLoc = LocationHelper.createLocation(
                        geopoint = newPoint,
                        altitude = newAlt,
                        speed = 1.0,
                        speedAccuracyMeters = 0.0,
                        bearingAccuracyDegrees = 0.0,
                        verticalAccuracyMeters = 1.0,
                        horizontalAccuracyMeters = 0.0,
                        time = Instant.now(),
                    )

                    val distance = newLoc.distanceTo(ognLast)

                    if (distance >= 1) {
                        val incline = newLoc.altitude.minus(ognLast.altitude)
                        slope = GeoUtils.toDegrees(atan(incline / distance))

                        maxSlope = max(maxSlope ?: 0.0, slope)

                        when {
                            incline > 0.5 -> rise += incline.absoluteValue
                            incline < -0.5 -> drop += incline.absoluteValue
                        }
                    }
                }
            }

            explodedLocations += ognLast
            // Each graph point pairs the distance along the path with that step's altitude and
            // slope.
            explodedPathForGraph += GraphPoint(currentStep, lastForGraph, slope ?: 0.0)

            currentStep += 10.0
            // The step is capped at length, so the last sample lands on the end of the path and the
            // loop ends once that end was sampled.
            if (currentStep > length) {
                currentStep = length
            }
        } while (sampledStep < length)

        // After the loop, currentStep has been clamped to length, so distanceFromStart equals
        // length for any non-negative length.
        return PathInfo(
            explodedLocations = explodedLocations,
            explodedPathForGraph = explodedPathForGraph,
            maxSlope = maxSlope,
            distanceFromStart = currentStep,
            drop = drop,
            rise = rise,
        )
    }

    companion object {
        /**
         * The extension lives in the companion, so callers need the companion in scope. A null
         * subscription product is passed on as null.
         */
        fun PremiumQuickStartView.bindState(
            state: MapSearchState,
            background: QuickStartBackground,
        ) {
            bindContent(
                product = state.subscriptionProduct?.let { K1_2.S(it) },
                isTrialEligible = state.isEligibleForTrial,
                background = background,
            )
        }
    }
}
