/*
 * Binds a resort conditions card in an Epoxy list from a ConditionsSummary and a MetricType. One
 * WeatherUnitFormatter, built from the metric type, goes to the card and formats every outlook
 * day's text. The bind sets up the pager and its dots indicator first, moving to the selected page
 * only when the selection changed. It then adjusts the bottom padding and rebuilds the outlook row
 * from scratch, inflating one day view per outlook day. The selected page id is stored on the card
 * view, so it carries over from one bind of that view to the next.
 */
package com.zalmetix.slopes.ui.resorts

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortWeatherConditionsBinding
import com.zalmetix.slopes.databinding.ViewOutlookDayBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.conditions.TrailCondition
import account.WorkerFactory
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import app.stats2.LayoutMode
import app.stats2.MetricType
import app.deeplink.AppUtils
import app.forecast.ConditionsSummary
import app.forecast.WeatherClassifier
import app.forecast.WeatherSummaries
import app.forecast.WeatherUnitFormatter

@EpoxyModelClass
abstract class ResortWeatherConditionsItem : BaseEpoxyModel<ItemResortWeatherConditionsBinding>() {
    /**
     * Both attributes are lateinit, so they must be set before bindView runs; reading an unset one
     * throws.
     */
    @EpoxyAttribute lateinit var model: ConditionsSummary
    @EpoxyAttribute lateinit var metricType: MetricType

    override fun getDefaultLayout(): Int = R.layout.item_resort_weather_conditions

    override fun bindView(holder: ItemResortWeatherConditionsBinding) {
        val cardView = holder.conditionsCard
        val formatter = WeatherUnitFormatter(metricType)
        // Read before setPadding below changes the card's padding.
        val basePaddingBottom = cardView.basePaddingBottom
        cardView.model = model
        cardView.formatter = formatter

        val pages = model.pages
        cardView.pagesAdapter.e = pages

        val cardBinding = cardView.binding
        val pager = cardBinding.pager
        val outlookSection = cardBinding.outlookSection
        val dotsIndicator = cardBinding.dotsIndicator
        pager.visibility = if (pages.isNotEmpty()) View.VISIBLE else View.GONE
        // Dots appear only for two or more pages; one page shows the pager alone, and no pages
        // hides both.
        dotsIndicator.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        dotsIndicator.totalPositions = pages.size

        val selectedPageId = model.selectedPageId
        // Comparing with the id kept on the card moves the pager only when the selection really
        // changes, so a rebind with the same selection keeps the page the user swiped to.
        if (selectedPageId != cardView.selectedPageId) {
            cardView.selectedPageId = selectedPageId
            // With no matching page indexOfFirst gives -1, which coerceAtLeast turns into 0, the
            // first page.
            val index = pages.indexOfFirst { it.location.id == selectedPageId }.coerceAtLeast(0)
            pager.setCurrentItem(index, false)
            dotsIndicator.currentPosition = index
        }
        // Posted so the height update runs after the pending work already queued on the pager,
        // such as laying out the new pages.
        pager.post { cardView.updatePagerHeight(cardBinding) }

        outlookSection.visibility = if (model.outlookDays.isNotEmpty()) View.VISIBLE else View.GONE
        // Both branches start from basePaddingBottom, so switching between the two cases never
        // stacks the reduction.
        val paddingBottom = if (outlookSection.visibility == View.VISIBLE) {
            basePaddingBottom - cardView.outlookPaddingReduction
        } else {
            basePaddingBottom
        }
        cardView.setPadding(cardView.paddingLeft, cardView.paddingTop, cardView.paddingRight, paddingBottom)

        val dayGap = cardView.dayGap
        val outlookLayout = cardBinding.outlookLayout
        // Day views are re-inflated on every bind, so the old ones must be removed; otherwise a
        // recycled card would show days from earlier binds too.
        outlookLayout.removeAllViews()
        val days = model.outlookDays
        val horizontalMargin = cardView.horizontalMargin
        // An unmeasured card reports width 0, so the width is estimated from the pane width in
        // PANE mode, or else the screen width, minus the horizontal margin on both sides.
        val width = if (cardView.width > 0) {
            cardView.width
        } else {
            val context = cardView.context
            (if (WorkerFactory.layoutMode(context) == LayoutMode.PANE) {
                WorkerFactory.paneWidth(context)
            } else {
                AppUtils.screenWidth(context)
            }) - horizontalMargin * 2
        }
        // Four outlook days fit across the visible width
        val dayWidth = ((width - horizontalMargin - cardView.outlookInset - dayGap * 3) / 4.0f).roundToInt()
        // The pattern is the locale's best form of weekday plus day of month.
        val dateFormatter = DateTimeFormatter.ofPattern(
            DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEd")
        )

        days.forEachIndexed { index, day ->
            val hasNext = index < days.lastIndex
            val dayBinding = ViewOutlookDayBinding.inflate(LayoutInflater.from(cardView.context), outlookLayout, false)
            val outlookBar = dayBinding.outlookBar
            val conditionBlock = dayBinding.conditionBlock
            val snowRangeText = dayBinding.snowRangeText
            val snowfallText = dayBinding.snowfallText

            // The last day gets no trailing gap, so gaps fall only between days; each day view is
            // widened by the gap, and its text and condition views get a matching end margin so
            // the gap stays empty.
            val trailingGap = if (hasNext) dayGap else 0
            dayBinding.root.layoutParams =
                LinearLayout.LayoutParams(dayWidth + trailingGap, ViewGroup.LayoutParams.WRAP_CONTENT)
            for (view in listOf(snowfallText, snowRangeText, conditionBlock)) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = trailingGap
                view.layoutParams = params
            }

            // A missing snowfall is shown as zero and takes the other colour resource instead of
            // blue_dark.
            val snowfall = day.snowfall ?: 0.0
            snowfallText.text = formatter.formatWithUnit(snowfall)
            snowfallText.setTextColor(
                cardView.context.getColor(if (snowfall > 0.0) R.color.blue_dark else 2131100857)
            )

            val snowfallMin = day.snowfallMin
            val snowfallMax = day.snowfallMax
            // If either bound is missing, a single space is shown instead.
            snowRangeText.text = if (snowfallMin != null && snowfallMax != null) {
                formatter.formatRange(snowfallMin, snowfallMax)
            } else {
                " "
            }

            outlookBar.trailingBridge = trailingGap
            // All bars share one scale: the largest value over every outlook day, taking
            // snowfallMax or else snowfall, or 0.0 when no day has either.
            val maxSnowfall = model.outlookDays
                .mapNotNull { it.snowfallMax ?: it.snowfall }
                .maxOrNull() ?: 0.0
            // The scale never drops below 17.78; days of 3.0 and 5.0 give a maximum of 5.0, so
            // 17.78 is passed to chartMaximum.
            val scaleMax = max(maxSnowfall, 17.78)
            outlookBar.day = day
            outlookBar.metricType = metricType
            outlookBar.maxValue = WeatherSummaries.chartMaximum(scaleMax, metricType)
            outlookBar.invalidate()

            // The filtered list is used three times: for the block itself, for its primary
            // condition and in the details callback.
            val shownConditions = WeatherSummaries.filterConditions(
                day.conditions,
                setOf(TrailCondition.SNOW, TrailCondition.RAIN)
            )
            val date = WeatherSummaries.parseDate(day.date)
            // A date string that parses to null is shown as it is.
            val title = date?.format(dateFormatter) ?: day.date
            conditionBlock.bind(
                title,
                WeatherClassifier.classify(day.conditionCode, day.precipitationChance, day.cloudCover, false),
                formatter.formatHighLow(day.tempHigh, day.tempLow),
                shownConditions,
                2,
                WeatherSummaries.primaryCondition(shownConditions),
                true,
                true
            ) { cardView.showConditionDetails(shownConditions) }
            outlookLayout.addView(dayBinding.root)
        }
    }
}
