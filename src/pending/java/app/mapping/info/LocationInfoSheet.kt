/*
 * Shows a sheet for a pinned location with its coordinates, and for signed-in users its distance
 * and bearing from the current location on a radar compass. init inflates and binds the layout,
 * and updateViews reads pinLocation plus the inherited currentLocation, currentHeading and
 * currentState. Signed-out users instead see views with a button that opens SignInActivity.
 */
package app.mapping.info

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.altitude.LocationSample
import app.chart.DistanceAxis
import app.geo.bearing
import app.geo.distance
import app.sync.SignInActivity
import app.sync.isSignedIn
import app.units.formatMetric
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewLocationInfoBottomSheetBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView

class LocationInfoSheet(context: Context) : CompassInfoSheet(context) {
    val binding: ViewLocationInfoBottomSheetBinding

    /**
     * Must be set before updateViews runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pinLocation: LocationCoordinate2D

    init {
        LayoutInflater.from(context).inflate(R.layout.view_location_info_bottom_sheet, this)
        binding = ViewLocationInfoBottomSheetBinding.bind(this)
        (binding.root as ViewGroup).clipChildren = false

        binding.button.setOnClickListener {
            context.startActivity(Intent(context, SignInActivity::class.java))
        }
    }

    /**
     * These lists read binding, so they must be declared after the init block that assigns it,
     * because property initializers run in source order.
     */
    val loadingBars: List<ProgressBar> = listOf(
        binding.progressBar
    )

    override val radarCompassView: RadarCompassView get() = binding.radarCompassView

    val locatedViews: List<View> = listOf(
        binding.radarCompassView,
        binding.primaryText,
    )

    val unlocatedViews: List<View> = listOf(
        binding.tertiaryText,
        binding.button,
    )

    override fun updateViews() {
        binding.secondaryText.text = resources.getString(
            R.string.location_coordinates_format,
            pinLocation.latitude,
            pinLocation.longitude,
        )

        if (context.isSignedIn()) {
            unlocatedViews.forEach { it.visibility = View.GONE }

            val location = currentLocation
            val heading = currentHeading
            val pref = currentState

            // Until location, heading and state are all known, the loading bar and radar views
            // keep their previous visibility and contents.
            if (location == null || heading == null || pref == null) return

            val degrees = heading.toDouble()

            loadingBars.forEach { it.visibility = View.GONE }
            locatedViews.forEach { it.visibility = View.VISIBLE }

            // The cast assumes currentLocation is a LocationSample, and both distance and bearing
            // are measured from it to the pin.
            val distance = (location as LocationSample).toCoordinate().distance(pinLocation)
            val bearing = location.toCoordinate().bearing(pinLocation)

            binding.primaryText.text = formatMetric(distance, DistanceAxis.HORIZONTAL, distanceMetricType, false)

            binding.radarCompassView.apply {
                north = degrees

                loadUserAvatar(pref.userId, pref.userAvatarUrl, pref.userInitials, location.toCoordinate(), false)

                // The pin is stored as a bearing and distance pair measured from the user's
                // location.
                locationMarker = Pair(bearing, distance)
                invalidate()
            }
        } else {
            unlocatedViews.forEach { it.visibility = View.VISIBLE }
            loadingBars.forEach { it.visibility = View.GONE }
            // INVISIBLE rather than GONE keeps the radar and distance text in the layout.
            locatedViews.forEach { it.visibility = View.INVISIBLE }
        }
    }
}
