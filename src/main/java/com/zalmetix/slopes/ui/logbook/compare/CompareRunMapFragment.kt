/*
 * Shows one run of the comparison on a live map inside a carousel page, with four static stat
 * labels and a playback mode that swaps them for live stats. The page reads its index and carousel
 * position from its arguments, then takes its run from the parent screen's shared state: the main
 * run for the top carousel, the compared run for the bottom. A map image host and map controller
 * are built with each view and released with it. handlePlaybackState starts or stops a main-thread
 * ticker, while updatePlayButton sets the button icon and which stat views show.
 */
package com.zalmetix.slopes.ui.logbook.compare

import librarymembers.*
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.activity.MapData
import app.data.convert.MapImageHost
import app.deeplink.AppPreferences
import app.dispatch2.CompareMapCallback
import app.dispatch2.CompareRunsState
import app.dispatch2.PausedState
import app.dispatch2.PlaybackClickListener
import app.dispatch2.PlaybackState
import app.dispatch2.StoppedState
import app.guide.LayoutChangeHandler
import app.hillshade.MapStateListener
import app.map.SlopeLayer
import app.map2.MapController
import app.ui.base.BaseFragment
import app.ui.base.TransitionHelper
import app.ui.base.UiUtilsKt
import app.util7.TimeFormatter
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment.CarouselPosition
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment.CarouselPosition.TOP
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.cancel
import terrain.DemService
import java.util.concurrent.TimeUnit

class CompareRunMapFragment : BaseFragment(R.layout.fragment_compare_run_map), SlopeLayer,
  MapStateListener {
  lateinit var slopesSettings: AppPreferences
  lateinit var demService: DemService
  lateinit var timeFormatter: TimeFormatter
  var mapImageHost: MapImageHost? = null
  var mapController: MapController? = null
  var mapReady = false
  var itemIndex: Int = 0
  var playbackSubscription: Disposable? = null
  var isSubscribed: Boolean = false

  companion object {

    /**
     * Builds a page with its index and carousel position as arguments; the position is stored as
     * its ordinal, so TOP is 0 and BOTTOM 1, and onCreate turns it back into the enum.
     */
    operator fun invoke(index: Int, carouselPosition: CarouselPosition) = CompareRunMapFragment().apply {
      arguments = com.bumptech.glide.c_2.b(
        "arg_item_index" to index,
        "arg_carousel_position" to carouselPosition.ordinal,
      )
    }
  }

  val viewModel: CompareRunsViewModel by parentFragmentViewModel()

  private val transitionHelper = TransitionHelper(true)
  override val bottomNavState: UiUtilsKt get() = transitionHelper

  var pendingInvalidate = true
  var carouselPosition: CarouselPosition = TOP
  var lastPlayedTime: Long = Long.MIN_VALUE
  var playState: PlaybackState = StoppedState
  var minTime: Long = Long.MIN_VALUE
  var maxTime: Long = Long.MAX_VALUE

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    itemIndex = arguments?.getInt("arg_item_index") ?: 0
    carouselPosition =
      CarouselPosition.entries.toTypedArray()[arguments?.getInt("arg_carousel_position") ?: 0]
  }

  /**
   * Only a loaded value counts: while the chosen data is still loading, has failed or has not
   * started, the page gets null.
   */
  fun getRunForCarouselPosition(state: CompareRunsState): MapData? =
    (if (carouselPosition == TOP) state.mapData else state.compareMapData).let { if (it is Success) it() else null }

  /**
   * Stats are switched by alpha, not visibility, so hidden views keep their place in the layout;
   * this is the reverse of the Playing branch in updatePlayButton.
   */
  fun showStatLabels() {
    (binding as FragmentCompareRunMapBinding?)?.run {
      listOf(livePrimaryStat, liveSecondaryStat, playbackPanel, stopButton).forEach { view ->
        view.alpha = 0f
      }
      listOf(statTopLeft, statTopRight, statBottomLeft, statBottomRight).forEach { view ->
        view.alpha = 1f
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This is set again for every new view, not only the first, so a view rebuilt from the back
    // stack also skips the redraw on its first resume.
    pendingInvalidate = true
    (binding as FragmentCompareRunMapBinding?)?.run {
      mapImageHost = MapImageHost(mapImage)

      val mapPadding = resources.getDimensionPixelSize(R.dimen.margin_m).let {
        Rect(it, it, it, it)
      }

      mapController = MapController(
        this@CompareRunMapFragment,
        mapContainer,
        mapImageHost,
        this@CompareRunMapFragment,
        demService,
        mapPadding,
        false,
        true,
        false,
      )

      spacer.addOnLayoutChangeListener(LayoutChangeHandler(3, this))

      fab.setOnClickListener(PlaybackClickListener(this@CompareRunMapFragment, 0))
      stopButton.setOnClickListener(PlaybackClickListener(this@CompareRunMapFragment, 1))

      // The metric setting is read only when the view is built, so a change to it shows once the
      // view is created again.
      listOf(statTopLeft, statTopRight, statBottomLeft, statBottomRight, livePrimaryStat, liveSecondaryStat).forEach {
        it.metricType = slopesSettings.metricType
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // The first resume after the view is created does not invalidate again
    if (!pendingInvalidate) {
      invalidate()
    }
    pendingInvalidate = false
  }

  override fun invalidate() {
    withState(viewModel, CompareMapCallback(this, 2))
  }

  /** The live map is ready: the page fits it to its run and tells the screen which run it shows. */
  override fun onReady() {
    withState(viewModel, CompareMapCallback(this, 3))
  }

  override fun onDestroyView() {
    // The playback ticker is disposed first, so no tick runs once the map host and controller are
    // released. Clearing isSubscribed lets the next view's render start it again.
    playbackSubscription?.dispose()
    playbackSubscription = null
    isSubscribed = false
    mapImageHost?.dispose()
    mapImageHost = null
    // The renderer is reset: with cameraInitialized and styleLoaded cleared and the markers
    // dropped, its camera and style start afresh if it is used again. The hillshade loader's
    // coroutine scope is cancelled and its tile cache emptied.
    mapController?.renderer?.run {
      routeAnimator.cancel()
      isAnimating = false
      mapView.viewAnnotationManager.removeAllViewAnnotations()
      mapboxMap.cameraState
      startMarker = null
      endMarker = null
      cameraInitialized = false
      styleLoaded = false
      hillshadeLoader?.run {
        scope.cancel()
        tiles.clear()
      }
      hillshadeLoader = null
      setInteractive(false)
    }
    mapController = null
    super.onDestroyView()
  }

  /** Stops the playback ticker; the page keeps its position and play state. */
  fun stopPlaybackTimer() {
    playbackSubscription?.dispose()
  }

  fun handlePlaybackState(input: PlaybackState) {
    // Acts only once the map is ready, and then only if no ticker is running or the state differs;
    // a repeated equal Playing state while subscribed is ignored, since Playing is a data class
    // compared by value.
    if (mapReady && (!isSubscribed || playState != input)) {
      playState = input
      if (input is Playing) {
        // The start time moves the position only while it still sits at the start and the new
        // start lies within minTime..maxTime: with minTime 100 and lastPlayedTime 100000, a start
        // of 150 gives 150000, while a start of 50 leaves it unchanged.
        if (lastPlayedTime == minTime * 1000L && input.startTime >= minTime && input.startTime <= maxTime) {
          lastPlayedTime = input.startTime * 1000L
        }
        // Ticks every 16 ms on the main thread while playing
        playbackSubscription?.dispose()
        // Disposing first keeps at most one ticker alive; at 16 ms that is 62 or 63 ticks a
        // second.
        playbackSubscription =
          Observable.interval(16, 16, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = CompareMapCallback(this, 4))
        isSubscribed = true
        return
      }
      // Paused or stopped: the ticker ends, and lastPlayedTime is left as it is.
      playbackSubscription?.dispose()
    }
  }

  fun updatePlayButton(input: PlaybackState, initialState: Boolean): Unit? =
    (binding as FragmentCompareRunMapBinding?)?.run {
      val button = fab
      if (mapReady || initialState) {
        when (input) {
          is Playing -> {
            button.setImageResource(R.drawable.gm_ic_pause_circle_filled_24)
            // The swap to live stats happens only while the panel is hidden, so every Playing
            // update after the first changes just the icon.
            if (playbackPanel.alpha == 0f) {
              (binding as FragmentCompareRunMapBinding?)?.run {
                listOf(livePrimaryStat, liveSecondaryStat, playbackPanel, stopButton).forEach { view ->
                  view.alpha = 1f
                }
                listOf(statTopLeft, statTopRight, statBottomLeft, statBottomRight).forEach { view ->
                  view.alpha = 0f
                }
              }
            }
          }
          is PausedState, is StoppedState -> {
            // The live stats stay showing here; showStatLabels is what switches back to the static
            // labels.
            button.setImageResource(R.drawable.gm_ic_play_circle_filled_24)
          }
        }
      }
      Unit
    }

  override fun createBinding(view: View): ViewBinding = FragmentCompareRunMapBinding.bind(view)
}
