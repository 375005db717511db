/*
 * Shows one run on a map inside the compare carousel and runs a play/pause timer over it. The
 * carousel position from the arguments picks either mapData or compareMapData from the parent's
 * view model. invalidate zooms to the run once per view, and only after that can
 * onPlaybackStateChanged start or stop a 16 ms timer that advances currentStartTime. The play
 * button toggles the state, and updatePlayButton then swaps the icon and the visible stat labels.
 */
package com.zalmetix.slopes.ui.logbook.compare

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.display.BaseFragment
import app.display.YesBottomNavigation
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment.CarouselPosition
import app.activity2.RunMapData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logbook.CompareRunsState
import logbook.PausedState
import logbook.StoppedState
import logbook.TripState
import app.map.MapController2
import maplayers.AttributeHolder
import app.maps.layers.SlopesEventListener
import settings.SlopesSettings
import app.util.TimeFormatter
import views.Invalidatable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CompareRunMapFragment : BaseFragment<FragmentCompareRunMapBinding>(R.layout.fragment_compare_run_map), Invalidatable, SlopesEventListener {

    companion object {
        /**
         * Stores the position as its ordinal, which onCreate maps back through
         * CarouselPosition.entries.
         */
        fun create(itemIndex: Int, carouselPosition: CarouselPosition) = CompareRunMapFragment().apply {
            this.arguments = bundleOf("arg_item_index" to itemIndex, "arg_carousel_position" to carouselPosition.ordinal)
        }
    }

    private val viewModel: CompareRunsViewModel by parentFragmentViewModel()
    @Inject lateinit var slopesSettings: SlopesSettings
    @Inject lateinit var timeFormatter: TimeFormatter
    private val stateHolder = YesBottomNavigation()
    private var mapLayerHelper: AttributeHolder? = null
    private var clusterHelper: MapController2? = null
    /**
     * Set once the map has zoomed to the run in the current view. It gates playback and button
     * updates, and onDestroyView clears it.
     */
    private var cameraInvalidatedThisSession = false
    /**
     * True from onViewCreated until the next onResume, so that resume skips invalidate; later
     * resumes of the same view call it.
     */
    private var invalidateOnResume = true
    private var itemIndex = 0
    private var carouselPosition = CarouselPosition.TOP
    private var animatorSubscription: Disposable? = null
    private var animatorStarted = false
    /**
     * Playback position, kept 1000 times finer than minStartTime, maxStartTime and
     * PlayingState.startTime.
     */
    private var currentStartTime = Long.MIN_VALUE
    private var minStartTime = Long.MIN_VALUE
    private var maxStartTime = Long.MAX_VALUE
    /**
     * Last state that onPlaybackStateChanged accepted. It outlives the view, and invalidate
     * replays it once a new map is ready.
     */
    private var previousState: TripState = StoppedState

    override fun invalidate() {
        withState(viewModel) { state ->
            val runMap = resolveRunSource(state) ?: return@withState
            if (!cameraInvalidatedThisSession) {
                // Zoom to run on first load
                clusterHelper?.setRunMapData(runMap)
                // Set before the call below, because onPlaybackStateChanged ignores every state
                // until this is true.
                cameraInvalidatedThisSession = true
                onPlaybackStateChanged(previousState)
            }
        }
    }

    fun resolveRunSource(state: CompareRunsState): RunMapData? {
        val data = when (carouselPosition) {
            CarouselPosition.TOP -> state.mapData
            CarouselPosition.BOTTOM -> state.compareMapData
        }
        // Loading, failed or uninitialized data gives null, so invalidate does nothing yet.
        return (data as? Success<RunMapData>)?.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument reads as 0, which means page 0 and the first CarouselPosition.
        itemIndex = arguments?.getInt("arg_item_index") ?: 0
        carouselPosition = CarouselPosition.entries.toTypedArray()[arguments?.getInt("arg_carousel_position") ?: 0]
    }

    override fun createBinding(view: View) = FragmentCompareRunMapBinding.bind(view)

    override fun onDestroyView() {
        // Clears the timer and the per-view flags so the next view zooms and can play again. The
        // map helpers are released because they were built on this view's widgets.
        animatorSubscription?.dispose()
        animatorSubscription = null
        animatorStarted = false
        cameraInvalidatedThisSession = false
        mapLayerHelper?.release()
        mapLayerHelper = null
        clusterHelper?.destroy()
        clusterHelper = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!invalidateOnResume) {
            invalidate()
        }
        invalidateOnResume = false
    }

    override fun getDefaultState() = stateHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        invalidateOnResume = true
        val binding = binding ?: return

        val top = binding.firstStatLabel
        val middle = binding.secondStatLabel
        val bottom = binding.thirdStatLabel

        val topRight = binding.fourthStatLabel
        val middleRight = binding.fifthStatLabel
        val bottomRight = binding.sixthStatLabel

        mapLayerHelper = AttributeHolder(binding.imageView)

        val padding = resources.getDimensionPixelSize(R.dimen.map_padding)
        clusterHelper = MapController2(this, binding.frameLayout, mapLayerHelper, this, Rect(padding, padding, padding, padding), false, true, false)

        // Pads the map's bottom by the root height minus the space view's new top, which keeps map
        // content above that area after every layout.
        binding.space.addOnLayoutChangeListener { _, _, layoutTop, _, _, _, _, _, _ ->
            binding.frameLayout.setPadding(0, 0, 0, binding.root.height - layoutTop)
        }

        binding.floatingButton.setOnClickListener {
            if (previousState is PlayingState) {
                onPlaybackStateChanged(StoppedState)
            } else {
                // Divides by 1000 to match the unit of startTime.
                onPlaybackStateChanged(PlayingState(carouselPosition, currentStartTime / 1000L))
            }

            // Uses whatever state was accepted; before the map is ready, neither call changes
            // anything.
            updatePlayButton(previousState, false)
        }

        binding.imageButton.setOnClickListener {
            hidePlaybackViews()
        }

        // Set units
        listOf(middle, bottom, middleRight, bottomRight, top, topRight).forEach { it.metricType = slopesSettings.metricType }
    }

    /**
     * Only alpha changes, so hidden views keep their space; updatePlayButton reverses this when
     * playback starts.
     */
    fun hidePlaybackViews() {
        binding?.apply {
            listOf<View>(firstStatLabel, fourthStatLabel, thirdCard, imageButton).forEach { it.alpha = 0f }
            listOf(secondStatLabel, thirdStatLabel, fifthStatLabel, sixthStatLabel).forEach { it.alpha = 1f }
        }
    }

    fun onPlaybackStateChanged(timelineState: TripState) {
        // Only work once the map has been set up
        if (cameraInvalidatedThisSession && (!animatorStarted || previousState != timelineState)) {
            previousState = timelineState
            when (timelineState) {
                is PlayingState -> {
                    // The requested startTime is adopted only while the position is at
                    // minStartTime and startTime is within range; otherwise playback resumes where
                    // it stopped. For example, min 100, max 200, position 100000 and startTime 150
                    // give 150000.
                    currentStartTime = if (currentStartTime == minStartTime * 1000L && timelineState.startTime in minStartTime..maxStartTime) {
                        timelineState.startTime * 1000L
                    } else {
                        currentStartTime
                    }

                    animatorSubscription?.dispose()
                    animatorSubscription = Observable.interval(16, 16, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Each 16 ms tick adds 16000. Starting from 100000 with min 100 and
                            // max 200, the seventh tick reaches 212000 and switches to
                            // StoppedState, which disposes this timer.
                            currentStartTime += 1000L * 16
                            if (currentStartTime !in (minStartTime * 1000L..maxStartTime * 1000L)) {
                                onPlaybackStateChanged(StoppedState)
                            }
                        }
                    animatorStarted = true
                }
                else -> {
                    // animatorStarted stays true, so later repeats of this state are ignored.
                    animatorSubscription?.dispose()
                }
            }
        }
    }

    /**
     * Returns null when there is no view; forceStart allows updating before the map is ready.
     */
    fun updatePlayButton(timelineState: TripState, forceStart: Boolean) = binding?.run {
        if (cameraInvalidatedThisSession || forceStart) {
            floatingButton.apply {
                when (timelineState) {
                    is PlayingState -> {
                        setImageResource(R.drawable.ic_round_pause_24)
                        // Restores the playback card and its labels only if hidePlaybackViews hid
                        // them, judged by the card's alpha.
                        if (thirdCard.alpha == 0f) {
                            listOf<View>(firstStatLabel, fourthStatLabel, thirdCard, imageButton).forEach { it.alpha = 1f }
                            listOf(secondStatLabel, thirdStatLabel, fifthStatLabel, sixthStatLabel).forEach { it.alpha = 0f }
                        }
                    }
                    is PausedState, is StoppedState -> {
                        setImageResource(R.drawable.ic_round_play_arrow_24)
                    }
                }
            }
        }
    }
}
