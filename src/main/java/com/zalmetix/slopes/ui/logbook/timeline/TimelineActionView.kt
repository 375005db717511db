/*
 * Builds one cell of a logbook timeline: a ConstraintLayout that inflates its own children and
 * exposes the number label and action view. The companion's new creates the view, stores the item,
 * sets equal top and bottom margins on the action view, then calls configure. configure picks
 * backgrounds by item kind. Empty items get a flat action view, with the outer view rounded at a
 * start or end corner. Lift and run items get a flat outer view and a kind-specific drawable on
 * the action view. configure takes plain View parameters, so callers can pass any pair of views to
 * style.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.zalmetix.slopes.data.TimelineItem
import com.zalmetix.slopes.databinding.ViewTimelineActionBinding
import com.zalmetix.slopes.ui.R

open class TimelineActionView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflating with this as parent attaches the children directly; the initializer runs after
     * whichever super constructor was used, so all three constructors get them.
     */
    private val binding = ViewTimelineActionBinding.inflate(LayoutInflater.from(context), this)

    val numberLabel: TextView
        get() = binding.numberLabel
    
    val actionView: View
        get() = binding.actionView
    
    /**
     * Assigned by new; reading it on a view built another way before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timelineItem: TimelineItem

    companion object {

        fun new(context: Context, timelineItem: TimelineItem, verticalMargin: Int): TimelineActionView {
            val timelineActionView = TimelineActionView(context)
            timelineActionView.timelineItem = timelineItem

            timelineActionView.actionView.apply {
                // The cast holds because the action view is a ConstraintLayout child, whose params
                // extend MarginLayoutParams; reassigning them below makes the view request a fresh
                // layout.
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = verticalMargin
                params.bottomMargin = verticalMargin
                layoutParams = params
            }

            TimelineActionView.configure(timelineActionView, timelineActionView.actionView, timelineItem)

            return timelineActionView
        }
        
        fun configure(timelineActionView: View, actionView: View, timelineItem: TimelineItem) {
            // A single color, resolved without a theme, is shared by every branch below.
            val timelineColor =  ResourcesCompat.getColor(timelineActionView.resources, R.color.timeline_items_background, null)

            when (timelineItem) {
                is TimelineItem.Empty -> {
                    // Only START and END receive corner drawables; any other position falls to
                    // else and is drawn as a flat strip.
                    when (timelineItem.position) {
                        TimelineItem.Empty.Position.START -> {
                            timelineActionView.setBackgroundResource(com.zalmetix.slopes.R.drawable.timeline_left_corner_background)
                            actionView.setBackgroundColor(timelineColor)
                        }
                        TimelineItem.Empty.Position.END -> {
                            timelineActionView.setBackgroundResource(com.zalmetix.slopes.R.drawable.timeline_right_corner_background)
                            actionView.setBackgroundColor(timelineColor)
                        }
                        else -> {
                            timelineActionView.setBackgroundColor(timelineColor)
                            actionView.setBackgroundColor(timelineColor)
                        }
                    }
                }
                is TimelineItem.Lift -> {
                    // For lifts and runs the outer view stays flat and only the action view
                    // carries the kind's drawable.
                    timelineActionView.setBackgroundColor(timelineColor)
                    actionView.setBackgroundResource(com.zalmetix.slopes.R.drawable.timeline_action_lift_background)
                }
                is TimelineItem.Run -> {
                    timelineActionView.setBackgroundColor(timelineColor)
                    actionView.setBackgroundResource(com.zalmetix.slopes.R.drawable.timeline_action_run_background)

                }
                
            }

        }
    }

}
