/*
 * Shows the friends' visits for one season on the host's map, with a bottom sheet list below it.
 * onViewCreated builds the sheet controller and map controls from the view binding and opens the
 * map for this fragment's map tag in the view lifecycle scope. It then watches the view model's
 * visits and season and sends each change into the map's visits feature. The Epoxy controller
 * renders the sheet list from the same state. The sheet controller is kept in a field so that
 * onResume can set the FAB and onDestroyView can tear it down.
 */
package com.zalmetix.slopes.ui.friends

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.deeplink.AppPreferences
import app.ui.base.BaseGridFragment
import base.createFragmentController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.OnModelClickListener
import app.friends.FriendsState
import app.friends.FriendsViewModel
import app.ixdaria.char
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import friends.FriendsViewModelFactory
import javax.inject.Inject
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.vo.Visit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import app.map3.MapHost
import map.MapPin
import map.VisitsMapFeature
import mapsheet.KMapSheetController
import app.map.MapControls
import com.zalmetix.slopes.vo.SeasonType
import app.stats2.StatType

class FriendsFragment : BaseGridFragment(R.layout.fragment_map_with_bottom_sheet_recycler_view) {
    /**
     * Must be assigned before onViewCreated reads it; a lateinit read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapHost: MapHost
    @Inject
    lateinit var viewModelFactory: FriendsViewModelFactory
    /**
     * Handed to MapControls in onViewCreated, so it must be set before then as well.
     */
    lateinit var slopesSettings: AppPreferences
    /**
     * Non-null only from onViewCreated (when a binding exists) until onDestroyView clears it.
     */
    var bottomSheet: KMapSheetController? = null

    override val bottomNavState: app.ui.base.ToolbarState = app.ui.base.GuideCallback(false)

    val viewModel: FriendsViewModel by fragmentViewModel()

    /**
     * Null whenever the binding is null, such as before the view exists or after it is destroyed.
     */
    override val recyclerView: EpoxyRecyclerView? get() =
            (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.sheetRecyclerView

    override fun createBinding(view: View): ViewBinding =
            FragmentMapWithBottomSheetRecyclerViewBinding.bind(view)

    /**
     * A null from state.currentVisits() is treated as an empty list. An empty list adds exactly
     * one placeholder item, and a non-empty list adds no models here.
     */
    override fun createController(): MavericksEpoxyController = createFragmentController(viewModel) { state ->
        val currentVisits = state.currentVisits() ?: emptyList()
        val showMoreRequested = state.currentVisits is Loading
        if (currentVisits.isEmpty()) {
            // Traced: Success with an empty list gives (true, false), so hasFriends is true;
            // Loading gives (false, true), so hasFriends is false.
            addEmptyLeaderboardItem(state.currentVisits is Success, showMoreRequested, StatType.ALL)
        }
    }

    override fun onDestroyView() {
        // Torn down and nulled before super so that no later callback reaches a controller bound
        // to the destroyed view.
        bottomSheet?.tearDown()
        bottomSheet = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The FAB is extended unless a sheet exists, is not in pane layout and is expanded. With
        // no sheet, let yields null, null != true is true, and the FAB stays extended.
        navController.setFabExtended(bottomSheet?.let {
            !it.isPaneLayout && it.sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        } != true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding as FragmentMapWithBottomSheetRecyclerViewBinding?
        if (binding != null) {
            binding.searchSheet.isGone = true
            // The first and last callbacks shrink and extend the FAB; the middle one ignores both
            // of its arguments.
            val bottomSheet = KMapSheetController(
                binding,
                0.5f,
                false,
                { navController.setFabExtended(false) },
                { _, _ -> },
                { navController.setFabExtended(true) }
            )
            // setUp runs before applyInitialState, and both run before the field is assigned, so
            // onResume and onDestroyView only see a prepared controller.
            bottomSheet.setUp()
            bottomSheet.applyInitialState()
            this.bottomSheet = bottomSheet

            // bottomSheet::setSupports3D is passed as a callback, so the controls report 3D
            // support straight to this sheet.
            val mapControls = MapControls(
                this,
                binding.zoomOutButton,
                binding.zoomInButton,
                binding.compassView,
                mapHost,
                slopesSettings,
                navController,
                "friends_3d",
                "friends_settings_learn_more",
                bottomSheet::setSupports3D
            )

            // Copied into a local before launching, so the coroutine uses the host read at this
            // moment.
            val mapHost = mapHost
            // With a null mapTag the map is never opened, though the sheet and controls are still
            // built.
            mapTag?.let { tag ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // openMap runs in the view lifecycle scope, so it is cancelled if the view is
                    // destroyed first.
                    mapHost.openMap(tag, mapControls, bottomSheet, this@FriendsFragment)
                }
            }
        }

        // Runs whenever either property changes. If the map has no VisitsMapFeature yet, that
        // update is skipped until the next change.
        viewModel.onEach(FriendsState::currentVisits, FriendsState::season) { visits, season ->
            mapHost.feature(VisitsMapFeature::class.java)?.let { updateMap(it, visits, season) }
        }
    }

    /**
     * A null season does nothing. Success replaces this season's pins and heatmap points, Fail
     * clears them, and any other Async state leaves the map as it was.
     */
    private fun updateMap(feature: VisitsMapFeature, visits: Async<List<Visit>>, season: Pair<Int, SeasonType>?) {
        if (season != null) {
            val year = season.first
            val seasonType = season.second
            // Map source id for the friends visits of one season
            val sourceId = "friends-" + year + seasonType.char
            if (visits is Success) {
                val visitList = visits()
                // Traced: one visit with count 3 gives one pin carrying 3 and three identical
                // heatmap coordinates; a count of 0 gives a pin but no heatmap points.
                feature.setVisits(
                    sourceId,
                    visitList.map { visit ->
                        MapPin(LocationCoordinate2D(visit.lat, visit.lon), visit.count, null, null)
                    },
                    // One coordinate per visit, so the heatmap is weighted by visit count
                    visitList.flatMap { visit ->
                        List(visit.count) { LocationCoordinate2D(visit.lat, visit.lon) }
                    },
                    null
                )
                return
            }
            if (visits is Fail) {
                // A failed load clears this season's source by writing empty pin and point lists.
                feature.setVisits(sourceId, emptyList(), emptyList(), null)
            }
        }
    }

    /**
     * Declared as a ModelCollector extension so that the controller's build block can call it
     * directly.
     */
    fun ModelCollector.addEmptyLeaderboardItem(
        hasMoreToShow: Boolean,
        showMoreRequested: Boolean,
        statType: StatType
    ) {
        val item = EmptyLeaderboardStatsItem_()
        // A fixed id, because at most one placeholder is added per build.
        item.id("empty-leaderboard")
        item.statType = statType
        // A loaded season without visits means friends rode nowhere yet; while loading, the item
        // asks the user to find friends.
        item.hasFriends = hasMoreToShow && !showMoreRequested
        item.isSelf = false
        // The button opens the add-friends screen through the nav controller.
        item.buttonClickListener = View.OnClickListener { onLeaderboardClick() }
        add(item)
    }

    private fun onLeaderboardClick() {
        navController.openAddFriends()
    }
}
