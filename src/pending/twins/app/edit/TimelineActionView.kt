/*
 * This ConstraintLayout row shows one TimeSpan in a timeline editor, and its drag handle lets the
 * selected item's start or end edge be dragged. onTouch picks the pressed half of the view,
 * animates the matching handle and records the item's times before the drag. It then forwards each
 * horizontal move to the listener, cast to TimelineEditorScrollView, and ends the drag on release
 * or cancel. setActive switches between the selected look, with the handle shown, and a background
 * chosen by whether the item is a Lift, Run or Climb.
 */
package app.edit

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.activity.Climb
import app.activity.Lift
import app.activity.Run
import app.activity.TimeSpan
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTimelineActionEditBinding
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView
import com.google.android.gms.internal.measurement.g2_2

class TimelineActionView(
        context: Context
) : ConstraintLayout(context), View.OnTouchListener {

    /**
     * This binding is created in init, and every view lookup goes through it.
     */
    private val binding: ViewTimelineActionEditBinding
    /**
     * This is the reference X that ACTION_MOVE subtracts from the current position to get dx.
     */
    private var lastTouchX = 0f
    /**
     * This holds the id of the finger that started the drag. INVALID_POINTER_ID means no drag is
     * in progress.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * The edge is fixed at ACTION_DOWN and read by animateHandle and the move handling.
     */
    private var side = Side.LEFT

    /**
     * This must be assigned before setActive(false), which reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timelineItem: TimeSpan
    var listener: TimelineActionListener? = null

    init {
        // Inflating with this view as root attaches the layout's children here, so bind(this) can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_timeline_action_edit, this)
        binding = ViewTimelineActionEditBinding.bind(this)

        activePointerId = MotionEvent.INVALID_POINTER_ID
        side = Side.LEFT
        // Only the drag handle feeds onTouch.
        binding.dragHandle.setOnTouchListener(this)
        binding.durationTextView.setLinkedView(binding.numberOfTypeTextView)
    }

    private fun setTextColor(@ColorRes colorRes: Int) {
        // The color is resolved with a null theme and applied to both text views.
        listOf(binding.numberOfTypeTextView,
                binding.durationTextView
        ).forEach { textview ->
            textview.setTextColor(binding.root.resources.getColor(colorRes, null))
        }
    }

    fun getActionView(): View = binding.actionView
    fun getDurationTextView(): TextView = binding.durationTextView
    fun getNumberOfTypeTextView(): TextView = binding.numberOfTypeTextView
    fun getAlertImageView(): ImageView = binding.alertImageView

    private fun animateHandle(active: Boolean) {

        // This picks the handle on the side chosen at ACTION_DOWN. It animates that handle's S
        // value from its current value to 0.8 when active or 0.5 when released, updating the
        // layout params on every frame.
        val handleView = if (side == Side.LEFT) binding.leftHandle else binding.rightHandle
        val handlePercent = (handleView.layoutParams as ConstraintLayout.LayoutParams).S

        ValueAnimator.ofFloat(handlePercent, if (active) 0.8f else 0.5f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                val biasPercent = animation.animatedValue as Float
                handleView.updateLayoutParams<ConstraintLayout.LayoutParams> { S = biasPercent }
            }
            start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // This keeps parent views, such as the scroll view, from taking over the gesture while the
        // handle is dragged.
        v.parent.requestDisallowInterceptTouchEvent(true)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {

                val pointerIndex = event.actionIndex

                // Remember where we started
                lastTouchX = event.getX(pointerIndex)
                activePointerId = event.getPointerId(0)

                // Touches left of the midpoint grab the left edge. On a 200 px wide view, x = 80
                // gives LEFT and x = 120 gives RIGHT.
                side = if (lastTouchX < width / 2.0) Side.LEFT else Side.RIGHT

                animateHandle(true)

                (listener as TimelineEditorScrollView?)?.let { scrollView ->
                    val selectedView = scrollView.selectedActionView
                    // Without a selected view, no start times are stored and no edge drag begins,
                    // though the handle still animates.
                    if (selectedView != null) {
                        // Keep the times of the selected item from before the drag
                        scrollView.dragStartTimes = TimeRange(
                                scrollView.timeAtPosition(selectedView.left).epochSecond,
                                scrollView.timeAtPosition(selectedView.right).epochSecond
                        )
                        // The cursor is hidden for the drag. Through the fragment, any running
                        // camera animation is cancelled and TimelineEditEvent(null, 0) is sent to
                        // the view model, all before startEdgeDrag.
                        scrollView.binding.cursorView.visibility = View.INVISIBLE
                        (scrollView.editorListener as TimelineEditorFragment?)?.let { fragment ->
                            fragment.mapHelper?.mapController?.cameraAnimator?.cancel()
                            fragment.viewModel.handle(TimelineEditEvent(null, 0))
                        }
                        scrollView.startEdgeDrag(selectedView, side)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Find the index of the active pointer and fetch its position
                val pointerIndex = event.findPointerIndex(activePointerId)
                // A result of -1 means the tracked pointer is not in this event, so the move is
                // consumed without effect.
                if (pointerIndex == -1) return true
                val x = event.getX(pointerIndex)

                // Calculate the distance moved
                val dx = x - lastTouchX

                // For LEFT, x - dx equals the old lastTouchX, so the reference stays at the press
                // point: pressing at 50 and moving to 60 then 70 gives dx 10 then 20. For RIGHT
                // the reference follows x, so dx is the step since the last event.
                lastTouchX = if (side == Side.LEFT) x - dx else x

                (listener as TimelineEditorScrollView?)?.let { scrollView ->
                    val distance = d_2.L(dx)
                    val container = scrollView.binding.actionsLayout
                    // Only the selected item can be resized, against its neighbour on the dragged side
                    if (this == scrollView.selectedActionView) {
                        when (side) {
                            // The neighbour is the child one index after this view for RIGHT and
                            // one before it for LEFT in actionsLayout, looked up through g2_2.A.
                            // The distance is dx passed through d_2.L.
                            Side.RIGHT -> scrollView.dragEdge(this, Side.RIGHT, g2_2.A(container, container.indexOfChild(this) + 1), distance)
                            Side.LEFT -> scrollView.dragEdge(this, Side.LEFT, g2_2.A(container, container.indexOfChild(this) - 1), distance)
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // UP, CANCEL and POINTER_UP of the dragging finger all end the drag the same way: clear the pointer,
                // relax the handle, notify endDrag.
                activePointerId = MotionEvent.INVALID_POINTER_ID

                animateHandle(false)

                (listener as TimelineEditorScrollView?)?.endDrag()
            }
            MotionEvent.ACTION_POINTER_UP -> {

                val pointerIndex = event.actionIndex
                // A secondary finger lifting leaves the drag running; only the tracked pointer
                // ends it.
                if (event.getPointerId(pointerIndex) != activePointerId) return true

                activePointerId = MotionEvent.INVALID_POINTER_ID

                animateHandle(false)

                (listener as TimelineEditorScrollView?)?.endDrag()
            }
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID

                animateHandle(false)

                (listener as TimelineEditorScrollView?)?.endDrag()
            }
        }
        // Every event is consumed so the handle keeps receiving the rest of the gesture.
        return true
    }

    /**
     * When inactive, a TimeSpan that is none of Lift, Run or Climb keeps its current background,
     * while the handle is hidden and the text turns light.
     */
    fun setActive(isActive: Boolean) {
        if (isActive) {
            binding.dragHandle.visibility = View.VISIBLE
            binding.actionView.setBackgroundResource(R.drawable.button_active)
            setTextColor(R.color.body_text_active)
        } else {
            binding.dragHandle.visibility = View.GONE
            when (timelineItem) {
                is Lift -> binding.actionView.setBackgroundResource(R.drawable.button_lift)
                is Run -> binding.actionView.setBackgroundResource(R.drawable.button_run)
                is Climb -> binding.actionView.setBackgroundResource(R.drawable.button_climb)
            }
            setTextColor(R.color.body_text_light)
        }
    }
}
