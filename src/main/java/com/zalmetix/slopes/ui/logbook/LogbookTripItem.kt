/*
 * Binds one logbook row for a past trip. The color resource is resolved once and used both to tint
 * the content frame and to color the title. The subtitle is built as a single span from the run
 * count, the trip's time and its vertical in the model's metricType. Trip, click listener and
 * metricType are lateinit and must be set before bindView runs.
 */
package com.zalmetix.slopes.ui.logbook

import android.content.res.ColorStateList
import android.icu.util.TimeUnit
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.annotation.ColorRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLogbookTripBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.activity2.TripCellModel
import spans.appendDuration
import spans.appendMetric
import app.stats2.MetricDirection
import app.stats2.MetricType

@EpoxyModelClass
abstract class LogbookTripItem : BaseEpoxyModel<ItemLogbookTripBinding>() {

    @EpoxyAttribute
    @ColorRes
    @JvmField
    var color: Int = R.color.dodger_blue

    @EpoxyAttribute
    lateinit var trip: TripCellModel

    @EpoxyAttribute
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var metricType: MetricType

    final override fun bindView(holder: ItemLogbookTripBinding) {
        with(holder) {
            val backgroundColor = root.resources.getColor(color, null)
            contentFrame.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            titleText.text = trip.trip.name
            titleText.setTextColor(backgroundColor)
            val resources = root.resources
            subtitleText.text = SpannedString(SpannableStringBuilder().apply {
                // trip.runs fills both the count and the plural selector.
                append(resources.getString(R.string.logbook_trip_info, trip.runs, resources.getQuantityString(R.plurals.runs, trip.runs)))
                appendDuration(trip.time, TimeUnit.MINUTE, 0.75f)
                append(resources.getString(R.string.vertical_short))
                appendMetric(trip.vertical, MetricDirection.VERTICAL, metricType, 0.75f, true)
            })
            root.setOnClickListener(clickListener)
        }
    }

    final override fun getDefaultLayout(): Int = R.layout.item_logbook_trip
}
