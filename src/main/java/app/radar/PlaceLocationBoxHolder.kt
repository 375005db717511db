/*
 * Binds a place-location card. The constructor wires the click and long-click callbacks and sets
 * up the compass and the stat label types. showLocation fills in latitude and longitude, then
 * swaps views by dark mode: the compass and primary text are shown there, and the secondary text
 * and action button are shown otherwise. Compass distances and the distance text are filled in
 * only when a fix, heading and user are all present.
 */
package app.radar

import android.view.View
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewPlaceLocationBoxBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.widget.StatLabel
import device.DeviceInfo
import app.location.Location2
import app.spans.SpanFormatter
import app.stats2.MetricType
import app.util2.AppUtils

class PlaceLocationBoxHolder(
    val binding: ViewPlaceLocationBoxBinding,
    longClickAction: (() -> Unit)?,
    clickAction: (() -> Unit)?
) {
    fun showLocation(
        coordinate: LocationCoordinate2D,
        ownCoordinateFix: Location2?,
        heading: Double?,
        user: RadarUser?,
        metricType: MetricType
    ) {
        // The run block returns coordinate, so place is the coordinate passed in; both labels
        // share one format string.
        val place = binding.card.resources.run {
            // First stat is latitude
            binding.firstStatLabel.valueText = getString(R.string.place_location_card_coordinate, coordinate.latitude)

            // Second stat is longitude
            binding.secondStatLabel.valueText = getString(R.string.place_location_card_coordinate, coordinate.longitude)
            coordinate
        }

        // Behavior changes in dark mode, where we show a radar.
        binding.card.context.also { context ->
            val darkMode = DeviceInfo.isDarkMode(context)
            // Each visibility is set on every call, so a change of mode between calls leaves no
            // view in its old state.
            binding.secondaryText.visibility = if (darkMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.actionButton.visibility = if (darkMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.radarCompass.visibility = if (darkMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.primaryText.visibility = if (darkMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // setUser below runs only when user is non-null, with place as the compass target.
            if (darkMode) {
                // We are only showing the whole compass in dark mode
                user?.also { binding.radarCompass.setUser(it.id, it.avatarUrl, it.initials, place, false) }
                // updated is Unit only when fix, heading and user are all non-null, because the
                // innermost block returns the Unit from invalidate; a null heading, for example,
                // yields null.
                val updated = ownCoordinateFix?.let { location ->
                    heading?.let { heading ->
                        user?.let {
                            // distanceM is formatted for the text, and the compass gets
                            // distanceFromStart and distanceM together as a pair.
                            val distanceM = AppUtils.measureDistance(location.coordinate(), place)
                            val distanceFromStart = AppUtils.distanceInMeters(location.coordinate(), place)
                            binding.primaryText.visibility = View.VISIBLE
                            binding.primaryText.text = SpanFormatter.formatDistance(distanceM, metricType)
                            binding.radarCompass.north = heading
                            binding.radarCompass.distances = Pair(distanceFromStart, distanceM)
                            binding.radarCompass.invalidate()
                        }
                    }
                }
                // INVISIBLE rather than GONE hides the text but keeps its space in the layout.
                if (updated == null) {
                    binding.primaryText.visibility = View.INVISIBLE
                }
            }
        }
    }

    init {
        // If clickAction is null, the listener does nothing.
        binding.actionButton.setOnClickListener { clickAction?.invoke() }

        val compassView = binding.radarCompass
        // Slightly reduced arrow size
        compassView.arrowScale = 0.75f
        // Show the outer compass ring
        compassView.showsCompassRing = true
        binding.firstStatLabel.type = StatLabel.Type.LATITUDE
        binding.secondStatLabel.type = StatLabel.Type.LONGITUDE

        // Returning true marks the long press as consumed, even when longClickAction is null.
        binding.contentLayout.setOnLongClickListener {
            longClickAction?.invoke()
            true
        }
    }


}
