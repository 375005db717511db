/*
 * Row of equal progress bars, one per story segment, drawn in onDraw. Earlier segments are full,
 * the current one is filled by segmentProgress, and later ones show only the track. startSegment
 * drives a linear ValueAnimator that updates segmentProgress and reports the index through
 * onSegmentComplete when it finishes. Cancelling, detaching or having system animations off stops
 * that report. pause and resume act on the running animator.
 */
package com.zalmetix.slopes.ui.highlights

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import com.zalmetix.slopes.R

class StoryProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Setting the count restarts the row at segment 0 with nothing filled.
     */
    var segmentCount: Int = 0
        set(value) {
            field = value
            currentSegment = 0
            segmentProgress = 0f
            invalidate()
        }

    // Public callback
    var onSegmentComplete: ((Int) -> Unit)? = null

    private var animator: ValueAnimator? = null
    var currentSegment: Int = 0
    var segmentProgress: Float = INITIAL_PROGRESS.toFloat() // fraction of the current segment
    private var paused: Boolean = false  // set by pause() and resume()
    private var detached = false
    /** True while the view is off the window; a posted segment completion then leaves it alone. */
    val isDetached: Boolean get() = detached

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x4DFFFFFF
        style = Paint.Style.FILL
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.colorAccent)
        style = Paint.Style.FILL
    }

    /**
     * Gap and height are in dp, converted to pixels once with the screen density.
     */
    private val segmentGap = 4 * resources.displayMetrics.density
    private val barHeight = 3 * resources.displayMetrics.density

    // Whether system animations are enabled
    private val animationsEnabled = try {
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
    } catch (_: Exception) { true }

    init {
        setWillNotDraw(false)
    }

    /**
     * Pausing twice has no extra effect, and neither does resuming twice; startSegment clears the
     * paused state, so its new animator always runs.
     */
    fun pause() {
        if (!animationsEnabled) return // No timers to pause
        if (paused) return
        paused = true
        animator?.pause()
    }

    fun resume() {
        if (!animationsEnabled) return // No timers to resume
        if (!paused) return
        paused = false
        animator?.resume()
    }

    /**
     * Fills segment [index] over [durationMs]; once full, [onSegmentComplete] gets the index. With
     * animations off the segment stays empty and the user moves on by tapping.
     */
    fun startSegment(index: Int, durationMs: Long) {
        // Cancelling first marks the old animator as cancelled, so its end callback can't report a
        // segment the user has already left.
        animator?.cancel()
        currentSegment = index
        segmentProgress = 0f
        paused = false
        invalidate()
        if (!animationsEnabled) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs
            interpolator = android.view.animation.LinearInterpolator()
            addUpdateListener { segmentProgress = it.animatedValue as Float; invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this flag
                // is what separates a natural finish from a cancel.
                var cancelled = false
                override fun onAnimationCancel(animation: Animator) { cancelled = true }
                override fun onAnimationEnd(animation: Animator) { if (!cancelled && !detached) onSegmentComplete?.invoke(index) }
            })
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
    }

    /**
     * Dropping the animator here means nothing keeps running or calls back while the view is off
     * screen; the next startSegment creates a new one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (segmentCount == 0) return

        // Each segment occupies an equal share of width
        val totalGap = segmentGap * (segmentCount - 1)
        // For example, width 300px at density 1 with 3 segments gives a total gap of 8, a segment
        // width of about 97.3, and starts at 0, about 101.3 and about 202.7.
        val segmentWidth = (width - totalGap) / segmentCount

        for (i in 0 until segmentCount) {
            val startX = (segmentWidth + segmentGap) * i
            val endX = startX + segmentWidth
            // Half the view height serves as the corner radius, while every bar is drawn from the
            // top down to barHeight.
            val cy = height / 2f

            // Draw track (unfilled bar)
            canvas.drawRoundRect(startX, 0f, endX, barHeight, cy, cy, trackPaint)

            // An index at or past segmentCount leaves every bar drawn full.
            if (i < currentSegment) {
                canvas.drawRoundRect(startX, 0f, endX, barHeight, cy, cy, progressPaint)
            } else if (i == currentSegment) {
                canvas.drawRoundRect(
                    startX, 0f,
                    startX + segmentProgress * segmentWidth, barHeight,
                    cy, cy,
                    progressPaint
                )
            }
        }
    }

    companion object {
        const val INITIAL_PROGRESS = 0
    }
}
