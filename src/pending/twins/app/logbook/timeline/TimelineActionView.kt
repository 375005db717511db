/*
 * Draws one timeline item as a view whose detail area can be dragged sideways by a handle at
 * either end. A touch picks the left or right handle by which half of the view it lands in,
 * animates that handle out, and reports drag start, pixel moves and drag end to the listener,
 * tracking only the first pointer. setActive switches between a highlighted look with the detail
 * showing and a per-type background with it hidden.
 */
package app.logbook.timeline

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTimelineActionEditBinding
import app.activity2.TimelineItem
import app.activity2.LiftAction
import app.activity2.RunAction
import app.activity2.Climb
import app.logbook.timeline.Side
import app.logbook.timeline.TimelineActionListener
import kotlin.math.roundToInt

class TimelineActionView @JvmOverloads constructor(
    context: Context,
) : ConstraintLayout(context), View.OnTouchListener {
    private val binding: ViewTimelineActionEditBinding

    var listener: TimelineActionListener? = null
    /**
     * Must be set before setActive(false) or getTimelineItem runs, or the lateinit access throws.
     */
    lateinit var timelineItem: TimelineItem

    private var lastX: Float = 0f

    /**
     * Holds the tracked pointer, or INVALID_POINTER_ID when no drag is active.
     */
    private var pointerId: Int
    private var side: Side

    init {
        LayoutInflater.from(context).inflate(R.layout.view_timeline_action_edit, this)
        binding = ViewTimelineActionEditBinding.bind(this)

        pointerId = MotionEvent.INVALID_POINTER_ID
        side = Side.LEFT


        binding.detailView.setOnTouchListener(this)

        binding.durationTextView.setLinkedView(binding.numberOfTypeTextView)

    }

    fun getActionView(): View {
        return binding.actionView
    }

    fun getAlertImageView(): ImageView {
        return binding.alertImageView
    }

    fun getDurationTextView(): TextView {
        return binding.durationTextView
    }

    fun getNumberOfTypeTextView(): TextView {
        return binding.numberOfTypeTextView
    }

    @JvmName("getTimelineItemValue")
    fun getTimelineItem(): TimelineItem {
        return timelineItem
    }

    @JvmName("setTimelineItemValue")
    fun setTimelineItem(timelineItem: TimelineItem) {
        this.timelineItem = timelineItem
    }


    /**
     * Moves the current side's handle along its ConstraintLayout horizontal bias from its present
     * value to 0.8 or 0.5; reassigning layoutParams on each frame makes the new bias take effect.
     * It reads side when called, so side must already be set.
     */
    private fun animateHandle(extended: Boolean) {
        val handleView = if (side == Side.LEFT) binding.leftTouchTarget else binding.rightTouchTarget
        val lp = handleView.layoutParams as LayoutParams

        ValueAnimator.ofFloat(lp.horizontalBias, if (extended) HANDLE_BIAS_EXTENDED else HANDLE_BIAS_COLLAPSED).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                lp.horizontalBias = value
                handleView.layoutParams = lp
            }
        }.start()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Stops parents from intercepting, so a scrolling parent cannot take over the gesture
        // mid-drag.
        v.parent.requestDisallowInterceptTouchEvent(true)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pointerIndex = event.actionIndex
                lastX = event.getX(pointerIndex)
                pointerId = event.getPointerId(0)


                // For a view 300 wide, x below 150 picks LEFT and 150 or more picks RIGHT.
                side = if (lastX < width / 2.0) Side.LEFT else Side.RIGHT


                animateHandle(true)

                listener?.onHandleBeginDrag(side)

            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pointerId = MotionEvent.INVALID_POINTER_ID

                animateHandle(false)

                listener?.onHandleEndDrag()

            }
            MotionEvent.ACTION_MOVE -> {
                // Gives -1 when the tracked pointer is absent, including after a release made it
                // invalid, and the move is then dropped.
                val index = event.findPointerIndex(pointerId)
                if (index == -1) {
                } else {
                    val x = event.getX(index)

                    val dX = x - lastX

                    // Dragging the left handle keeps the anchor at the previous position
                    lastX = if (side == Side.LEFT) x - dX else x

                    // For a down at x=10 and moves to 14 then 20, the left side reports 4 then 10
                    // (distance from the down point), while the right side reports 4 then 6 (step
                    // since the last move).
                    listener?.onHandleMove(this, dX.roundToInt(), side)
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Not allowing more than one pointer to interact. Only care about the first one.
            }
            // Only lifting the tracked pointer ends the drag; lifting any other finger changes
            // nothing.
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = event.actionIndex
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == this.pointerId) {
                    // We were tracking the released pointer. Cancel this drag
                    this.pointerId = MotionEvent.INVALID_POINTER_ID

                    animateHandle(false)

                    listener?.onHandleEndDrag()
                }
            }

        }
        // Returning true consumes every event, so the detail view's own touch handling never runs.
        return true
    }

    /**
     * Inactive picks the background by whether timelineItem is a LiftAction, RunAction or Climb;
     * any other type keeps its current background.
     */
    fun setActive(active: Boolean) {
        if (active) {
            binding.detailView.visibility = View.VISIBLE
            binding.actionView.setBackgroundResource(R.drawable.timeline_view_active)
            setTextColor(R.color.white)
        } else {
            binding.detailView.visibility = View.GONE

            when (timelineItem) {
                is LiftAction -> binding.actionView.setBackgroundResource(R.drawable.timeline_lift_end)
                is RunAction -> binding.actionView.setBackgroundResource(R.drawable.timeline_run_end)
                is Climb -> binding.actionView.setBackgroundResource(R.drawable.timeline_climb_end)
                else -> {}
            }

            setTextColor(R.color.black)
        }
    }

    private fun setTextColor(@ColorRes color: Int) {
        listOf(binding.numberOfTypeTextView, binding.durationTextView).forEach {
            it.setTextColor(
                binding.root.resources.getColor(
                    color,
                    null
                )
            )
        }
    }



    /**
     * Handle horizontal bias while dragged out and at rest.
     */
    companion object {
        private const val HANDLE_BIAS_EXTENDED = 0.8f
        private const val HANDLE_BIAS_COLLAPSED = 0.5f
    }
}
