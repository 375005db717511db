/*
 * Bottom sheet for a map spot. Setting spot fills the icon, title and compass pin, then refresh
 * points the radar compass from the current location and heading toward the spot's coordinate. The
 * location box's copy and fix actions and both buttons forward to nullable callbacks that are read
 * at click time.
 */
package app.radar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.map.MapSpot
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewMapSpotInfoBottomSheetBinding
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView
import customtabs.MappingHelper

class MapSpotInfoView(context: Context) : SensorHeadingView(context) {
    var onMenuClick: ((View) -> Unit)? = null
    var onSavePlace: (() -> Unit)? = null
    var onCopyCoordinate: (() -> Unit)? = null
    var onFixLocation: (() -> Unit)? = null
    /**
     * Drawn in the compass on the next refresh; setting it alone does not redraw.
     */
    var user: RadarUser? = null
    var spot: MapSpot? = null
        set(value) {
            field = value
            // Setting null leaves the previous spot's views in place and skips refresh.
            value?.let {
                binding.image.setImageResource(it.kind.icon)
                // A spot without a name gets the unknown-spot title.
                binding.titleText.text = it.name ?: resources.getString(R.string.map_spot_unknown_title)
                compassController.binding.radarCompass.pinImage = MappingHelper.spotPinBitmap(it.kind, context)
                refresh()
            }
        }

    private val binding: ViewMapSpotInfoBottomSheetBinding
    private val compassController: PlaceLocationBoxHolder

    init {
        LayoutInflater.from(context).inflate(R.layout.view_map_spot_info_bottom_sheet, this)
        binding = ViewMapSpotInfoBottomSheetBinding.bind(this)

        compassController = PlaceLocationBoxHolder(
            binding.locationBox,
            { onCopyCoordinate?.invoke() },
            { onFixLocation?.invoke() }
        )

        (binding.root as? ViewGroup)?.clipChildren = false

        binding.primaryButton.setOnClickListener(MapSpotClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(MapSpotClickListener(this, 1))
    }

    override fun getRadarCompassView(): RadarCompassView = compassController.binding.radarCompass

    override fun refresh() {
        // The compass is not updated until a spot is set.
        val spot = this.spot ?: return
        compassController.showLocation(
            spot.coordinate,
            currentLocation,
            currentHeading,
            user,
            distanceMetricType
        )
    }
}
