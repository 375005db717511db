/*
 * Epoxy row for an activity summary: a static map snapshot loaded after a short delay, a viewport
 * location passed to a live map, a timeline, an activity-type breakdown and two optional actions.
 * Each model owns a main-thread handler that holds at most one pending map load; bind replaces
 * that load and unbind cancels it, so a load queued before unbind does not start after it.
 */
package com.zalmetix.slopes.ui.logbook.summary

import actiontypes.bindActivityTypeBreakdowns
import android.os.Handler
import android.os.Looper
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.p0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryMapOverviewBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import mapoptions.MapOptions
import maptags.MapTag
import records.StaticMapLoadSpec
import records.TimelineData
import shared.MapConfig
import snapshots.SummaryMapSnapshotCallback
import staticmap.StaticMapBinder
import viewports.ViewportMap

@EpoxyModelClass
abstract class SummaryMapOverviewItem : BaseEpoxyModel<ItemSummaryMapOverviewBinding>() {

    @EpoxyAttribute lateinit var activityId: String
    @EpoxyAttribute var isPrivate: Boolean = false
    @EpoxyAttribute var mapConfig: MapConfig? = null
    @EpoxyAttribute var showLabels: Boolean = false

    @EpoxyAttribute var pendingLoad: StaticMapLoadSpec? = null
    @EpoxyAttribute var location: LocationCoordinate2D? = null
    @EpoxyAttribute var mapOptions: MapOptions? = null

    @EpoxyAttribute var summaryData: TimelineData? = null
    @EpoxyAttribute lateinit var activityTypeBreakdowns: List<ActivityTypeBreakdownView.Data>
    @EpoxyAttribute var showNoLiftFaq: Boolean = false
    @EpoxyAttribute lateinit var noLiftFaqClickListener: p0_2
    @EpoxyAttribute var showViewRuns: Boolean = false
    @EpoxyAttribute lateinit var viewRunsClickListener: p0_2

    /**
     * Created once per model on first bind and reused for the breakdown views.
     */
    private val adapter by lazy { mapOverviewEpoxyAdapter(this) }
    private val mapBinder = StaticMapBinder(9)
    private val handler = Handler(Looper.getMainLooper())
    private val mapReadyCallback = SummaryMapSnapshotCallback(this)

    override fun ItemSummaryMapOverviewBinding.bind() {
        val loadSpec = pendingLoad
        // The state key joins the privacy flag and the activity id, e.g. "true-42" for private
        // activity 42.
        mapBinder.bind(root, frame, mapImage, "$isPrivate-$activityId", mapConfig, showLabels) { }
        if (loadSpec != null) {
            // Drops any load still waiting from an earlier bind, so rebinding within 500 ms leaves
            // only the newest request.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(Runnable {
                loadActivityMapAsync(root.context, loadSpec, mapReadyCallback)
            }, 500L)
        }
        location?.let {
            (root.tag as? MapTag)?.binding?.apply {
                if (this is ViewportMap) {
                    viewportLocationItemId = it
                    if (isMapReady) {
                        updateViewportPadding()
                    }
                }
            }
        }
        // Passing null removes any listener left from an earlier bind when showViewRuns is false.
        spacer.setOnClickListener(if (showViewRuns) viewRunsClickListener else null)

        summaryData?.let { timelineScroll.setData(it) }
        actionTypesViews.bindActivityTypeBreakdowns(activityTypeBreakdowns, adapter)
        actionButton.visibility = if (showNoLiftFaq) View.VISIBLE else View.GONE
        actionButton.setOnClickListener(noLiftFaqClickListener)
    }

    override fun ItemSummaryMapOverviewBinding.unbind() {
        // Cancels a load still queued so it does not run against a recycled view.
        handler.removeCallbacksAndMessages(null)
        mapBinder.dispose(root, frame)
    }

    override fun getDefaultLayout(): Int = R.layout.item_summary_map_overview
}
