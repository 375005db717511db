/*
 * Binds the snow summary card from a SnowModel, a MetricType and an optional click listener. Most
 * views are switched by three model values: isPlaceholder, hasNorvavexStats and whether
 * suppressedReason is set. A set suppressedReason does four things: it replaces the rank with
 * TopShare(50), draws the summary and rank text transparent over a background, hides the details
 * and stats from accessibility, and shows a footer naming the reason. Recent snow is shown only
 * when there are no norvavex stats. The history chart appears instead of the content layout
 * whenever the model has history days.
 */
package com.zalmetix.slopes.ui.resorts

import android.graphics.Color
import android.icu.text.NumberFormat
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSnowBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.vo.weather.WeatherNorvavex
import app.guide.ClickDispatcher
import app.stats2.MetricType
import weather.ActionSource
import app.forecast.BottomShare
import weather.DataSyncer
import app.forecast.DaysSince
import weather.MultipleResults
import app.forecast.SnowModel
import app.forecast.Storm
import app.forecast.TopShare
import app.forecast.WeatherUnitFormatter

@EpoxyModelClass
abstract class SnowItem : BaseEpoxyModel<ItemSnowBinding>() {
    @EpoxyAttribute lateinit var model: SnowModel
    @EpoxyAttribute lateinit var metricType: MetricType
    /**
     * A null listener removes any click listener that an earlier bind set on the button.
     */
    @EpoxyAttribute var clickListener: ClickDispatcher? = null

    override fun getDefaultLayout() = R.layout.item_snow

    override fun bindView(holder: ItemSnowBinding) {
        with(holder) {
        val context = root.context
        val f = WeatherUnitFormatter(metricType)
        val pf = NumberFormat.getPercentInstance()

        val headerTitle = context.getString(R.string.snow_filter_header)

        header.titleText.text = headerTitle
        header.placeholderIndicator.isVisible = model.isPlaceholder

        // Maps percentOfMedian onto a 0..1 progress where 200 is full: 100 gives 0.5, and 250 is
        // clamped to 1.0.
        val pct = model.percentOfMedian?.let {
            (it / 200.0).coerceIn(0.0, 1.0)
        }

        slider.apply {
            // The slider is hidden when there is no percentage or the model is a placeholder, but
            // its progress is still set whenever a percentage exists.
            visibility =
                if (pct == null || model.isPlaceholder) View.GONE else View.VISIBLE
            pct?.let {
                progress = it
                invalidate()
            }
        }

        chipLayout.isVisible = model.hasNorvavexStats && !model.isPlaceholder

        // With a suppressed reason or no percentage the text falls back to pf.format(1L), which is
        // 100%. Above 200 it becomes the compared string with 200%; otherwise the value is divided
        // by 100 for the percent formatter, so 150 shows as 150%.
        val topTitle = model.percentOfMedian
            ?.takeIf { model.suppressedReason == null }
            ?.let {
                if (it > 200) {
                    context.getString(
                        R.string.snow_item_percent_median_compared,
                        pf.format(2.0)
                    )
                } else {
                    pf.format(it / 100.0)
                }
            } ?: pf.format(1L)

        summaryText.apply {
            text = topTitle
        }

        // Any suppressed reason yields TopShare(50), which keeps the divider and stats visible;
        // otherwise a null model.rank hides them.
        val rank = model.suppressedReason?.let {
            TopShare(50)
        } ?: model.rank

        for (view in listOf(divider, statsLayout)) {
            view.isVisible = rank != null
        }

        // The rank types are listed one by one, and a null rank clears minText.
        minText.text = when (rank) {
            MultipleResults -> context.getString(R.string.snow_filter_placeholder_multiple)
            DataSyncer -> context.getString(R.string.snow_filter_placeholder_none)
            is BottomShare -> context.getString(
                R.string.snow_filter_rank_bottom_share,
                rank.share
            )
            is TopShare -> {
                context.getString(R.string.snow_filter_rank_top_share, rank.share)
            }
            null -> null
        }

        // MultipleResults and DataSyncer use the none wording; every other rank, null included,
        // uses the percent wording.
        valueText.text = context.getString(
            when (rank) {
                MultipleResults, DataSyncer -> R.string.resort_accessibility_description_percent_of_median_none
                else -> R.string.resort_accessibility_description_percent_of_median
            }
        )

        for (view in listOf(summaryText, minText)) {
            // okay is true when a reason is set. The text then becomes transparent over a
            // background drawable, so the values keep their space but cannot be read.
            val okay = model.suppressedReason != null
            with(view) {
                setTextColor(if (okay) Color.TRANSPARENT else view.context.getColor(R.color.blue_dark))
                setBackgroundResource(if (okay) 2131230854 else 0)
            }
        }

        for (view in listOf(detailsLayout, statsLayout)) {
            // With a reason set, the layouts and all their descendants are hidden from
            // accessibility services.
            view.importantForAccessibility = if (model.suppressedReason != null) {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
        }

        button.setOnClickListener(clickListener)

        footerText.apply {
            // The footer shows only for a non-placeholder model with a reason. The when is used as
            // a value and lists all four reasons, so adding a reason to the enum stops compilation
            // until it is handled here.
            isVisible = (model.suppressedReason != null) && !model.isPlaceholder
            text = model.suppressedReason?.let {
                when (it) {
                    WeatherNorvavex.SuppressedReason.DOWNCAST_ONLY -> context.getString(
                        R.string.snow_item_warning_historical
                    )
                    WeatherNorvavex.SuppressedReason.UNKNOWN -> context.getString(
                        R.string.snow_item_warning_unknown
                    )
                    WeatherNorvavex.SuppressedReason.LOW_CONFIDENCE -> context.getString(2132019151)
                    WeatherNorvavex.SuppressedReason.NO_DATA -> context.getString(2132019152)
                }
            }
        }

        // Recent snow replaces the norvavex stats. It is shown only when those stats are absent
        // and the model isn't a placeholder.
        val topStat = model
            .takeIf { !it.hasNorvavexStats && !it.isPlaceholder }
            ?.recentSnow

        recentSnowText.isVisible = topStat != null

        // ActionSource gets the extended wording. DaysSince passes days as both the plural count
        // and the argument. Storm uses the one-day string when days is 1, and otherwise the
        // multi-day string with the total and the day count.
        recentSnowText.text = when (topStat) {
            ActionSource -> context.getString(R.string.snow_item_recent_extended)
            is DaysSince -> context.resources.getQuantityString(
                R.plurals.snow_item_days_since_storm,
                topStat.days,
                topStat.days
            )
            is Storm -> topStat.run {
                if (days == 1) {
                    context.getString(
                        R.string.snow_item_recent_1d,
                        f.formatWithUnit(totalCm)
                    )
                } else {
                    context.getString(
                        R.string.snow_item_recent_nd,
                        f.formatWithUnit(totalCm),
                        days
                    )
                }
            }
            null -> null
        }

        // Placeholders hide the footer, while the header's placeholder indicator shows.
        footerLayout.isVisible = !model.isPlaceholder

        baseText.isVisible = model.hasNorvavexStats

        contentLayout.isVisible =
            model.historyDays.isEmpty()
        historyLayout.visibility =
            if (model.historyDays.isEmpty()) View.GONE else View.VISIBLE
        // The chart gets the whole model and the same formatter as the texts, and it is redrawn
        // even while its layout is hidden.
        historyChart.history = model
        historyChart.formatter = f
        historyChart.invalidate()

        segmentedContainer.applyRadius()
        }
    }
}
