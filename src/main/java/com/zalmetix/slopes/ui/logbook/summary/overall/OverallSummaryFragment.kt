/*
 * Shows the overall logbook summary as a map under a bottom sheet of Epoxy rows. onViewCreated
 * hides the search sheet, sets the sheet's peek height, builds a MapSheetController and
 * MapControls, and opens the map through the injected MapHost once the fragment has a tag. The
 * view model's pins and focus points then drive mapHost.focus, and onDestroyView tears the sheet
 * controller down before the view goes away.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.config.FeatureFlags
import app.map.MapControls
import app.map.MapSheetController
import app.map3.MapHost
import app.map3.ScreenPresets
import app.stats.OverallSummaryState
import app.stats.OverallSummaryViewModel
import app.settings.SlopesSettings
import app.ui.MapTheme
import app.ui.ScreenMetrics
import app.ui.base.BaseGridFragment
import app.ui.base.FixedScrollHost
import app.ui.base.ScrollHost
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import base.simpleController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Overall logbook summary: a map behind a bottom sheet that lists the rows built by
 * OverallSummaryLambda.
 */
class OverallSummaryFragment :
  BaseGridFragment(R.layout.fragment_map_with_bottom_sheet_recycler_view) {
  val viewModel: OverallSummaryViewModel by fragmentViewModel()
  private val args: OverallSummaryFragmentArgs by navArgs()
  private var sheetController: MapSheetController? = null
  /**
   * Created once, so every read of bottomNavState returns the same fixed scroll host.
   */
  private val fixedNavState: ScrollHost = FixedScrollHost(true)

  @Inject
  lateinit var settingsHost: app.summary.SessionHolder

  @Inject
  lateinit var slopesSettings: SlopesSettings

  @Inject
  lateinit var mapTheme: MapTheme

  @Inject
  lateinit var mapHost: MapHost

  @Inject
  lateinit var featureFlags: FeatureFlags

  @Inject
  lateinit var vmFactory: OverallSummaryViewModel.Factory

  override val bottomNavState: ScrollHost get() = fixedNavState

  /**
   * Runs on each state the view model emits, rebuilding all rows through OverallSummaryLambda.
   */
  override fun createController(): MavericksEpoxyController = simpleController(viewModel) { state ->
    app.stats.OverallSummaryLambda(this@OverallSummaryFragment, 1).invoke(this, state)
  }

  /**
   * Null whenever the binding is null.
   */
  override val recyclerView: EpoxyRecyclerView?
    get() = (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.sheetRecyclerView

  override fun createBinding(view: View): FragmentMapWithBottomSheetRecyclerViewBinding =
    FragmentMapWithBottomSheetRecyclerViewBinding.bind(view)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupGridRecyclerView()

    // A season uses its own key, for example seasonId 7 gives "activities-7"; otherwise the shared
    // zoomed-out user-location preset key is used.
    val mapCacheKey =
      if (args.isSeason) "activities-${args.seasonId}" else ScreenPresets.USER_LOCATION_ZOOMED_OUT_KEY

    (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.apply {
      locateButton.apply {
        searchSheet.visibility = View.GONE
        updateLayoutParams<ViewGroup.MarginLayoutParams> {
          // Since the search sheet is hidden, position the locate button just below the status bar.
          val spacing = this@OverallSummaryFragment.resources.getDimensionPixelSize(R.dimen.large_space)
          topMargin = spacing + ScreenMetrics.statusBarHeight
        }
        setOnClickListener {
          mapHost.locateUser()
        }
      }

      // With density 2.0 and a 48px navigation bar, 96dp becomes 192px and the peek height 240px.
      BottomSheetBehavior.from(sheetRecyclerView).apply {
        // Peek height of 96dp above the navigation bar.
        peekHeight =
          TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            96f,
            resources.displayMetrics
          ).roundToInt() + ScreenMetrics.navigationBarHeight
      }

      // Offset and state changes both route to updateMapSheetState, and the controller is kept so
      // onDestroyView can tear it down.
      val controller = MapSheetController(
        binding = this,
        collapsedAnchorPoint = 0.5f,
        onOffsetChanged = ::updateMapSheetState,
        onStateChanged = ::updateMapSheetState
      ).apply { setUp() }
      sheetController = controller

      // 3D support changes reported by MapControls are forwarded to the sheet controller.
      val mapController = MapControls(
        fragment = this@OverallSummaryFragment,
        zoomOutButton = zoomOutButton,
        recenterButton = recenterButton,
        compassView = compassView,
        mapHost = mapHost,
        slopesSettings = slopesSettings,
        activity = requireMainActivity(),
        settingsFeatureKey = "overall_summary_3d",
        learnMoreFeatureKey = "overall_summary_settings_learn_more",
        onSupports3DChanged = controller::setSupports3D
      )

      val host = mapHost
      // Without a fragment tag the map is never opened; the launch runs in the view lifecycle
      // scope, so it is cancelled when the view is destroyed.
      tag?.let { fragmentTag ->
        viewLifecycleOwner.lifecycleScope.launch {
          host.openMap(fragmentTag, mapController, controller, this@OverallSummaryFragment)
        }
      }
    }

    // Whenever pins or focus points change, the map refocuses under the cache key chosen above.
    viewModel.onEach(
      OverallSummaryState::pins,
      OverallSummaryState::pinFocusPoints
    ) { points, region ->
      mapHost.focus(mapCacheKey, points, region)
    }
  }

  override fun onDestroyView() {
    // The controller is torn down and released before the view goes, so a later onViewCreated
    // builds a fresh one.
    sheetController?.tearDown()
    sheetController = null
    super.onDestroyView()
  }

  private fun updateMapSheetState(state: MapSheetController.MapSheetState) {
    with(state) {
      // Sheet content shows only while sheet info is offscreen, and the inline container only
      // while inline info is offscreen.
      sheetContent.views.forEach { it.isVisible = sheetInfoOffscreen }
      inlineInfoContainer.apply {
        isVisible = inlineInfoOffscreen
      }
    }
  }
}
