package com.zalmetix.slopes.ui.logbook.edit

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.activity.Empty
import app.activity.TimeSpan
import app.util2.AppUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTimelineActionEditBinding
import com.zalmetix.slopes.databinding.ViewTimelineEditorScrollBinding
import com.zalmetix.slopes.ui.logbook.timeline.TimelineActionView

/* The timeline editor's views by the role the editor gives them. */
val ViewTimelineEditorScrollBinding.fifthGuideline: Guideline get() = guideline
val ViewTimelineEditorScrollBinding.sixthGuideline: Guideline get() = guideline2
val ViewTimelineEditorScrollBinding.seventhGuideline: Guideline get() = guideline3
val ViewTimelineActionEditBinding.dragView: View get() = layout
val ViewTimelineActionEditBinding.startDragHandle: View get() = primaryCard
val ViewTimelineActionEditBinding.endDragHandle: View get() = secondaryCard
val ViewTimelineActionEditBinding.alertImageView: ImageView get() = iconView
val TimelineActionEditView.numberOfTypeTextView: TextView get() = ViewCompat.requireViewById(this, R.id.primaryText)
val TimelineActionEditView.durationTextView: TextView get() = ViewCompat.requireViewById(this, R.id.secondaryText)

fun TimelineActionEditView.setActive(active: Boolean) {
    isActive = active
}

/** What a timeline action view reports its edge drags to. */
typealias TimelineActionListener = TimelineActionEditView.Listener

/** Styles a timeline section's row: empty stretches in the timeline colour, actions by kind. */
fun TimelineActionView.Companion.configure(timelineActionView: View, actionView: View, timelineItem: TimeSpan) {
    if (timelineItem is Empty) {
        val color = ResourcesCompat.getColor(timelineActionView.resources, R.color.timeline_items_background, null)
        timelineActionView.setBackgroundColor(color)
        actionView.setBackgroundColor(color)
    } else {
        (timelineActionView as TimelineActionEditView).isActive = false
    }
}

/** A timeline editor row for [item]; empty stretches take [emptyColor]. */
fun AppUtils.createTimelineItemView(context: Context, item: TimeSpan, emptyColor: Int): TimelineActionEditView {
    val view = TimelineActionEditView.new(context, item)
    if (item is Empty) view.actionView.setBackgroundColor(emptyColor)
    return view
}
