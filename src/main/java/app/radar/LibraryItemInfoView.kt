/*
 * Shows a saved library item (route, place or area) in a bottom sheet: its icon tinted with the
 * item's colour, its name, type-dependent stats, its notes and, for places, a radar compass box.
 * bindState is the entry point. It stores the state, fills the views, then calls refresh, which
 * the heading base view also calls to redraw the compass from the current location and heading.
 * The menu and retry buttons and the location box's copy and fix actions are forwarded to nullable
 * callbacks that the host sets.
 */
package app.radar

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.airbnb.mvrx.Fail
import app.library.ColorUtils
import app.library.LibraryItemState
import app.library.LibraryItemType
import app.profile.SlopeDirection
import app.stats2.MetricType
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewLibraryItemInfoBottomSheetBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import com.google.android.gms.internal.measurement.g2_2
import androidx.core.graphics.drawable.toBitmap

class LibraryItemInfoView(context: Context) : SensorHeadingView(context) {
    /**
     * Starts false; setPlace switches it, so compass following is on only after the host marks the
     * sheet as a place.
     */
    override var followsCompass: Boolean = false

    var onMenuClick: ((View) -> Unit)? = null
    var onRetryClick: (() -> Unit)? = null
    var onCopyCoordinate: (() -> Unit)? = null
    var onFixLocation: (() -> Unit)? = null

    private val binding: ViewLibraryItemInfoBottomSheetBinding
    private var state: LibraryItemState? = null
    /**
     * Wraps the location box and forwards its copy and fix actions through lambdas that read the
     * callbacks at click time, so callbacks set after construction still take effect.
     */
    private val compassController: PlaceLocationBoxHolder
    /**
     * The last coordinate shown in the compass; it stays null for non-place items, which makes
     * refresh do nothing.
     */
    private var coordinate: LocationCoordinate2D? = null

    init {
        // The layout must be inflated into this view before bind runs, because bind looks up the
        // child views inside it.
        LayoutInflater.from(context).inflate(R.layout.view_library_item_info_bottom_sheet, this)
        binding = ViewLibraryItemInfoBottomSheetBinding.bind(this)

        compassController = PlaceLocationBoxHolder(
            binding.locationBox,
            { onCopyCoordinate?.invoke() },
            { onFixLocation?.invoke() }
        )

        (binding.root as? ViewGroup)?.clipChildren = false

        binding.primaryButton.setOnClickListener { onMenuClick?.invoke(it) }
        binding.secondaryButton.setOnClickListener { onRetryClick?.invoke() }
    }

    override fun getRadarCompassView(): RadarCompassView = compassController.binding.radarCompass

    override fun refresh() {
        // There is nothing to draw until bindState has stored a place coordinate.
        val coordinate = this.coordinate ?: return
        val state = this.state
        compassController.showLocation(
            coordinate,
            currentLocation,
            currentHeading,
            state?.let { RadarUser(it.userId, it.userInitials, it.userAvatarUrl) },
            distanceMetricType
        )
    }

    fun bindState(state: LibraryItemState) {
        val routeStatsData = state.routeStats
        val elevationData = state.elevation
        val areaStatsData = state.areaStats

        this.state = state

        // The stored state is updated even when there is no feature, but in that case the views
        // keep their previous content.
        val item = state.feature ?: return

        // An unknown raw type gives null, which leaves the old icon in place and yields an empty
        // stats list.
        val type: LibraryItemType? = LibraryItemType.findByRaw(item.type)
        type?.let { binding.itemImage.setImageResource(it.icon) }

        val color = ColorUtils.findColorByName(item.color).argb
        binding.itemImage.imageTintList = ColorStateList.valueOf(color)
        binding.typeLabel.text = item.name

        // For routes, the uphill label is dropped when the direction is DOWNHILL and the downhill
        // label when it is UPHILL. For example, an UPHILL route shows climb, peak altitude and
        // distance (three labels), while any other direction, including null, shows all four.
        val stats = when (type) {
            LibraryItemType.ROUTE -> {
                val stats = routeStatsData()
                listOfNotNull(
                    StatLabelData(StatLabel.Type.VERTICAL_UPHILL, stats?.climb, customTypeText = resources.getString(R.string.stat_vertical_uphill_total)).takeIf { stats?.direction != SlopeDirection.DOWNHILL },
                    StatLabelData(StatLabel.Type.VERTICAL, stats?.descent, customTypeText = resources.getString(R.string.stat_vertical_downhill_total)).takeIf { stats?.direction != SlopeDirection.UPHILL },
                    StatLabelData(StatLabel.Type.ALTITUDE, stats?.peakAltitude, customTypeText = resources.getString(R.string.stat_altitude_peak)),
                    StatLabelData(StatLabel.Type.DISTANCE, stats?.distance),
                )
            }
            LibraryItemType.PLACE -> {
                listOf(StatLabelData(StatLabel.Type.ALTITUDE, elevationData()))
            }
            LibraryItemType.AREA -> {
                listOf(
                    StatLabelData(StatLabel.Type.AREA, areaStatsData?.area),
                    StatLabelData(StatLabel.Type.PERIMETER, areaStatsData?.perimeter)
                )
            }
            null -> emptyList()
        }
        // Hidden for an unknown type, whose stats list is empty.
        binding.statsView.isVisible = stats.isNotEmpty()
        binding.statsView.setItems(stats)

        // only places show their location box
        val coordinate = if (type == LibraryItemType.PLACE && item.center_lat != null && item.center_long != null) {
            LocationCoordinate2D(item.center_lat, item.center_long)
        } else null
        binding.locationBox.root.isVisible = coordinate != null
        // The pin is rebuilt only when the coordinate differs from the last one, so rebinding the
        // same place skips the drawable work.
        if (coordinate != this.coordinate) {
            this.coordinate = coordinate
            compassController.binding.radarCompass.pinImage =
                resources.getDrawable(R.drawable.ic_compass_pin, null)?.mutate()?.let {
                    it.setTint(color)
                    it.toBitmap()
                }
        }
        // Runs after the coordinate is stored, so the compass uses the new one.
        refresh()

        // Retry appears if either route stats or elevation failed; the same failures also hide the
        // notes below.
        binding.secondaryButton.isVisible = routeStatsData is Fail || elevationData is Fail

        // Null notes become empty, which hides the notes scroll view.
        val notes = item.notes?.trim() ?: ""
        binding.scrollView.isVisible = notes.isNotEmpty()
                && (routeStatsData !is Fail)
                && (elevationData !is Fail)

        g2_2.k0(binding.quoteLayout, listOf(notes))
    }

    override fun setMetricType(metricType: MetricType) {
        super.setMetricType(metricType)
        binding.statsView.metricType = metricType
    }

    /**
     * Turns compass following on or off for this sheet.
     */
    fun setPlace(place: Boolean) {
        this.followsCompass = place
    }
}
