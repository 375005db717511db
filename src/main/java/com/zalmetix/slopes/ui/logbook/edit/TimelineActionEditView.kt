/*
 * A ConstraintLayout row for editing one timeline item, with a drag handle at each end. Touches on
 * the inner drag view become Listener callbacks: a start carrying the side picked from where the
 * finger landed, moves carrying pixel offsets, and an end when the tracked pointer lifts or the
 * gesture is cancelled. The chosen side also decides which handle animates taller while dragging
 * and back shorter afterwards. isActive switches between the editing look, with the active
 * background and visible drag view, and a background chosen by item type with the drag view
 * hidden.
 */
package com.zalmetix.slopes.ui.logbook.edit

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.R
import app.activity.Climb
import app.activity.Lift
import app.activity.Run
import app.activity.TimeSpan as TimelineItem
import com.zalmetix.slopes.databinding.ViewTimelineActionEditBinding
import com.zalmetix.slopes.ui.logbook.timeline.TimelineActionView
import com.google.android.material.card.MaterialCardView
import kotlin.math.roundToInt

class TimelineActionEditView : ConstraintLayout, View.OnTouchListener {
    interface Listener {
        fun onActionDragStart(side: Side)
        fun onActionDragMove(view: TimelineActionEditView, side: Side, movementPx: Int)
        fun onActionDragEnd()
    }

    enum class Side {
        LEFT, RIGHT
    }

    val actionView: View get() = binding.actionView
    val alertImageView: ImageView get() = binding.alertImageView
    var listener: Listener? = null
    /**
     * Must be assigned before isActive is set to false, because the inactive branch of
     * updateActiveState reads it; new() assigns it right after construction.
     */
    lateinit var timelineItem: TimelineItem

    private var lastTouchX = 0.0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var activeSide = Side.LEFT

    var isActive: Boolean = false
        set(value) {
            field = value
            updateActiveState()
        }

    /**
     * Property initializers run before each secondary constructor body, so the binding already
     * exists when the constructors attach the touch listener.
     */
    private val binding = ViewTimelineActionEditBinding.inflate(LayoutInflater.from(context), this)

    companion object {
        // Fractions of the constrained height used by a drag handle when idle and while dragged.
        private const val PERCENT_COLLAPSED = .5f
        private const val PERCENT_EXPANDED = .8f

        // Sets timelineItem before handing both the row and its inner action view to
        // TimelineActionView.configure.
        fun new(context: Context, timelineItem: TimelineItem): TimelineActionEditView {
            val view = TimelineActionEditView(context)
            view.timelineItem = timelineItem

            TimelineActionView.configure(view, view.actionView, timelineItem)
            return view
        }
    }

    constructor(context: Context) : super(context) {
        binding.dragView.setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.dragView.setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding.dragView.setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Sent on every event so that ancestors stop intercepting while the user drags a handle.
        v.parent.requestDisallowInterceptTouchEvent(true)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.getX(event.actionIndex)
                activePointerId = event.getPointerId(0)
                // The half of this view's width that the touch lands in picks the side; with width
                // 200, a touch at x=80 is LEFT and one at x=120 is RIGHT.
                activeSide = if (lastTouchX < width / 2.0) Side.LEFT else Side.RIGHT
                animateDragHandle(true)
                listener?.onActionDragStart(activeSide)
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                // Index -1 means the tracked pointer is not in this event, so the move is ignored.
                if (pointerIndex == -1) return true

                val x = event.getX(pointerIndex)
                val xMovement: Float = x - lastTouchX
                // The left side keeps its reference point; the right side follows the pointer
                lastTouchX =
                    if (activeSide == Side.LEFT) (x - xMovement) else x

                // On the LEFT side the offset is measured from the touch-down point, so going from
                // 40 to 50 and then to 60 reports 10 and then 20; on the RIGHT side each move
                // reports only the step since the last one, so 10 and then 10.
                listener?.onActionDragMove(this, activeSide, xMovement.roundToInt())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                animateDragHandle(false)
                listener?.onActionDragEnd()
            }
            // Lifting an extra finger leaves the drag running; only the tracked finger ends it.
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = event.actionIndex
                if (event.getPointerId(pointerIndex) != activePointerId) return true
                activePointerId = MotionEvent.INVALID_POINTER_ID
                animateDragHandle(false)
                listener?.onActionDragEnd()
            }
        }

        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true
    }

    private fun animateDragHandle(expand: Boolean) {
        // Relies on activeSide having been set on ACTION_DOWN, so the same handle that expanded is
        // the one collapsed later.
        val dragHandle = if (activeSide == Side.LEFT) binding.startDragHandle else binding.endDragHandle
        val layoutParams = dragHandle.layoutParams as LayoutParams?
        val animator = ValueAnimator.ofFloat(
            layoutParams!!.matchConstraintPercentHeight,
            if (expand) PERCENT_EXPANDED else PERCENT_COLLAPSED
        )
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { updateAnimation: ValueAnimator ->
            val params = dragHandle.layoutParams as LayoutParams?
            params!!.matchConstraintPercentHeight = updateAnimation.animatedValue as Float
            // Reassigning layoutParams is what makes the view lay out again with the new
            // percentage.
            dragHandle.layoutParams = params
        }
        animator.start()
    }

    private fun updateActiveState() = with(binding) {
        if (isActive) {
            actionView.setBackgroundResource(R.drawable.timeline_edit_action_active_background)
            dragView.visibility = View.VISIBLE

        } else {
            dragView.visibility = View.GONE

            // Item types other than Lift, Run and Climb keep whichever background they already
            // had.
            when (timelineItem) {
                is Lift -> actionView.setBackgroundResource(R.drawable.timeline_action_lift_background)
                is Run -> actionView.setBackgroundResource(R.drawable.timeline_action_run_background)
                is Climb -> actionView.setBackgroundResource(R.drawable.button_climb)
                else -> {}
            }
        }
    }
}
