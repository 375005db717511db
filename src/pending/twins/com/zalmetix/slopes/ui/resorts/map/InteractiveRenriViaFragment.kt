/*
 * Runs an interactive resort map screen. A SimpleMapManager draws the map into the layout's
 * container, and a search bottom sheet controller, backed by MapSearchViewModel, handles search,
 * highlights and deep links. Taps and sheet events call back into this fragment, which forwards
 * them to the search view model as highlight or selection requests. invalidate then reads both
 * view models' states together and pushes style, 3D, highlight, amenity and status data into the
 * map manager and the sheet. Location updates run between onStart and onStop, and only while
 * permission and device location are both on; prompts for either appear only on the first resume.
 */
package com.zalmetix.slopes.ui.resorts.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.billing.PurchaseAssistant
import com.zalmetix.slopes.databinding.FragmentInteractiveRenriViaBinding
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource
import com.zalmetix.slopes.location.AltitudeOffsetManager
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.LocationManager
import com.zalmetix.slopes.location.showEnableDeviceLocationDialog
import com.zalmetix.slopes.location.showLocationPermissionRequiredDialog
import com.zalmetix.slopes.navigation.NavigationHelper
import com.zalmetix.slopes.navigation.ResortSearchToken
import com.zalmetix.slopes.navigation.SheetBuildingsCluster
import com.zalmetix.slopes.share.ShareDirector
import com.zalmetix.slopes.ui.DaggerMavericksFragment
import com.zalmetix.slopes.ui.map.MapImageViewManager
import com.zalmetix.slopes.ui.map.MapManagerFragment
import com.zalmetix.slopes.ui.map.simple.SimpleMapManager
import com.zalmetix.slopes.ui.map.simple.SimpleMapper
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetController
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.zalmetix.slopes.ui.mapping.ResortSearchView
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel
import com.zalmetix.slopes.ui.util.DisplayUtil
import com.zalmetix.slopes.ui.util.dpToPx
import com.zalmetix.slopes.ui.util.getHasLocationPermission
import com.zalmetix.slopes.ui.util.isDeviceLocationEnabled
import com.zalmetix.slopes.ui.util.textAsBitmap
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.airbnb.mvrx.Success
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Serves as the map's listener and as the sheet controller's view provider, so both
 * SimpleMapManager and ResortSearchBottomSheetController call back into this instance.
 */
class InteractiveRenriViaFragment :
    DaggerMavericksFragment<FragmentInteractiveRenriViaBinding>(R.layout.fragment_interactive_resort_map),
    MapManagerFragment, SimpleMapper.Listener, ResortSearchBottomSheetController.ViewProvider {

    @Inject
    lateinit var vmFactory: InteractiveRenriViaViewModel.Factory

    @Inject
    lateinit var mapSearchVmFactory: MapSearchViewModel.Factory

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var purchaseAssistant: PurchaseAssistant

    @Inject
    lateinit var slopesSettings: SlopesSettings

    @Inject
    lateinit var liftQueries: LiftQueries

    @Inject
    lateinit var altitudeOffsetManager: AltitudeOffsetManager

    @Inject
    lateinit var shareDirector: ShareDirector

    @Inject
    lateinit var accessController: AccessController

    override val fullScreen = FullScreen.Yes(true)
    override val translucentStatusBar = true
    override val mapFramingPrefersResort: Boolean = true
    /**
     * Set in onViewCreated and nulled in onDestroyView, so every use goes through a safe call and
     * does nothing while no view exists.
     */
    override var mapManager: SimpleMapManager<SimpleMapper>? = null
    override val minInfoSheetHeight = 0

    /**
     * viewModel supplies the display options (style, 3D, buildings, live status, closed runs).
     * mapSearchViewModel supplies resorts, mappings, statuses, highlights and deep-link data.
     */
    private val viewModel: InteractiveRenriViaViewModel by fragmentViewModel()
    private val mapSearchViewModel: MapSearchViewModel by fragmentViewModel()
    private val args: InteractiveRenriViaFragmentArgs by navArgs()

    /**
     * Registered in onAttach, before the fragment is started, as the Activity Result API requires.
     */
    private lateinit var requestLocationLauncher: ActivityResultLauncher<String>

    /**
     * Created once per fragment instance in onCreate, not per view, and stays null if no context
     * was available there.
     */
    private var locationManager: LocationManager? = null
    private var mapImageViewManager: MapImageViewManager? = null

    /**
     * Stays false until handleFullScreenAnimationCompletion runs.
     */
    override var canRevealBottomSheet: Boolean = false

    /**
     * Built lazily on first access, which comes after onCreate has set locationManager, so the
     * controller gets that manager rather than null. The one instance outlives view recreation and
     * is attached and detached with each view.
     */
    private val searchBottomSheetController by lazy {
        ResortSearchBottomSheetController(
            ResortSearchBottomSheetController.Configuration.INTERACTIVE,
            mapSearchViewModel,
            uiCoordinator,
            slopesSettings,
            purchaseAssistant,
            locationManager,
            shareDirector
        )
    }
    /**
     * Read by onResume before being cleared, so the permission and device-location prompts in
     * handleResume appear only once per fragment instance.
     */
    private var isFirstResume = true
    /**
     * Becomes true only when setResort reports success, so invalidate keeps retrying until it does
     * and then never frames the resort again.
     */
    private var hasSetResort = false
    /**
     * Limits the low-compass-accuracy dialog to one showing per fragment instance.
     */
    private var hasShownCompassAccuracyMessage = false

    /**
     * Enabled in onStart and disabled in onStop. The sheet controller gets the first chance at
     * each back press, and the screen navigates up only when the controller reports it did not
     * handle it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!searchBottomSheetController.handleBackPressed()) {
                findNavController().navigateUp()
            }
        }
    }

    override val root get() = binding?.root
    override val coroutineScope get() = this as CoroutineScope
    override val bottomSheetView: ResortSearchBottomSheetView? get() = binding?.resortSearchBottomSheetView
    override val searchView: ResortSearchView? get() = binding?.resortSearchView
    override val rootActivity: Activity? get() = activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A granted result starts location updates; a denial leaves them off with no further
        // prompt.
        requestLocationLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) startUpdatingLocation()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        context?.let {
            locationManager = LocationManager.create(
                it,
                slopesSettings,
                altitudeOffsetManager,
                InteractiveRenriViaFragment::class.java.simpleName,
                false,
                true
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            mapImageViewManager = MapImageViewManager(mapPlaceholderImageView)
            // The fragment is passed both as the MapManagerFragment and as the SimpleMapper
            // listener, which is how the map's tap and camera callbacks reach this class.
            mapManager = SimpleMapManager(
                this@InteractiveRenriViaFragment,
                mapContainer,
                mapImageViewManager,
                liftQueries,
                this@InteractiveRenriViaFragment
            )

            // Placeholder extends 150dp beyond the screen height
            mapPlaceholderImageView.updateLayoutParams {
                // Example: on a 2400px-tall screen at density 3, 150dp is 450px, giving a height
                // of 2850px.
                height = DisplayUtil.height + resources.dpToPx(150f).roundToInt()
            }

            upButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The screen draws under a translucent status bar, so the up and options buttons
                // are pushed below it by its height plus the normal spacing.
                topMargin = uiCoordinator.statusBarHeight +
                        resources.getDimensionPixelSize(R.dimen.normal_spacing)
            }

            mapOptionsButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = uiCoordinator.statusBarHeight +
                        resources.getDimensionPixelSize(R.dimen.normal_spacing)
            }

            // Follows the same rule as the back callback: the sheet controller consumes the event
            // first, and the screen navigates up only if it did not.
            upButton.setOnClickListener {
                if (!searchBottomSheetController.handleBackPressed()) {
                    findNavController().navigateUp()
                }
            }

            mapOptionsButton.setOnClickListener {
                InteractiveMapOptionsDialogFragment().show(childFragmentManager, null)
            }

            dimensionButton.setOnClickListener {
                handle3dToggle()
            }
        }


        // Ties the search view model to the resort from the navigation arguments. onDestroyView
        // undoes this with unlink for each view.
        mapSearchViewModel.link(
            resortId = args.resortId,
            resortSlug = args.resortSlug,
            navigationHelper = navigationHelper
        )

        searchBottomSheetController.attach(this)
    }

    override fun onStart() {
        super.onStart()
        // startUpdatingLocation checks permission and device location itself, so calling it on
        // every start has no effect when either is off.
        startUpdatingLocation()

        backPressedCallback.isEnabled = true
    }

    override fun onResume() {
        super.onResume()
        handleResume(isFirstResume)
        isFirstResume = false
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so updates never run while the fragment is stopped.
        locationManager?.stopUpdating()

        backPressedCallback.isEnabled = false
    }

    override fun onDestroyView() {
        // The view-bound managers are torn down and nulled before super.onDestroyView. Callbacks
        // that arrive later then find null managers and do nothing.
        mapImageViewManager?.cleanup()
        mapImageViewManager = null
        mapManager?.clear()
        mapManager = null
        mapSearchViewModel.unlink()
        searchBottomSheetController.detach()

        super.onDestroyView()
    }

    /**
     * Redraws from current state, then allows and performs the sheet reveal only after the
     * full-screen transition ends.
     */
    override fun handleFullScreenAnimationCompletion() {
        invalidate()
        canRevealBottomSheet = true
        searchBottomSheetController.revealBottomSheet()
    }

    override fun bind(view: View) = FragmentInteractiveRenriViaBinding.bind(view)

    /**
     * Takes one snapshot of both view models and applies it. The map steps are skipped while
     * mapManager is null, but the sheet still receives the search state at the end.
     */
    override fun invalidate() = withState(viewModel, mapSearchViewModel) { state, searchState ->
        mapSearchViewModel.copyState(state)

        mapManager?.setUpFragment()

        // The blurred placeholder is only set once a map style is known.
        state.mapStyle?.let {
            mapImageViewManager?.setBlurPlaceholder(
                it,
                state.mapFollowsDarkMode
            )
        }

        binding?.run {
            // The button shows the mode that a tap switches to
            dimensionButton.setImageBitmap(
                root.context.textAsBitmap(
                    if (state.showMapsIn3d) root.resources.getString(R.string.map_options_2_dimesional_abbreviation)
                    else root.resources.getString(R.string.map_options_3_dimesional_abbreviation),
                    com.zalmetix.slopes.ui.R.style.TextAppearance_Slopes_Headline6
                )
            )
        }

        mapManager?.run {
            switchToStyle(state.mapStyle, state.mapFollowsDarkMode)
            setEnable3d(state.showMapsIn3d)
            // The returned flag is kept because the sheet collapse and deep-link centering below
            // depend on it.
            val mapWasHighlighted = highlight(searchState.searchHighlight)
            val resorts = searchState.resorts
            if (!hasSetResort && resorts is Success) {
                // Frames the last resort in the loaded list. An empty list passes null, and a
                // false result leaves hasSetResort false, so a later pass tries again.
                hasSetResort = setResort(resorts().lastOrNull(), false)
            }

            if (state.showBuildings) {
                // Nodes, bases and buildings are flattened across all mappings in the search
                // state, so amenities from every mapping appear together.
                val nodes = searchState.mappings.flatMap { it.nodes }
                val bases = searchState.mappings.flatMap { it.bases }
                val buildings = searchState.mappings.flatMap { it.buildings }
                setAmenities(nodes, bases, buildings, state.mapFollowsDarkMode)
            } else {
                clearAmenities()
            }
            // Passing null when the option is off is how statuses are removed from the map.
            setLiftStatuses(if (state.showLiveStatus) searchState.liftStatuses else null)
            // Trail statuses are applied only while closed runs are to be hidden; otherwise null
            // is passed.
            setTrailStatuses(if (state.hideClosedRuns) searchState.trailStatuses else null)

            // On a successful highlight, the sheet collapses to it. A pending deep-link coordinate
            // is centered once and then cleared, so later invalidations do not re-center.
            if (mapWasHighlighted) {
                searchBottomSheetController.collapse(searchState.searchHighlight)

                searchState.coordinateForDeepLink?.let {
                    center(it, false)
                    mapSearchViewModel.clearDeepLinkCoordinate()
                }
            }
        }

        searchBottomSheetController.setState(searchState)
    }

    override fun onCameraSupports3DChanged(supports3d: Boolean) {
        binding?.run {
            // The 2D/3D toggle is shown only while the current camera supports 3D.
            dimensionButton.apply { isVisible = supports3d }
        }
    }

    /**
     * A plain tap clears the highlight, while a long tap highlights that location.
     */
    override fun onMapTappedLocation() {
        mapSearchViewModel.clearSearchHighlight()
    }

    override fun onMapLongTappedLocation(location: LocationCoordinate2D) {
        mapSearchViewModel.highlightLocation(location)
    }

    override fun onMapRunTapped(id: String, location: LocationCoordinate2D) {
        // Runs are the only feature highlighted with exactMatch; the other feature taps pass just
        // the id and true.
        mapSearchViewModel.highlightRun(context, id, fromMap = true, exactMatch = true)
    }

    override fun onMapLiftTapped(id: String, location: LocationCoordinate2D) {
        mapSearchViewModel.highlightLift(context, id, true)
    }

    override fun onMapWalkwayTapped(id: String, location: LocationCoordinate2D) {
        mapSearchViewModel.highlightWalkway(context, id, true)
    }

    override fun onMapBaseTapped(id: String, location: LocationCoordinate2D) {
        mapSearchViewModel.highlightBase(context, id, true)
    }

    override fun onMapBuildingTapped(id: String, location: LocationCoordinate2D) {
        mapSearchViewModel.highlightBuilding(context, id, true)
    }

    override fun onMapNodeTapped(id: String, location: LocationCoordinate2D) {
        mapSearchViewModel.highlightNode(context, id, true)
    }

    override fun onMapAmenitiesTapped(
        baseIds: List<String>,
        buildingIds: List<String>,
        location: LocationCoordinate2D
    ) {
        mapSearchViewModel.highlightAmenities(context, baseIds, buildingIds, true)
        // A tapped amenity cluster highlights every base and building id together and collapses
        // the sheet with SheetBuildingsCluster.
        searchBottomSheetController.collapse(SheetBuildingsCluster())
    }

    override fun onInfoPurchaseErred() {
        showSnackbar(R.string.premium_purchase_failed_message, 0)
    }

    override fun onLowCompassAccuracy() {
        context?.let {
            // If the fragment is detached, nothing is shown and the flag stays false, so a later
            // call can still show the dialog.
            if (!hasShownCompassAccuracyMessage) {
                hasShownCompassAccuracyMessage = true
                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.compass_low_accuracy_dialog_title)
                    .setMessage(R.string.compass_low_accuracy_dialog_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    override fun onHighlightOnTrail(coordinate: LocationCoordinate2D) {
        mapManager?.highlightOnTrail(coordinate)
    }

    override fun onClearHighlightOnTrail() {
        mapManager?.clearHighlightOnTrail()
    }

    override fun onShowLocationPermissionDialog() {
        context?.let { it.showLocationPermissionRequiredDialog() }
    }

    override fun onPresentMoreMenu(
        view: View,
        resort: Resort,
        mapSource: RenriViaSource,
        feature: RenriVia
    ) {
        searchBottomSheetController.presentMoreMenu(
            this,
            view,
            resort,
            mapSource,
            feature,
        )
    }

    override fun onRelinquishSearchBar() {}

    override fun onBaseClicked(base: RenriVia.Base) {
        // confirm = true selects the base token at once, the same way a relation click is handled
        // below.
        searchBottomSheetController.selectSearchToken(
            ResortSearchToken.Base(base),
            confirm = true
        )
    }

    override fun onRelationClicked(relation: RenriVia.Relation) {
        searchBottomSheetController.selectSearchToken(
            ResortSearchToken.Relation(relation),
            confirm = true
        )
    }

    override fun onCanHandleDeepLink() {
        // A deep link is handled only when the arguments carry both a feature type and a feature
        // id; otherwise the call returns without effect.
        val featureType = args.featureType ?: return
        val search = args.featureId ?: return
        mapSearchViewModel.handleDeepLink(
            featureType = featureType,
            search = search,
            resortId = args.resortId,
            resortSlug = args.resortSlug,
            navigationHelper = navigationHelper,
            accessController = accessController,
        )
    }

    override fun onShowingBottomSheets(showing: Boolean) {}

    // Prompts for permission or device location only on the first resume
    private fun handleResume(firstResume: Boolean) {
        context?.let {
            // Checks run in order: permission first, then device location, then updates start.
            // Example: with permission granted but device location off, the first resume shows the
            // enable dialog and later resumes do nothing.
            when {
                !it.getHasLocationPermission() -> {
                    if (firstResume) {
                        // When a rationale is due, the app's own dialog is shown instead of the
                        // system request. Otherwise the launcher asks for fine location, and its
                        // callback starts updates if the permission is granted.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            it.showLocationPermissionRequiredDialog()
                        } else {
                            requestLocationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    }
                }
                !it.isDeviceLocationEnabled() -> {
                    if (firstResume) it.showEnableDeviceLocationDialog()
                }
                else -> {
                    startUpdatingLocation()
                }
            }
        }
    }

    /**
     * Both conditions are checked again here because onStart and the permission callback call this
     * without the checks in handleResume.
     */
    private fun startUpdatingLocation() {
        context?.let { context ->
            if (context.getHasLocationPermission() && context.isDeviceLocationEnabled()) {
                locationManager?.startUpdating()
            }
        }
    }

    private fun handle3dToggle() = withState(viewModel) {
        // Without 3D access, the premium upsell is shown and the state is left unchanged.
        // Otherwise the current 3D setting is flipped, and invalidate redraws the button label and
        // the map.
        if (!it.mapsIn3dAvailable) {
            uiCoordinator.showPremiumUpsell(source = "interactive_3d", feature = "feature-digital-maps")
            return@withState
        } else {
            viewModel.setShowMapsIn3d(!it.showMapsIn3d)
        }
    }
}
