/*
 * Epoxy model for a day's overview card. bind pushes the timeline data into the timeline view and
 * makes the divider clickable only when viewing runs is enabled. It then passes the actionTypes
 * view, the activity type breakdowns and a controller to M1_2.q, and shows the no-lift FAQ button
 * on request. The controller is created lazily and belongs to this model instance.
 */
package com.zalmetix.slopes.ui.logbook.summary

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryDayOverviewBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.google.android.gms.internal.measurement.M1_2
import app.activity.TimelineData
import app.records.ActivityTypeBreakdown

@EpoxyModelClass
abstract class SummaryDayOverviewItem : BaseEpoxyModel<ItemSummaryDayOverviewBinding>() {

    /**
     * The controller is built on the first bind and reused by later binds of the same model
     * instance.
     */
    private val controller by lazy { SummaryActionTypeController() }

    @EpoxyAttribute
    var data: TimelineData? = null

    @EpoxyAttribute
    lateinit var activityTypeBreakdowns: List<ActivityTypeBreakdown>

    @EpoxyAttribute
    var showNoLiftFaq: Boolean = false

    @EpoxyAttribute
    lateinit var noLiftFaqClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    var viewRunsEnabled: Boolean = false

    @EpoxyAttribute
    lateinit var viewRunsClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_summary_day_overview

    override fun ItemSummaryDayOverviewBinding.bind() {
        // When data is null, setData is skipped, so the timeline keeps whatever it was last given.
        data?.let { timeline.setData(it) }
        // Passing null removes any listener left over from an earlier bind, so the divider does
        // not respond while viewing runs is disabled.
        divider.setOnClickListener(if (viewRunsEnabled) viewRunsClickListener else null)

        M1_2.q(actionTypes, activityTypeBreakdowns, controller)
        button.isVisible = showNoLiftFaq
        button.setOnClickListener(noLiftFaqClickListener)
    }
}
