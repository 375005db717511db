/*
 * Screen for one past trip: a map with its activities, covered by a bottom sheet that holds the
 * trip's list. onViewCreated sizes the sheet, sets up a MapSheetController, builds the map
 * controls, and binds the map host only when the state already has a map style. It then watches
 * the activity features and coordinates and sends them to the map session whenever one exists.
 * onDestroyView tears the controller down, so the map setup repeats with each new view.
 */
package com.zalmetix.slopes.ui.trip

import activities.ActivityMapHost
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseGridFragment
import base.BottomSheetState
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.map3.CameraFit
import map.MapDataKey
import app.map3.MapHost
import map.MapSession
import app.map.MapControls
import app.map.MapSheetController
import settings.SlopesSettings
import app.stats2.LocaleHelper

class PastTripFragment : BaseGridFragment(R.layout.fragment_map_with_bottom_sheet_recycler_view) {
    @Inject lateinit var viewModelFactory: PastTripViewModelFactory
    @Inject lateinit var slopesSettings: SlopesSettings
    @Inject lateinit var localeHelper: LocaleHelper
    @Inject lateinit var mapHost: MapHost
    @Inject lateinit var activityHost: ActivityMapHost

    override val bottomNavState = BottomSheetState(visible = true)
    override val shouldScrollToTopOnChange: Boolean = true

    /**
     * Scoped to this fragment, so the state lasts only while this screen is on the back stack.
     */
    internal val viewModel: PastTripViewModel by fragmentViewModel()

    private val tripArgs: PastTripFragmentArgs by navArgs()

    /** The screen's arguments under the name its menu and share handlers read. */
    internal val args: PastTripFragmentArgs get() = tripArgs

    /**
     * Set only between onViewCreated and onDestroyView; outside that span, the list callback's
     * collapse does nothing.
     */
    private var mapController: MapSheetController? = null

    override val recyclerView: EpoxyRecyclerView? get() =
        (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.sheetRecyclerView

    override fun createBinding(view: View): ViewBinding = FragmentMapWithBottomSheetRecyclerViewBinding.bind(view)

    /**
     * Any callback from the list collapses the sheet; the trip details it passes are not used
     * here.
     */
    override fun createController(): MavericksEpoxyController = pastTripController(viewModel) { tripDetails ->
        mapController?.collapse()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupGridRecyclerView()

        (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.run {
            val locateButton = locateButton
            searchSheet.isVisible = false
            locateButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Keeps the locate button below the top inset plus a 16 spec margin.
                topMargin = uiCoordinator.topInset + resources.getDimensionPixelSize(R.dimen.size_16_spec)
            }
            locateButton.setOnClickListener {
                viewModel.magicLocateUser()
            }

            val behavior = BottomSheetBehavior.from(sheetRecyclerView)
            // 96 dp plus the bottom inset; at density 3 with a 48 px inset the sheet peeks 336 px.
            behavior.peekHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                96f,
                resources.displayMetrics
            ).roundToInt() + uiCoordinator.bottomInset

            // A sheet state change rebuilds the list models so they can follow the sheet; the
            // created maps are attached to the shared map host.
            val controller = MapSheetController(
                binding = this,
                peeked = 0.5f,
                onBottomSheetStateChanged = { -> epoxyController.requestModelBuild() },
                onMapCreated = { maps -> mapHost.attach(maps) }
            )
            // setUp runs before the controller is stored and before the map is bound, which
            // receives it.
            controller.setUp()
            mapController = controller

            val mapControls = MapControls(
                fragment = this@PastTripFragment,
                zoomOutButtonView = zoomOutButton,
                recenterButtonView = recenterButton,
                compassView = compassView,
                host = mapHost,
                slopesSettings = slopesSettings,
                uiCoordinator = uiCoordinator,
                toggleCameraViewKey = "past_trip_3d",
                maps3DLearnMoreKey = "past_trip_settings_learn_more",
                maps3DExplainerToggled = controller::setSupports3D,
            )
            val host = mapHost
            // The style is read once, when the view is created; if it is null, this code never
            // binds the map.
            val style = withState(viewModel) { it.mapStyle }
            if (style != null) {
                // Launched in the view's lifecycle scope, so the binding is cancelled when the
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    host.bindToMap(this@PastTripFragment, style, mapControls, controller)
                }
            }
        }

        // Fires whenever any of the three values changes; if there is no session at that moment,
        // that update is dropped until the next change.
        viewModel.onEach(
            PastTripState::activityFeatures,
            PastTripState::extraActivityFeatures,
            PastTripState::activityCoordinates
        ) { features, extraFeatures, coordinates ->
            mapHost.session?.let { session ->
                submitActivities(this@PastTripFragment, session, features, extraFeatures, coordinates)
            }
        }
    }

    override fun onDestroyView() {
        // Torn down and cleared before super, so no sheet callback reaches a destroyed view.
        mapController?.tearDown()
        mapController = null
        super.onDestroyView()
    }

    companion object {
        fun submitActivities(
            fragment: PastTripFragment,
            session: MapSession,
            features: List<*>?,
            extraFeatures: List<*>?,
            coordinates: List<*>?,
        ) {
            // Nothing is sent until both features and coordinates exist; extraFeatures may stay
            // null.
            if (features != null && coordinates != null) {
                val tripId = fragment.tripArgs.tripId
                session.submit(
                    MapDataKey("activities-trip-${tripId}"),
                    features,
                    extraFeatures,
                    if (coordinates.isEmpty()) {
                        null
                    } else {
                        CameraFit(
                            coordinates = coordinates,
                            extraPaddingFactor = 9.0,
                            currentZoomFactorThresh = 0.0
                        )
                    },
                )
            }
        }
    }
}
