/*
 * Epoxy model for a day summary's fitness card, made of heart rate and energy stat cards, a
 * five-zone heart rate breakdown with a segmented bar, and prompt buttons chosen from the health
 * data source. bind first resets the zone rows and the bar to placeholders. It replaces them with
 * real times and segments only when heartRateSummary has a value with peak, breakdowns and
 * recording duration all present. Button and layout visibility comes from healthSource,
 * hasHealthData, hasHeartRateZones, birthYear and the age of the earliest activity. Zone labels
 * use a percent formatter shared through the companion object.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.content.res.ColorStateList
import android.icu.text.NumberFormat
import android.icu.util.TimeUnit
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryFitnessBinding
import com.zalmetix.slopes.databinding.LayoutHeartRateZoneBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.StatLabel
import app.activity.ActivitySummary
import activity.endZoned
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Async
import app.guide.ClickDispatcher
import callbacks.TaggedCallback
import app.health.HealthSource
import app.health.HeartRateSummary
import app.spans.SpanFormatter
import stats.EnergyType
import app.slopes.util.SlopesUtils
import app.slopes.util.estimateHeartRateRange
import widgets.BarSegment
import java.time.Duration
import java.time.ZonedDateTime
import java.util.OptionalDouble

@EpoxyModelClass
abstract class SummaryFitnessItem : BaseEpoxyModel<ItemSummaryFitnessBinding>() {

    @EpoxyAttribute
    lateinit var summaries: List<ActivitySummary>

    @EpoxyAttribute
    lateinit var healthSource: HealthSource

    @EpoxyAttribute
    var showLimitedData: Boolean = false

    @EpoxyAttribute
    var hideHealthConnectPrompt: Boolean = false

    @EpoxyAttribute
    var hasHealthData: Boolean = false

    @EpoxyAttribute
    var showBirthdayPrompt: Boolean = false

    @EpoxyAttribute
    var hasHeartRateZones: Boolean = false

    @EpoxyAttribute
    var isDemo: Boolean = false

    /** Garmin days explain their missing lifts and heart rate on the calories card's click. */
    @EpoxyAttribute
    var hasGarminData: Boolean = false

    @EpoxyAttribute
    var isInTrial: Boolean = false

    @EpoxyAttribute
    var totalExerciseCalories: Int? = null

    @EpoxyAttribute
    var maxHeartRate: OptionalDouble? = null

    @EpoxyAttribute
    lateinit var heartRateSummary: Async<HeartRateSummary>

    @EpoxyAttribute
    var averageHeartRate: OptionalDouble? = null

    @EpoxyAttribute
    lateinit var energyType: EnergyType

    @EpoxyAttribute
    var birthYear: Long? = null

    // The peak heart rate card's click (ClickDispatcher kind 21) opens the owner's timeline.
    @EpoxyAttribute
    lateinit var goToTimelineClickListener: TaggedCallback

    @EpoxyAttribute
    lateinit var useHealthConnectClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var getBirthdayClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var limitedDataClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var analyzeRunsClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_summary_fitness

    override fun ItemSummaryFitnessBinding.bind() {
        val resources = root.resources
        detailsButton.setOnClickListener(useHealthConnectClickListener)
        shareButton.setOnClickListener(useHealthConnectClickListener)
        weekButton.setOnClickListener(getBirthdayClickListener)
        yearButton.setOnClickListener(limitedDataClickListener)
        monthButton.setOnClickListener(analyzeRunsClickListener)

        // Applies the color and title of one heart rate zone row
        val bindZone = { zone: LayoutHeartRateZoneBinding, colorRes: Int, titleRes: Int ->
            zone.colorView.setBackgroundColor(resources.getColor(colorRes, null))
            zone.titleText.setText(titleRes)
        }
        bindZone(includeBpm90Zone, R.color.heartRateZone90, R.string.heart_rate_zone_90)
        bindZone(includeBpm80Zone, R.color.heartRateZone80, R.string.heart_rate_zone_80)
        bindZone(includeBpm70Zone, R.color.heartRateZone70, R.string.heart_rate_zone_70)
        bindZone(includeBpm60Zone, R.color.heartRateZone60, R.string.heart_rate_zone_60)
        bindZone(includeBpm50Zone, R.color.heartRateZone50, R.string.heart_rate_zone_50)
        outsideZonesText.text = "\u2014"

        // The placeholder bar has six equal segments, ordered outside zones first and then 50 up
        // to 90. It stays in place unless the full breakdown below is present.
        segmentsBar.segments = (
            listOf(
                BarSegment(1.0, root.resources.getColor(R.color.heartRateOutsideZones, null)),
                BarSegment(1.0, root.resources.getColor(R.color.heartRateZone50, null)),
                BarSegment(1.0, root.resources.getColor(R.color.heartRateZone60, null)),
                BarSegment(1.0, root.resources.getColor(R.color.heartRateZone70, null)),
                BarSegment(1.0, root.resources.getColor(R.color.heartRateZone80, null)),
                BarSegment(1.0, root.resources.getColor(R.color.heartRateZone90, null))
            )
        )

        // healthSource holds one value, so at most one of these two layouts shows, and both hide
        // once hasHealthData is true.
        paceLayout.isVisible = healthSource == HealthSource.NONE && !hasHealthData
        goalLayout.isVisible = healthSource == HealthSource.NEEDS_MIGRATION && !hasHealthData
        badgeIcon.isVisible = hideHealthConnectPrompt || !hasHeartRateZones

        // Both branches assign the tint and the icon, so a reused button does not keep the other
        // state's drawable.
        if (hasHeartRateZones) {
            monthButton.iconTint = ColorStateList.valueOf(root.resources.getColor(R.color.accent_green, null))
            monthButton.icon = root.resources.getDrawable(R.drawable.ic_heart_zones_dark, null)
        } else {
            monthButton.iconTint = null
            monthButton.iconSize = 0
            monthButton.icon = root.resources.getDrawable(R.drawable.ic_heart_zones_off, null)
        }

        // Demo mode shows fixed sample values. The first card is the average heart rate during runs,
        // which the summary sets as averageHeartRate (the generated model has it in
        // this place; it has no max heart rate).
        distanceCard.value = if (isDemo) 121.0 else averageHeartRate?.takeIf { it.isPresent }?.asDouble

        // heartRateSummary() yields the held value, which is null when no summary has loaded, so
        // the card is then empty.
        timeCard.value = if (isDemo) 176.0 else heartRateSummary()?.peakBpm

        // The click carries the peak time in epoch seconds, or null when the summary has no peak
        // time.
        heartRateSummary()?.let { summary ->
            timeCard.setOnClickListener(ClickDispatcher(21, this@SummaryFitnessItem, summary.peakTime?.epochSecond))
        }

        // Sums totalCalories over all summaries; an empty list gives 0.0.
        val calories = summaries
            .map { it.actionSummary.totalCalories }
            .sum()
        energyCard.type = if (energyType == EnergyType.KILOJOULE) StatLabel.Type.KILOJOULES else StatLabel.Type.CALORIES
        // When total calories are not above zero, the card shows Health Connect's
        // totalExerciseCalories instead, if present.
        energyCard.value = if (isDemo) 1287.0 else calories.takeIf { it > 0.0 } ?: totalExerciseCalories?.toDouble()

        // The zone summary layout appears only when zones are on and no birthYear is set.
        summaryLayout.isVisible = hasHeartRateZones && birthYear == null

        // Measures the earliest activity end, in whole days before now; min() throws on an empty
        // list, so summaries must not be empty.
        val daysOld = summaries.map { it.activity.endZoned }.min()
            .let { Duration.between(it, ZonedDateTime.now()).toDays() }
        // && binds tighter than ||, so showLimitedData alone shows the button. Otherwise the
        // button needs Health Connect, no birthday prompt, an earliest activity more than 30 days
        // old and no health data.
        yearButton.isVisible = showLimitedData || healthSource == HealthSource.HEALTH_CONNECT && !showBirthdayPrompt && daysOld > 30 && !hasHealthData

        // With no birthYear, 35 is passed to estimateHeartRateRange, and only the second value of
        // the returned pair is used.
        val age = birthYear ?: 35
        val maxBpmRange = estimateHeartRateRange(age).second

        arrayOf(
            BpmHolder(includeBpm90Zone.subtitle, 90.0),
            BpmHolder(includeBpm80Zone.subtitle, 80.0),
            BpmHolder(includeBpm70Zone.subtitle, 70.0),
            BpmHolder(includeBpm60Zone.subtitle, 60.0),
            BpmHolder(includeBpm50Zone.subtitle, 50.0)
        ).forEach { holder ->
            with(holder) {
                // value / 100 turns 90.0 into 0.9, which the formatter prints as 90 percent in the
                // default locale.
                val percent = percentFormat.format(value / 100)
                // The threshold is the zone's share of the range plus a 60 bpm base. For example,
                // 70 with a range of 120 gives 0.7 × 120 + 60 = 144, truncated by toInt.
                val bpm = (value / 100.0 * maxBpmRange + 60.0).toInt()
                textView.text = "> $percent (${bpm} ${root.resources.getString(2132017350).lowercase()})"
            }
        }

        if (hasHeartRateZones) {
            // The bar counts as unavailable only while loading with no earlier value: it then dims
            // to 20% and the spinner shows. A Loading that still carries a value draws at full
            // opacity.
            val isUnavailable = heartRateSummary is Loading<*> && heartRateSummary() == null
            segmentsBar.alpha = if (isUnavailable) 0.2f else 1f
            progressBar.isVisible = isUnavailable

            heartRateSummary()?.run {
                val peakBpm = peakBpm
                val timeBreakdowns = timeBreakdowns
                val recordingDuration = recordingDuration

                // If any of the three is missing, the placeholder bar and dash text set earlier in
                // bind stay.
                if (peakBpm != null && timeBreakdowns != null && recordingDuration != null) {
                    // Index 0 fills the 90 zone row and index 4 fills the 50 zone row, the same
                    // order the colour mapping below uses.
                    listOf(includeBpm90Zone.timeText, includeBpm80Zone.timeText, includeBpm70Zone.timeText, includeBpm60Zone.timeText, includeBpm50Zone.timeText).onEachIndexed { index, textView ->
                        textView.text = SpanFormatter.formatDuration(SlopesUtils.durationOf((timeBreakdowns[index] as Number).toDouble()), TimeUnit.MINUTE)
                    }

                    // Recorded time that falls in none of the zones
                    val outsideZones = recordingDuration - timeBreakdowns.sumOf { (it as Number).toDouble() }
                    // For example, a recordingDuration of 3600 with breakdowns summing 3000 leaves
                    // 600 outside zones.
                    outsideZonesText.text = SpanFormatter.formatDuration(SlopesUtils.durationOf(outsideZones), TimeUnit.MINUTE)

                    val bars = mutableListOf(
                        BarSegment(
                            value = outsideZones,
                            color = root.resources.getColor(R.color.heartRateOutsideZones, null)
                        )
                    )
                    // Breakdowns arrive in 90-to-50 order and are reversed after mapping. The
                    // final bar therefore runs outside zones, 50, 60, 70, 80, 90, matching the
                    // placeholder's order. Any index past 3 gets the 50 colour.
                    bars += timeBreakdowns.mapIndexed { index, value ->
                        val resId = when (index) {
                            0 -> R.color.heartRateZone90
                            1 -> R.color.heartRateZone80
                            2 -> R.color.heartRateZone70
                            3 -> R.color.heartRateZone60
                            else -> R.color.heartRateZone50
                        }
                        BarSegment(
                            value = (value as Number).toDouble(),
                            color = root.resources.getColor(resId, null)
                        )
                    }.reversed()
                    segmentsBar.segments = bars
                }
            }
        } else {
            // Without zones, the bar goes back to full opacity and the spinner is hidden, undoing
            // a dimmed state left by an earlier bind.
            segmentsBar.alpha = 1f
            progressBar.isGone = true
        }
    }

    companion object {
        /**
         * One formatter instance serves every model. Its locale is the default locale at the time
         * the companion is first used, and a minimum of zero fraction digits lets whole percents
         * print without decimals.
         */
        val percentFormat = NumberFormat.getPercentInstance().apply {
            minimumFractionDigits = 0
        }
    }
}
