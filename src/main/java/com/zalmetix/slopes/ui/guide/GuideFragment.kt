/*
 * Hosts the guide screen: a map with a bottom sheet whose list shows a greeting and a swipeable
 * group of recent items. onViewCreated sets up the sheet, swipe handling, a BottomSheetController
 * that loads selected map features or saved items into the sheet, and the map controls. It then
 * opens the map for the fragment's tag and, when the host's focus state belongs to that tag, emits
 * a GuideFlowAction with it. View model state feeds cardWrapperGroup with arrangeable items and
 * recents. onResume starts location updates when allowed and restarts the view model's refresh
 * job, which onStop cancels.
 */
package com.zalmetix.slopes.ui.guide

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.SlopesSettings
import app.ui.base.BaseGridFragment
import app.guide.GuideState
import app.guide.GuideViewModel
import guide.ActivityStoreRef as GuideViewModelFactory
import base.createFragmentController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import app.library.BottomSheetController
import app.library.LibraryItemViewModel
import com.zalmetix.slopes.ui.library.LibraryItemViewModelFactory
import com.zalmetix.slopes.ui.library.LibraryItemVmFactoryOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import export.MapItemExporter
import kotlinx.coroutines.launch
import app.location.AltitudeOffsetManager
import map.GuideMapFeature
import app.map3.MapHost
import mapdata.MapModule
import mapsheet.KMapSheetController
import app.map.MapControls
import navigation.setOpenSavedListener
import permissions.areNotificationsEnabled
import permissions.hasLocationPermission
import recents.CardWrapperGroup
import selection.FeatureSelected
import selection.ItemSelected
import selection.MapSelection
import selection.MapSelectionStore
import share.ShareDirector
import stats.StatsProvider
import swipe.SwipeBuilder

class GuideFragment : BaseGridFragment(R.layout.fragment_map_with_bottom_sheet_recycler_view), LibraryItemVmFactoryOwner {
    lateinit var mapHost: MapHost
    lateinit var viewModelFactory: GuideViewModelFactory
    override lateinit var libraryItemVmFactory: LibraryItemViewModelFactory
    lateinit var mapSelectionStore: MapSelectionStore
    lateinit var slopesSettings: SlopesSettings
    lateinit var altitudeOffsetManager: AltitudeOffsetManager
    lateinit var statsProvider: StatsProvider
    lateinit var mapModule: MapModule
    lateinit var mapItemExporter: MapItemExporter
    lateinit var shareDirector: ShareDirector
    /** What the global search leaves for this map to show (shared with the search screen). */
    lateinit var guideMapRequests: searchkit.GuideMapRequests

    /**
     * Null outside the view's lifetime; handleMapEvent and openSaved do nothing while it is null.
     */
    var bottomSheetController: BottomSheetController? = null

    var hasPendingUpdate = false

    var bottomSheet: KMapSheetController? = null

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. Whatever
     * result comes back, the view model reloads.
     */
    val openSavedLauncher = registerForActivityResult(androidx.fragment.app.T<List<android.net.Uri>>(2)) { _ ->
        viewModel.reload()
    }

    val showsBottomNav: Boolean = true

    /**
     * A getter, so each read builds a new style from showsBottomNav.
     */
    override val bottomNavState: app.ui.base.ToolbarState get() = base.MapScreenStyle(showsBottomNav)

    val viewModel: GuideViewModel by fragmentViewModel()

    /**
     * Keys each model by its id string, routes a swiped card to onRecentSwiped and an opened card
     * to openSaved.
     */
    val cardWrapperGroup = CardWrapperGroup(
        { model -> model.id().toString() },
        this::onRecentSwiped,
        { id -> openSaved(id) }
    )

    val itemViewModel: LibraryItemViewModel by fragmentViewModel()

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.sheetRecyclerView

    override fun createBinding(view: View): ViewBinding =
            FragmentMapWithBottomSheetRecyclerViewBinding.bind(view)

    /**
     * The greeting is added before the recents group, so it always comes first in the sheet list.
     */
    override fun createController(): MavericksEpoxyController = createFragmentController(viewModel) { state ->
        greetingItem {
            id("greeting-item")
            user(state.user)
        }

        buildRecentActivityGroup {
            user(state.user)
            recents(state.recents)
        }
    }

    /**
     * Null when the map has no guide feature, which makes the recenter button do nothing.
     */
    fun guideMapFeature(): GuideMapFeature? = mapHost.feature(GuideMapFeature::class.java)

    override fun onDestroyView() {
        bottomSheet?.tearDown()
        bottomSheet = null
        bottomSheetController = null
        super.onDestroyView()
    }

    /**
     * Cancelled and nulled before super, so onResume always starts a fresh job.
     */
    override fun onStop() {
        val viewModel = viewModel
        viewModel.refreshJob?.cancel()
        viewModel.refreshJob = null
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        val context = context
        // Needs an attached context plus both checks; nothing shown here stops the updates again.
        if (context != null && context.areNotificationsEnabled && context.hasLocationPermission) {
            viewModel.locationProvider.locationUpdates.start()
        }
        val viewModel = viewModel
        // Any earlier job is cancelled first, so at most one refresh started here runs at a time.
        viewModel.refreshJob?.cancel()
        viewModel.refreshJob = viewModel.viewModelScope.launch {
            viewModel.refresh()
        }
        navController.setFabExtended(bottomSheet?.let {
            !it.isPaneLayout && it.sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        } != true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding as FragmentMapWithBottomSheetRecyclerViewBinding?
        if (binding != null) {
            val zoomOutButton = binding.zoomOutButton
            binding.searchSheet.isGone = true

            val recyclerView = binding.sheetRecyclerView
            // Only CardWrapperGroupModel rows are listed as swipe targets.
            val swipeTargets = ArrayList<Class<*>>(1)
            swipeTargets.add(CardWrapperGroupModel::class.java)
            // 1028: ItemTouchHelper movement flags for swiping left only
            SwipeBuilder(1028, CardWrapperGroupModel::class.java, recyclerView, swipeTargets)
                .andCallbacks(cardWrapperGroup.swipeCallbacks)

            val bottomSheet = KMapSheetController(
                binding,
                0.5f,
                false,
                { navController.setFabExtended(false) },
                { _, _ -> },
                { navController.setFabExtended(true) }
            )
            bottomSheet.setUp()
            bottomSheet.applyInitialState()
            this.bottomSheet = bottomSheet

            // The lambdas capture this view's binding and bottomSheet locals. Map selections go to
            // handleMapEvent, and the controller can also reload the view model, scroll the list
            // to the top, and collapse or expand the sheet.
            bottomSheetController = BottomSheetController(
                this,
                itemViewModel,
                slopesSettings,
                altitudeOffsetManager,
                mapItemExporter,
                shareDirector,
                { mapEvent -> handleMapEvent(mapEvent) },
                mapHost,
                { viewModel.reload() },
                { binding.sheetRecyclerView.scrollToPosition(0) },
                navController.sheetPeekHeight,
                { bottomSheet.sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED },
                { bottomSheet.sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }
            )
            binding.recenterButton.setOnClickListener {
                guideMapFeature()?.recenter()
            }
            // Every layout change of the zoom-out button requests a new layout of the recenter
            // button.
            zoomOutButton.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                binding.recenterButton.requestLayout()
            }

            // Unlike the friends screen, this screen also passes the fullscreen button and
            // bottomSheet::setFrameVisible.
            val mapControls = MapControls(
                this,
                zoomOutButton,
                binding.zoomInButton,
                binding.compassView,
                mapHost,
                slopesSettings,
                navController,
                "resorts_3d",
                "resorts_settings_learn_more",
                bottomSheet::setSupports3D,
                binding.mapFullscreenButton,
                bottomSheet::setFrameVisible
            )

            val mapHost = mapHost
            mapTag?.let { tag ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The guide's map listener (RegistryHelper kind 1): the controls follow the
                    // map, a tapped map item opens in this screen's sheet.
                    mapHost.openMap(tag, app.recording.RegistryHelper(1, mapControls, this@GuideFragment, false), bottomSheet, this@GuideFragment)
                    // The home map's entry, once it shows this screen, takes the guide's mode,
                    // layers and location, and the global search's request (GuideFlowAction kind 0).
                    mapHost.findFeature(app.map3.FocusCoordinateState::class.java)?.takeIf { it.entryId == tag }?.let {
                        // takeIf keeps only a focus state whose entryId matches this map's tag, so
                        // another entry's state is never applied here.
                        app.guide.GuideFlowAction(this@GuideFragment, bottomSheet, view, mapControls, 0).emit(it)
                    }
                    // Insets are requested again only after openMap has returned.
                    view.requestApplyInsets()
                }
            }
        }

        viewModel.onEach(GuideState::arrangeItems) { items ->
            cardWrapperGroup.setArrangableItems(items)
        }

        // Holds the previously applied recents list.
        var hasUser: List<app.db.RecentRow>? = null
        viewModel.onEach(GuideState::recents) { ids ->
            if (hasUser == ids) return@onEach
            cardWrapperGroup.setItems(ids)
            hasUser = ids
        }

        // Open-saved requests from elsewhere go to openSaved, which loads the item into the sheet.
        setOpenSavedListener(this::openSaved)
    }

    private fun handleMapEvent(mapEvent: MapSelection) {
        when (mapEvent) {
            is FeatureSelected -> bottomSheetController?.let {
                // An empty ids list is passed on as null.
                it.loadFeature(mapEvent.id, mapEvent.type, mapEvent.ids.ifEmpty { null })
            }
            is ItemSelected -> bottomSheetController?.loadItem(mapEvent.id)
        }
    }

    private fun onRecentSwiped(id: String) {
        viewModel.onRecentSwiped(id)
    }

    private fun openSaved(id: String) {
        bottomSheetController?.loadItem(id)
    }
}
