/*
 * Epoxy model for one recorded run row. bindView sets the metric type on the four gradient and
 * distance labels and switches the vertical label for uphill runs. It then builds a title from the
 * run name followed by a smaller teal start time. Finally it fills the five stat labels from the
 * segment and applies the redacted flag to each of them.
 */
package com.zalmetix.slopes.ui.record.active

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.zalmetix.slopes.recording.processor.Segment as SegmentTracker2
import app.stats2.MetricType
import app.util7.CommonUtils
import app.util7.TimeFormatter
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemRecordingRunBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.StatLabel
import java.time.Instant
import java.time.ZoneId

@EpoxyModelClass
abstract class RecordingRunItem : BaseEpoxyModel<ItemRecordingRunBinding>() {

    @EpoxyAttribute
    var isUphill = false

    @EpoxyAttribute
    var inProgress = false

    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    lateinit var slopesTimeFormatter: TimeFormatter

    @EpoxyAttribute
    var runNumber = -1

    @EpoxyAttribute
    lateinit var run: SegmentTracker2

    @EpoxyAttribute
    lateinit var zoneId: ZoneId

    @EpoxyAttribute
    var redacted = false

    override fun bindView(holder: ItemRecordingRunBinding) {
        val labels = arrayOf<StatLabel?>(
            holder.vertical,
            holder.distance,
            holder.maxGradient,
            holder.averageGradient
        )
        for (label in labels) {
            label?.metricType = metricType
        }
        val resources = holder.root.resources

        holder.vertical.type = when {
            isUphill -> StatLabel.Type.VERTICAL_UPHILL
            else -> StatLabel.Type.VERTICAL
        }

        holder.vertical.customTypeText = when {
            isUphill -> resources.getString(R.string.vertical_gradient_label_uphill)
            else -> null
        }

        // Run name
        val sb = SpannableStringBuilder()
        // Runs still in progress show a title without a number. Finished runs are numbered from a
        // zero-based runNumber, so runNumber 0 shows as run 1.
        if (inProgress && isUphill) {
            sb.append(resources.getString(R.string.uphill_run_title_in_progress))
        } else if (inProgress) {
            sb.append(resources.getString(R.string.run_title_in_progress))
        } else if (isUphill) {
            sb.append(resources.getString(R.string.uphill_run_title, runNumber + 1))
        } else {
            sb.append(resources.getString(R.string.run_title, runNumber + 1))
        }
        // Two spaces separate the name from the time. The spans start after them, so the spaces
        // keep the title's normal size and colour.
        sb.append(" ")
        sb.append(" ")

        val sizeSpan = RelativeSizeSpan(.75f)
        val caretPositionStart = sb.length

        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.slopesTealTextColor, null))
        val colorSpanStart = sb.length

        // A segment without a recommended start time shows the current time in the given zone
        // instead.
        val time = (run.recommendedStartTime ?: Instant.now()).atZone(zoneId)

        sb.append(slopesTimeFormatter.formatTime(time, false))

        // Both spans cover only the time text, from the end of the spaces to the end of the
        // builder, colouring it teal and shrinking it to 75 percent.
        sb.setSpan(colorSpan, colorSpanStart, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.setSpan(sizeSpan, caretPositionStart, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        holder.title.text = SpannedString(sb)

        holder.vertical.value = run.altitudeRange
        holder.distance.value = run.totalDistance
        holder.maxGradient.value = run.maxGradient
        holder.averageGradient.value = run.averageGradient
        holder.duration.value = CommonUtils.toSeconds(run.duration)

        // Unlike the metric type loop, this list includes duration, so redaction covers all five
        // stats.
        listOf<StatLabel>(
            holder.vertical,
            holder.distance,
            holder.maxGradient,
            holder.averageGradient,
            holder.duration
        ).forEach {
            it.setRedacted(redacted)
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_recording_run
}
