/*
 * Shows the event the logbook is tied to: its logo loaded with Glide (falling back to a
 * placeholder on error), its description, a clickable root, and a title. The title is chosen by
 * comparing the current time with the event's start and end, each converted through
 * event.toInstant.
 */
package com.zalmetix.slopes.ui.event

import android.view.View.OnClickListener
import android.icu.text.RelativeDateTimeFormatter
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLogbookCurrentEventBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.vo.EventDetail
import formatting.DurationFormatter
import images.withErrorRes
import java.time.Duration
import java.time.Instant
import app.stats2.MetricType

@EpoxyModelClass
abstract class LogbookCurrentEventItem : BaseEpoxyModel<ItemLogbookCurrentEventBinding>() {

  @EpoxyAttribute
  lateinit var event: EventDetail

  @EpoxyAttribute
  lateinit var metricType: MetricType

  @EpoxyAttribute
  lateinit var clickListener: OnClickListener

  override fun bindView(binding: ItemLogbookCurrentEventBinding): Unit = with(binding) {
    val context = root.context

    Glide.with(root).load(event.logoUrl).withErrorRes(R.drawable.placeholder_carousel).into(icon)
    subtitle.text = event.description

    // Reading the clock once makes both comparisons test the same moment.
    val now = Instant.now()
    // Start is tested before end, so an event that has not begun reads as upcoming, with the time
    // until its start. One that has begun but not ended reads as current, with the time until its
    // end, and anything else reads as past. Both durations run forward from now, which is why both
    // use Direction.NEXT.
    title.text = when {
      // Now - future is NEXT
      event.toInstant(event.startsAt).isAfter(now) -> {
        val duration = Duration.between(now, event.toInstant(event.startsAt))
        context.resources.getString(
            R.string.logbook_event_upcoming,
            DurationFormatter.formatRelativeTime(duration, RelativeDateTimeFormatter.Direction.NEXT),
        )

      }
      // Now - future is NEXT
      event.toInstant(event.endsAt).isAfter(now) -> {
        val duration = Duration.between(now, event.toInstant(event.endsAt))
        context.resources.getString(
            R.string.logbook_event_current,
            DurationFormatter.formatRelativeTime(duration, RelativeDateTimeFormatter.Direction.NEXT),
        )
      }

      else -> context.resources.getString(R.string.logbook_event_past)
    }

    root.setOnClickListener(clickListener)
  }

  override fun getDefaultLayout(): Int = R.layout.item_logbook_current_event
}
