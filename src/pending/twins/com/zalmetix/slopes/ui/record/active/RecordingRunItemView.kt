/*
 * Row view showing one recorded run's title, start time and metrics, kept current from a
 * RecordingService. The caller sets slopesTimeFormatter, metricType, recordingService, index and
 * forLastRun, then calls postBindSetup. That call gives the metric type to the four metric labels,
 * subscribes to service events on the main thread and draws once. Each MetricsUpdated event
 * redraws from recordingService.runs, and recycleView drops the service and disposes the
 * subscription so a reused view stops updating.
 */
package com.zalmetix.slopes.ui.record.active

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewRecordingRunItemBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.util.DistanceMetricType
import com.zalmetix.slopes.util.SlopesTimeFormatter
import com.zalmetix.slopes.util.getPreciseSeconds
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.Instant
import java.time.ZoneId

class RecordingRunItemView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    lateinit var slopesTimeFormatter: SlopesTimeFormatter

    lateinit var metricType: DistanceMetricType

    private lateinit var binding: ViewRecordingRunItemBinding

    var recordingService: RecordingService? = null
    private var eventsDisposable: Disposable? = null

    /**
     * Position in recordingService.runs. The default of -1 matches no run, so updateValues draws
     * nothing until a real index is set.
     */
    var index: Int = -1
    var forLastRun: Boolean = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewRecordingRunItemBinding.bind(this)
    }

    fun postBindSetup() {
        val labels = listOf(
            binding.totalVerticalLabel,
            binding.totalDistanceLabel,
            binding.topSpeedLabel,
            binding.avgSpeedLabel
        )
        labels.forEach { it.metricType = this.metricType }
        // Events are moved onto the main thread because updateValues writes to views. With no
        // service, no subscription is made.
        eventsDisposable = recordingService
            ?.events
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                when (it) {
                    is RecordingService.Event.MetricsUpdated -> updateValues()
                    else -> Unit
                }
            }
        // Draws right away instead of waiting for the first MetricsUpdated event.
        updateValues()
    }

    /**
     * Without the dispose, events from the old service would keep redrawing this view after it is
     * rebound to another run.
     */
    fun recycleView() {
        recordingService = null
        eventsDisposable?.dispose()
    }


    private fun updateValues() {
        // Returns without changes when there is no service or no run at index, so the view keeps
        // its previous text.
        val runs = recordingService?.runs ?: return
        val run = runs.getOrNull(index) ?: return

        // Title Text View
        binding.titleTextView.apply {
            val title = SpannableStringBuilder().apply {
                if (forLastRun) {
                    append(resources.getString(R.string.title_last_run))
                } else {
                    // The title is 1-based: index 0 shows as run 1.
                    append(resources.getString(R.string.title_nth_run, index + 1))
                }
                append(" ")
                append(" ")
                // Both spans start at the same offset, right after the two spaces. For example, a
                // 10-character title plus 2 spaces puts the start at offset 12, and the spans
                // cover only the appended time.
                val sizeStart = this.length
                val sizeSpan = RelativeSizeSpan(0.75f)

                val colorStart = this.length
                val colorSpan = ForegroundColorSpan(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.onLightSecondary,
                        null
                    )
                )
                // A run with no start shows the current time, in the service's zone or else the
                // device's zone.
                val start = run.start ?: Instant.now()
                val zone = recordingService?.zoneId ?: ZoneId.systemDefault()
                val startTime = start.atZone(zone)
                append(slopesTimeFormatter.format(startTime))
                setSpan(colorSpan, colorStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(sizeSpan, sizeStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            }
            text = SpannedString(title)
        }
        binding.totalVerticalLabel.value = run.vertical
        binding.totalDistanceLabel.value = run.distanceTraveled
        binding.topSpeedLabel.value = run.maxSpeed
        binding.avgSpeedLabel.value = run.avgSpeed
        binding.durationLabel.value = run.duration.getPreciseSeconds()
    }

}
