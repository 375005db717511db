/*
 * Binds resort and personal ski stats into the item_resort_stats layout as an Epoxy model. Each
 * @EpoxyAttribute field is set on the generated model and then read once by bind(). bind() sets
 * the shared metric type on every label, then fills in terrain values, the five run-difficulty
 * rows and the segmented difficulty bar, and finally the user's own totals. The bar and the row
 * counts both read the same five run counts, so the rows and the bar stay in step.
 */
package com.zalmetix.slopes.ui.resorts

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.databinding.ItemResortStatsBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.util.DistanceMetricType
import widgets.DemService

/**
 * Epoxy generates a concrete subclass of this abstract model, with setters for each attribute and
 * those attributes included in its equals and hashCode for diffing.
 */
@EpoxyModelClass(layout = R.layout.item_resort_stats)
abstract class ResortStatsItem : BaseEpoxyModel<ItemResortStatsBinding>() {

    /**
     * This must be assigned before bind() runs, or reading it when the labels are updated throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var metricType: DistanceMetricType

    @EpoxyAttribute
    var baseAltitude: Double? = null

    @EpoxyAttribute
    var summitAltitude: Double? = null

    @EpoxyAttribute
    var vertical: Double? = null

    @EpoxyAttribute
    var distance: Double? = null

    @EpoxyAttribute
    var distanceIsVisible: Boolean = true

    /**
     * Colour and image fields hold resource ids, not colour values; bind() resolves the colours
     * through ResourcesCompat.getColor only when it builds bar segments.
     */
    @EpoxyAttribute
    var veryEasyColor: Int = R.color.difficulty_very_easy

    @EpoxyAttribute
    var veryEasyImage: Int = R.drawable.ic_difficulty_circle

    /**
     * Only the very-easy and off-piste rows have visibility flags; bind() never changes visibility
     * on the other three rows.
     */
    @EpoxyAttribute
    var veryEasyIsVisible: Boolean = false

    /**
     * Run counts are Doubles: rows show them truncated by toInt() (2.7 shows 2), while the bar
     * uses the unrounded value as the segment weight.
     */
    @EpoxyAttribute
    var veryEasyRunCount: Double? = null

    @EpoxyAttribute
    var easyColor: Int = com.zalmetix.slopes.R.color.difficulty_easy

    @EpoxyAttribute
    var easyImage: Int = R.drawable.ic_difficulty_circle

    @EpoxyAttribute
    var easyRunCount: Double? = null

    @EpoxyAttribute
    var intermediateColor: Int = com.zalmetix.slopes.R.color.difficulty_intermediate

    @EpoxyAttribute
    var intermediateImage: Int = R.drawable.ic_difficulty_square

    @EpoxyAttribute
    var intermediateRunCount: Double? = null

    @EpoxyAttribute
    var expertColor: Int = com.zalmetix.slopes.R.color.difficulty_expert

    @EpoxyAttribute
    var expertImage: Int = R.drawable.ic_difficulty_diamond

    @EpoxyAttribute
    var expertRunCount: Double? = null

    @EpoxyAttribute
    var offPisteColor: Int = R.color.difficulty_off_piste

    @EpoxyAttribute
    var offPisteImage: Int = R.drawable.ic_difficulty_circle

    @EpoxyAttribute
    var offPisteIsVisible: Boolean = false

    @EpoxyAttribute
    var offPisteRunCount: Double? = null

    @EpoxyAttribute
    var userVertical: Double? = null

    @EpoxyAttribute
    var userDistance: Double? = null

    @EpoxyAttribute
    var userRunDuration: Double? = null

    @EpoxyAttribute
    var userLiftDuration: Double? = null

    @EpoxyAttribute
    var userAverageSpeed: Double? = null

    /**
     * This is the one Int stat; bind() widens it to Double because the label takes the same value
     * type as the others.
     */
    @EpoxyAttribute
    var userTotalRuns: Int? = null

    override fun ItemResortStatsBinding.bind() {
        // All ten labels take the same metric type, so terrain and user figures are always shown
        // in one unit system.
        val metricLabels = arrayOf(
            baseAltitudeLabel,
            summitAltitudeLabel,
            verticalLabel,
            distanceLabel,
            userVerticalLabel,
            userDistanceLabel,
            userRunDurationLabel,
            userLiftDurationLabel,
            userAverageSpeedLabel,
            userTotalRunsLabel
        )
        metricLabels.forEach {
            it.metricType = metricType
        }

        baseAltitudeLabel.value = baseAltitude
        summitAltitudeLabel.value = summitAltitude
        verticalLabel.value = vertical

        distanceLabel.value = distance
        // isInvisible hides the distance label but keeps its layout space, unlike the isVisible
        // rows below, which collapse to GONE.
        distanceLabel.isInvisible = !distanceIsVisible

        veryEasyRunDifficultyTextView.setImageAndTint(
            veryEasyImage,
            veryEasyColor
        )
        easyRunDifficultyTextView.setImageAndTint(
            easyImage,
            easyColor
        )
        intermediateRunDifficultyTextView.setImageAndTint(
            intermediateImage,
            intermediateColor
        )
        expertRunDifficultyTextView.setImageAndTint(
            expertImage,
            expertColor
        )
        offPisteRunDifficultyTextView.setImageAndTint(
            offPisteImage,
            offPisteColor
        )

        veryEasyRunDifficultyTextView.isVisible = veryEasyIsVisible
        offPisteRunDifficultyTextView.isVisible = offPisteIsVisible

        // Counts are cleared only when all five are null; if any one is set, each row receives its
        // own count, so a missing tier gets a null count instead of being cleared.
        if (veryEasyRunCount == null && easyRunCount == null && intermediateRunCount == null && expertRunCount == null && offPisteRunCount == null) {
            veryEasyRunDifficultyTextView.clearCount()
            easyRunDifficultyTextView.clearCount()
            intermediateRunDifficultyTextView.clearCount()
            expertRunDifficultyTextView.clearCount()
            offPisteRunDifficultyTextView.clearCount()
        } else {
            veryEasyRunDifficultyTextView.count = veryEasyRunCount?.toInt()
            easyRunDifficultyTextView.count = easyRunCount?.toInt()
            intermediateRunDifficultyTextView.count = intermediateRunCount?.toInt()
            expertRunDifficultyTextView.count = expertRunCount?.toInt()
            offPisteRunDifficultyTextView.count = offPisteRunCount?.toInt()
        }

        val resources = root.resources
        // The real bar is drawn only if some count is above zero; all-null or all-zero counts (for
        // example five 0.0 values) fall through to the placeholder.
        if ((veryEasyRunCount ?: 0.0) > 0.0 ||
            (easyRunCount ?: 0.0) > 0.0 ||
            (intermediateRunCount ?: 0.0) > 0.0 ||
            (expertRunCount ?: 0.0) > 0.0 ||
            (offPisteRunCount ?: 0.0) > 0.0) {
            // Easy, intermediate and expert always get a segment, with weight 0.0 when null. Very
            // easy is put first and off-piste last only when they are non-null, even at zero, and
            // whatever their visibility flags. For example, counts of null, 4, 6, 2 and 0.0 give
            // four segments: 4, 6, 2 and 0.
            val segments = mutableListOf<DemService>(
                segment(ResourcesCompat.getColor(resources, easyColor, null), easyRunCount ?: 0.0),
                segment(ResourcesCompat.getColor(resources, intermediateColor, null), intermediateRunCount ?: 0.0),
                segment(ResourcesCompat.getColor(resources, expertColor, null), expertRunCount ?: 0.0)
            ).apply {
                veryEasyRunCount?.let {
                    add(0, segment(
                        ResourcesCompat.getColor(resources, veryEasyColor, null),
                        it
                    ))
                }
                offPisteRunCount?.let {
                    add(segment(
                        ResourcesCompat.getColor(resources, offPisteColor, null),
                        it
                    ))
                }
            }
            // toList() hands the bar a new read-only List rather than the mutable builder list.
            runDifficultyBarView.segments = segments.toList()
        } else {
            // No run counts yet: show an even placeholder bar
            runDifficultyBarView.segments = (
                listOf(
                    segment(ResourcesCompat.getColor(resources, easyColor, null), 1.0),
                    segment(ResourcesCompat.getColor(resources, intermediateColor, null), 1.0),
                    segment(ResourcesCompat.getColor(resources, expertColor, null), 1.0)
                )
            )
        }

        // The user totals use the metric type already set on their labels above.
        userVerticalLabel.value = userVertical
        userDistanceLabel.value = userDistance
        userRunDurationLabel.value = userRunDuration
        userLiftDurationLabel.value = userLiftDuration
        userAverageSpeedLabel.value = userAverageSpeed
        userTotalRunsLabel.value = userTotalRuns?.toDouble()
    }
}

/** One bar segment: the bar's segment type takes the value first. */
private fun segment(color: Int, value: Double): DemService = DemService(value, color)
