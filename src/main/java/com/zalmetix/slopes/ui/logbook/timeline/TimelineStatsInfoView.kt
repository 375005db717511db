/*
 * Fills a card of stat labels for the timeline screen and decides which optional rows show.
 * bindModeStats, bindHeartRate and bindDay write values into the labels depending on the mode,
 * while refresh turns the condensed, showLiftDetails and extraLabels state into row visibility.
 * measureHeight briefly swaps in another state, refreshes, measures and restores the old state,
 * which is how detailsScrollTopPadding and expandedHeight get heights the card is not currently
 * showing. When fixedHeight is set, onMeasure keeps the height from the last layout.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import librarymembers.*
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.location.ModeStats
import app.records.HeartRateDetails
import app.records.ScrubbedHeartRate
import app.stats2.MetricType
import app.util7.toFractionalSeconds
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTimelineStatsInfoBinding
import com.zalmetix.slopes.ui.widget.StatLabel
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.material.card.MaterialCardView
import java.time.Duration

class TimelineStatsInfoView(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs, R.attr.materialCardViewStyle) {

    val binding = ViewTimelineStatsInfoBinding.inflate(LayoutInflater.from(context), this)

    var condensed = false
    var showLiftDetails = false
    /**
     * Rows from the three extra stat labels that refresh shows when not condensed; matched against
     * the rows with contains.
     */
    var extraLabels = listOf<StatLabel>()

    /**
     * Condensed hides the optional rows. Otherwise only labels in extraLabels show. With none
     * listed, the rows are INVISIBLE to keep their space when there is a lift, and GONE when there
     * is not.
     */
    fun refresh() {
        val labels = listOf(binding.extraStatTop, binding.extraStatMiddle, binding.extraStatBottom)
        val showLift = !condensed && showLiftDetails
        val defaultVisibility: Int
        if (!condensed) {
            defaultVisibility = if (extraLabels.isNotEmpty()) {
                View.VISIBLE
            } else if (showLiftDetails) {
                View.INVISIBLE
            } else {
                View.GONE
            }
        } else {
            defaultVisibility = View.GONE
        }

        // With VISIBLE as the default, only the listed rows show and the rest are GONE; any other
        // default applies to all three rows.
        for (label in labels) {
            if (defaultVisibility == View.VISIBLE) {
                label.visibility = if (extraLabels.contains(label)) View.VISIBLE else View.GONE
            } else {
                label.visibility = defaultVisibility
            }
        }
        // The lift row shows only when lift details are on and the card is not condensed.
        binding.liftLabel.visibility = if (showLift) View.VISIBLE else View.GONE
    }

    /**
     * Works only once laid out: with width 0 it returns the current height unchanged. The height
     * is measured at the current width with no height limit, so the content decides it.
     */
    fun measureHeight(condensed: Boolean, isExpanded: Boolean): Int {
        if (this.width > 0) {
            val width = this.width
            val originalCondensed = this.condensed
            val originalVisibleLabels = this.extraLabels

            this.condensed = condensed
            // Expanded forces the top and bottom extra rows on; the middle row stays GONE.
            if (isExpanded) {
                this.extraLabels = listOf(binding.extraStatTop, binding.extraStatBottom)
            }
            refresh()

            measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val height = measuredHeight

            // The previous state is restored and refreshed, so the visible rows match what they
            // were before the trial measure.
            this.condensed = originalCondensed
            this.extraLabels = originalVisibleLabels
            refresh()

            return height
        }
        return height
    }

    fun bindModeStats(currentMode: TimelineFragment.Mode, modeStats: ModeStats?) {
        // Hidden stats are bound as null values instead of their numbers.
        val filteredModeStats = if (modeStats?.isHidden ?: false) null else modeStats

        // OVERVIEW binds only speed to the first label; ANALYZE binds speed and altitude; any
        // other mode leaves both labels as they are.
        when (currentMode) {
            TimelineFragment.Mode.OVERVIEW -> {
                val color = resources.getColor(R.color.paceSlowRed, null)
                bindStat(binding.firstLabel, StatLabel.Type.SPEED, filteredModeStats?.speedMps, color, null)
            }
            TimelineFragment.Mode.ANALYZE -> {
                val altitudeColor = resources.getColor(R.color.altitude, null)
                val speedColor = resources.getColor(R.color.speed, null)
                bindStat(binding.secondLabel, StatLabel.Type.ALTITUDE, filteredModeStats?.altitude, altitudeColor, null)
                bindStat(binding.firstLabel, StatLabel.Type.SPEED, filteredModeStats?.speedMps, speedColor, null)
            }
            else -> { }
        }
    }

    fun bindHeartRate(currentMode: TimelineFragment.Mode, heartRate: ScrubbedHeartRate?, hrDetail: HeartRateDetails?) {
        // Other modes leave the second label untouched.
        if (currentMode == TimelineFragment.Mode.VITALS) {
            var filteredHeartRate = heartRate?.let {
                val time = it.time
                // The bpm is shown only when the reading has a time, lies within 60 seconds of the
                // target either way, and is not outside the time range; a reading 90 seconds away
                // gives null.
                if (time != null) {
                    val deltaTime = Duration.between(time, it.targetTime)
                    val deltaSeconds = deltaTime.toFractionalSeconds()
                    // If the scrubbed HR is more than 60 seconds away, don't show any BPM value
                    if (Math.abs(deltaSeconds) > 60 || it.outsideTimeRange) return@let null
                    it.bpm
                } else {
                    null
                }
            }
            val label = binding.secondLabel
            // Color is textPrimary without a value, heartRateNeutral without details, and
            // otherwise the value from F1_2.b.
            val color = if (filteredHeartRate != null) {
                when {
                    hrDetail != null -> F1_2.b(resources, filteredHeartRate, hrDetail.restingBpm, hrDetail.range)
                    else -> resources.getColor(R.color.heartRateNeutral, null)
                }
            } else {
                resources.getColor(R.color.textPrimary, null)
            }
            bindStat(label, StatLabel.Type.BPM, filteredHeartRate, color, null)
        }
    }

    /** The main stats (shown in OVERVIEW) are the day's: its recordings' time, distance and vertical, their top speed and peak altitude. */
    fun bindDay(activities: List<com.zalmetix.slopes.db.Activity>) {
        // Returns early on an empty list, where maxOf would throw.
        if (activities.isEmpty()) return
        // Durations are summed as whole seconds. Each day stat copies firstLabel's metricType at
        // call time, so a later setMetricType reaches these stats only after bindDay runs again.
        mapOf(binding.durationStat to activities.sumOf { Duration.between(it.start, it.end).seconds }.toDouble(),
            binding.distanceStat to activities.sumOf { it.distance }, binding.verticalStat to activities.sumOf { it.vertical },
            binding.speedStat to activities.maxOf { it.topSpeed }, binding.altitudeStat to activities.maxOf { it.peakAltitude },
        ).forEach { (label, value) -> label.metricType = binding.firstLabel.metricType; label.value = value }
    }

    /** The card's labels, as the timeline screen fades them between modes. */
    val statsBinding: ViewTimelineStatsInfoBinding get() = binding

    /** Whether the lift row is the one highlighted: its details show. */
    var liftHighlighted: Boolean
        get() = showLiftDetails
        set(value) {
            showLiftDetails = value
            refresh()
        }

    /** While set, the card keeps the height it has (set at the end of a mode animation). */
    var fixedHeight = false

    /** Re-applies the rows for the current state and lays the card out again. */
    fun refreshLayout() {
        refresh()
        requestLayout()
    }

    /**
     * The height > 0 check keeps the card from being pinned to 0 before its first layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (fixedHeight && height > 0) setMeasuredDimension(measuredWidth, height)
    }

    /**
     * The condensed height plus the card padding.
     */
    val detailsScrollTopPadding: Int get() {
        val height = measureHeight(true, false) // Condensed
        return height + resources.getDimensionPixelSize(R.dimen.cardPadding)
    }

    val expandedHeight: Int get() {
        return measureHeight(false, true)
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Sets all four label fields, so a null value or customTypeText replaces any previous one.
         */
        fun bindStat(label: StatLabel, type: StatLabel.Type, value: Double?, iconTintColor: Int, customTypeText: String?) {
            label.type = type
            label.value = value
            label.iconTintColor = iconTintColor
            label.customTypeText = customTypeText
        }
    }

    /**
     * Sets the unit on these eight labels; the day stats filled by bindDay copy their unit from
     * firstLabel when bound.
     */
    fun setMetricType(metricType: MetricType) {
        val statLabels = listOf(
                binding.secondLabel,
                binding.firstLabel,
                binding.extraStatTop,
                binding.extraStatMiddle,
                binding.extraStatBottom,
                binding.primaryStat,
                binding.tertiaryStat,
                binding.secondaryStat
        )
        statLabels.forEach { it.metricType = metricType }
    }
}
