/*
 * Epoxy model for one resort row. bindView loads imageUrl through Glide, with a placeholder if
 * loading fails, and hides the subtitle and detail lines when their value is null. The chart's
 * opacity, spinner and unavailable message follow the chart's own flags. name and chart are
 * lateinit, so both must be set before binding.
 */
package com.zalmetix.slopes.ui.resorts

import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortForecastRowBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.snow.forecast.SnowfallChart as SnowfallSummaryChart
import images.withErrorRes

@EpoxyModelClass
abstract class ResortForecastRowItem: BaseEpoxyModel<ItemResortForecastRowBinding>() {

    @EpoxyAttribute
    var imageUrl: String? = null

    @EpoxyAttribute
    lateinit var name: String

    @EpoxyAttribute
    var subtitle: String? = null

    @EpoxyAttribute
    var detail: String? = null

    @EpoxyAttribute
    lateinit var chart: SnowfallSummaryChart

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_resort_forecast_row

    override fun bindView(view: ItemResortForecastRowBinding) {
        with (view) {
            Glide.with(root.context)
                .load(imageUrl)
                .withErrorRes(R.drawable.placeholder_resort)
                .into(imageView)
            nameView.text = name

            subtitleView.text = subtitle
            // Text is assigned even when null, so a recycled row drops the previous resort's
            // string while the view is hidden.
            subtitleView.isVisible = subtitle != null

            detailsView.text = detail
            detailsView.isVisible = detail != null

            summaryChartView.setChart(chart)
            summaryChartView.alpha = if (chart.isUnavailable) 0.5f else 1f
            progressBar.isVisible = chart.isLoading
            unavailableMessage.isVisible = chart.isUnavailable

            cardView.setOnClickListener(clickListener)
            // setOnClickListener(null) leaves the view clickable, so a recycled row that loses its
            // listener has clickability reset explicitly.
            cardView.isClickable = clickListener != null
        }
    }
}
