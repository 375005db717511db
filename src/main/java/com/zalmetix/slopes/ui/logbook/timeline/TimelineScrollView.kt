/*
 * Shows a logbook timeline as a horizontal strip of TimelineActionView children in
 * binding.container, sized from each item's duration, and drives the strip by scrolling it.
 * setData stores the TimelineData and posts runSetData, which rebuilds the children with widths
 * taken from the WidthStyle and currentMode, flanked by end caps. Playback is an AnimatorSet of
 * scrollX animators that playFromScrollPosition builds and keeps in currentAnimator; touches,
 * speed changes and mode transitions cancel it, and the last two restart it from the current
 * scroll position. createModeTransition animates child widths, corners and alpha between the
 * overview and detail minute widths, and assigns currentMode only when that set ends. Scroll
 * changes are coalesced through a main-thread handler into one listener.onScroll call per posted
 * message.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import app.activity.ActionTimeRange
import app.activity.Climb
import app.activity.EmptyAction
import app.activity.Lift
import app.activity.Position
import app.activity.Run
import app.activity.TimeSpan
import app.activity.TimelineData
import app.util5.dpToPx
import app.logbook.timeline.PlaybackSpeed
import app.logbook.timeline.PlaybackState
import app.logbook.timeline2.TimelineActionView
import app.logbook.timeline.TimelineListener
import app.logbook.timeline2.AnchorSide
import app.records.HeartRateDetails
import app.theme.isDarkMode
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Property
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTimelineScrollBinding
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment.Mode
import java.time.Instant
import kotlin.math.roundToInt

/**
 * The view registers itself as its own scroll and touch listener in init, so a later
 * setOnScrollChangeListener or setOnTouchListener call from outside replaces those hooks.
 */
class TimelineScrollView(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs), View.OnScrollChangeListener, View.OnTouchListener {

    val binding = ViewTimelineScrollBinding.inflate(
        LayoutInflater.from(context), this@TimelineScrollView
    )

    /**
     * Chosen by the integer at styleable index 2, which is used as an ordinal: 0 gives TIME, which
     * is also the default, and 1 gives FIXED.
     */
    enum class WidthStyle {
        TIME, FIXED
    }

    private val widthStyle: WidthStyle
    /**
     * This is a getter, so it is recomputed on each read. It is the pixel width given to the START
     * and END placeholders and used as the scroll offset by the nudge, mode-transition and
     * time-to-position math.
     */
    private val endCapWidth get() = when(widthStyle) {
        WidthStyle.TIME -> resources.dpToPx(48f)
        WidthStyle.FIXED -> resources.getDimensionPixelSize(R.dimen.default_item_width).toFloat()
    }
    private val itemMargin: Int
    private val itemColor: Int

    var listener: TimelineListener? = null
    var timelineData: TimelineData? = null
    private var heartRateData: HeartRateDetails? = null
    var currentMode = Mode.OVERVIEW
    private var currentAnimator: AnimatorSet? = null
    val overviewMinuteWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
    )
    val detailMinuteWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics
    )
    /**
     * When true, coalesced scroll positions are still recorded but are not reported to
     * listener.onScroll.
     */
    var suppressScrollSync: Boolean = false

    var playbackState = PlaybackState.STOPPED
    private val scrollHandler = Handler(Looper.getMainLooper())
    /**
     * Coalescing flag: it stays true while scrollRunnable is queued, so a burst of scroll changes
     * posts only one runnable, and that runnable reports the latest lastScrollX.
     */
    private var pendingUpdate = false
    var lastScrollX = 0
    var scrollUpdatePosted = false
    private val scrollRunnable = Runnable {
        scrollUpdatePosted = false
        if (!suppressScrollSync) {
            listener?.onScroll(lastScrollX)
        }
    }
    /**
     * When true, playback treats Lift items like gaps and jumps over them; when false, Lifts are
     * played like Runs and Climbs.
     */
    var includeGapItems = true

    var playbackSpeed: PlaybackSpeed = PlaybackSpeed.NORMAL
        set(newSpeed) {
            val oldSpeed = field
            field = newSpeed
            if (oldSpeed != newSpeed && playbackState == PlaybackState.PLAYING) {
                // The listeners are removed before cancelling because cancel ends the set, and the
                // end callback would otherwise set STOPPED and call onStop even though playback
                // continues at the new speed.
                currentAnimator?.removeAllListeners()
                cancelAnimation()
                playFromScrollPosition()
            }
        }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TimelineScrollView, 0, 0)
        // Index 0 holds the vertical item margin and index 1 the item background colour; both fall
        // back to app resources when the attribute is absent.
        widthStyle = WidthStyle.entries.toTypedArray()[attributes.getInt(2, 0)]
        itemMargin = attributes.getDimensionPixelSize(
            0, attributes.resources.getDimensionPixelSize(R.dimen.stats_card_top_spacer)
        )
        itemColor = attributes.getColor(1, attributes.resources.getColor(R.color.timeline_item_default, null))
        attributes.recycle()
        // This lets children draw into the padding, so items can scroll under the padded edges.
        clipToPadding = false
        isHorizontalScrollBarEnabled = false
        setOnScrollChangeListener(this)
        setOnTouchListener(this)
    }

    companion object {
        const val BASE_INDEX = 0

        /** Rebuilds the strip's items from the view's timeline data (the posted setData update). */
        fun runPendingUpdate(view: TimelineScrollView) = view.runSetData()

        fun nudgeScrollRight(view: TimelineScrollView) = view.nudgeScrollRight()
    }

    /**
     * With null data this returns early and leaves the existing children in place. Otherwise it
     * discards all children and rebuilds them from the current widthStyle and currentMode, reading
     * the view's own width, which is 0 before the first layout.
     */
    private fun runSetData() {
        val timelineItems = timelineData?.timelineItems ?: return
        binding.container.removeAllViews()
        val totalDurationMs = timelineItems.sumOf { it.durationMillis }
        if (totalDurationMs > 0) {
            // FIXED widths share whatever remains after both end caps. For example, a 1000 px view
            // with 100 px caps has 800 px left, so an item holding 30,000 of 120,000 total ms gets
            // 200 px.
            val availableWidth = width - 2 * endCapWidth
            for (item in timelineItems) {
                val itemView = createItemView(item)
                val width = when (widthStyle) {
                    WidthStyle.TIME -> {
                        val minuteWidth = when (currentMode) {
                            Mode.OVERVIEW -> overviewMinuteWidth
                            Mode.ANALYZE, Mode.VITALS -> detailMinuteWidth
                        }
                        // TIME widths scale with duration at the minute width of the current mode,
                        // so the strip gets three times wider in ANALYZE or VITALS (15 dp) than in
                        // OVERVIEW (5 dp).
                        item.durationMillis * minuteWidth / 60.0f
                    }
                    WidthStyle.FIXED -> {
                        item.durationMillis.toFloat() / totalDurationMs * availableWidth
                    }
                }
                val finalWidth = when (item) {
                    is EmptyAction -> {
                        // Only START and END placeholders are forced to the end-cap width; a
                        // MIDDLE EmptyAction keeps its duration-based width.
                        when (item.position) {
                            Position.START -> endCapWidth
                            Position.END -> endCapWidth
                            else -> width
                        }
                    }
                    is Lift, is Run, is Climb -> {
                        width
                    }
                    else -> { // ActionTimeRange
                        width
                    }
                }
                binding.container.addView(
                    itemView,
                    LinearLayout.LayoutParams(
                        finalWidth.roundToInt(),
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        } else {
            // With no total duration, three placeholders are built so the strip still fills the
            // view exactly: a start cap, a middle that takes the view width minus both caps, and
            // an end cap.
            for (index in 0..<3) {
                val position = when (index) {
                    0 -> Position.START
                    1 -> Position.MIDDLE
                    else -> Position.END
                }
                val itemView = createItemView(EmptyAction(null, 0L, 0L, position))
                when (index) {
                    0 -> {
                        binding.container.addView(
                            itemView,
                            LinearLayout.LayoutParams(
                                endCapWidth.roundToInt(), LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                    1 -> {
                        binding.container.addView(
                            itemView,
                            LinearLayout.LayoutParams(
                                (width - 2 * endCapWidth).roundToInt(),
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                    else -> {
                        binding.container.addView(
                            itemView,
                            LinearLayout.LayoutParams(
                                endCapWidth.roundToInt(), LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * This scrolls one end cap plus 1 dp to the right. For example, a 48 dp cap at density 2 moves
     * 96 + 2 = 98 px, which takes the start placeholder just out of view.
     */
    fun nudgeScrollRight() {
        smoothScrollBy(
            (endCapWidth + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics
            )).roundToInt(), 0
        )
    }

    fun scrollByWidth(offset: Float) {
        // Scrolls past the end cap and the given offset plus one more dp.
        smoothScrollBy(
            (endCapWidth + offset + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics
            )).roundToInt(), 0
        )
    }

    override fun onDetachedFromWindow() {
        // Drop any pending scroll callback.
        scrollHandler.removeCallbacks(scrollRunnable)
        // The flag is reset because the removed runnable will never clear it, and otherwise no
        // scroll would be reported after the view is attached again.
        scrollUpdatePosted = false
        super.onDetachedFromWindow()
    }

    /**
     * This finds the child under the left edge of the viewport and builds a sequential scroll
     * animation across it and every later playable child.
     */
    fun playFromScrollPosition() {
        val currentScrollX = scrollX
        var startItem: TimelineActionView? = null
        var startIndex = 0
        for (i in 0 until binding.container.childCount) {
            val itemView = binding.container[i] as TimelineActionView
            // The interval is half-open, so a scrollX sitting exactly on a boundary belongs to the
            // child on the right. If no child contains scrollX, nothing is started.
            if (currentScrollX >= itemView.left && currentScrollX < itemView.right) {
                startItem = itemView
                startIndex = i
                break
            }
        }
        if (startItem == null) return
        val startScrollX: Int
        // Playback starts mid-item from the current scroll only on a Run, Climb or
        // ActionTimeRange, or on a Lift when gaps are not skipped; any other starting point jumps
        // forward to the next playable item.
        if ((startItem.timelineItem !is EmptyAction) && (!includeGapItems || (startItem.timelineItem !is Lift))) {
            startScrollX = currentScrollX
        } else {
            startIndex++
            val skipLifts = includeGapItems
            val next = if (binding.container.childCount == 0) {
                null // no children, nothing to do.
            } else {
                // Default to current index or 0 if gotten to the end.
                var index = startIndex.takeIf { it < binding.container.childCount } ?: 0
                var item: TimelineActionView? = null
                for (i in index until binding.container.childCount) {
                    val itemView = binding.container[i] as TimelineActionView

                    when (itemView.timelineItem) {
                        is Run -> {
                            item = itemView
                            index = i
                        }
                        is Lift -> {
                            if (skipLifts) continue
                            else {
                                item = itemView; index = i
                            }
                        }
                        is Climb -> {
                            item = itemView; index = i
                        }
                        else -> {
                            // EmptyAction and ActionTimeRange children are never chosen as the
                            // next starting item.
                            continue
                        }
                    }
                    // This break is reached only after a match, because every skipped case
                    // continues instead.
                    break
                }

                if (item != null) Pair(item, index) else null
            }
            val (nextItem, nextIndex) = next ?: return
            startItem = nextItem
            // The start is the item's left edge, so the gap before it is jumped rather than
            // animated.
            startScrollX = nextItem.left
            startIndex = nextIndex
        }
        val animators = mutableListOf<Animator>(
            createScrollAnimator(
                startItem, startScrollX
            )
        )
        // Each later playable item gets its own animator from its left to its right edge, so
        // skipped children between them are crossed instantly when the next animator begins.
        for (i in (startIndex + 1) until binding.container.childCount) {
            val itemView = binding.container[i] as TimelineActionView
            when (itemView.timelineItem) {
                is Run -> {
                    animators.add(
                        createScrollAnimator(
                            itemView, itemView.left
                        )
                    )
                }
                is Lift -> {
                    // Unlike the search above, this loop does not add ActionTimeRange children;
                    // only Runs, Climbs and Lifts (when not skipped) are animated after the first.
                    if (includeGapItems) continue
                    else animators.add(
                        createScrollAnimator(
                            itemView, itemView.left
                        )
                    )
                }
                is Climb -> {
                    animators.add(
                        createScrollAnimator(
                            itemView, itemView.left
                        )
                    )
                }
                else -> {
                    continue
                }
            }
        }
        currentAnimator = AnimatorSet().apply {
            playSequentially(animators)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // This also runs when the set is cancelled, so a touch or mode change that
                    // cancels playback reports STOPPED and onStop as well.
                    playbackState = PlaybackState.STOPPED
                    listener?.onStop()
                }
            })
            start()
        }
    }

    fun cancelAnimation() {
        currentAnimator?.cancel()
        currentAnimator = null
    }

    /**
     * The animator is linear, from startX to the item's right edge. Its duration is durationMillis
     * / 120 / speed × 1000 ms; for example, a 60,000 ms item at speed value 2 runs 60000 / 120 / 2
     * × 1000 = 250,000 ms.
     */
    fun createScrollAnimator(view: TimelineActionView, startX: Int): ObjectAnimator {
        return ObjectAnimator.ofInt(this, "scrollX", startX, view.right).apply {
            interpolator = null
            duration =
                (view.timelineItem.durationMillis / 120.0 / playbackSpeed.value * 1000).toLong()
        }
    }

    /**
     * Colours, margins and outline depend on the item type, and corner rounding on currentMode at
     * creation time. During a running mode transition that is still the old mode, because
     * currentMode changes only when the transition ends.
     */
    fun createItemView(item: TimeSpan): TimelineActionView {
        val view = TimelineActionView(context).apply {
            timelineItem = item
            actionView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = itemMargin
                bottomMargin = itemMargin
            }
            setBackgroundColor(itemColor)
        }
        when (item) {
            is EmptyAction -> {
                view.apply {
                    actionView.setBackgroundColor(itemColor)
                    when (item.position) {
                        // Only the START and END placeholders get an outline, anchored on their
                        // outer side and applied to the whole item view rather than to actionView.
                        Position.START -> applyOutline(this, AnchorSide.LEFT, 0.5f)
                        Position.END -> applyOutline(this, AnchorSide.RIGHT, 0.5f)
                        else -> {}
                    }
                }
            }
            is Lift -> {
                view.apply {
                    actionView.setBackgroundColor(
                        resources.getColor(
                            com.zalmetix.slopes.R.color.md_theme_tertiaryContainer,
                            null
                        )
                    )
                    applyOutline(actionView, AnchorSide.ALL, 0.25f)
                }
            }
            is Run -> {
                view.apply {
                    actionView.setBackgroundColor(
                        resources.getColor(
                            com.zalmetix.slopes.R.color.md_theme_primaryContainer,
                            null
                        )
                    )
                    applyOutline(actionView, AnchorSide.ALL, 0.25f)
                }
            }
            is Climb -> {
                view.apply {
                    actionView.setBackgroundColor(
                        resources.getColor(
                            com.zalmetix.slopes.R.color.md_theme_primaryContainer,
                            null
                        )
                    )
                    applyOutline(actionView, AnchorSide.ALL, 0.25f)
                }
            }
            is ActionTimeRange -> {
                view.apply {
                    actionView.setBackgroundColor(
                        resources.getColor(
                            R.color.md_theme_secondaryContainer,
                            null
                        )
                    )
                    applyOutline(actionView, AnchorSide.ALL, 0.25f)
                }
            }
        }
        // Items are fully rounded in OVERVIEW and square in the detail modes, matching the end
        // values that createModeTransition animates to.
        view.cornerFraction = if (currentMode == Mode.OVERVIEW) 1F else 0F
        return view
    }

    /**
     * The returned set is not started here. Its start callback pauses playback and its end
     * callback restarts it, nudges, and finally assigns currentMode. With animate false, the set
     * holds no animators and only those callbacks take effect.
     */
    fun createModeTransition(newMode: Mode, animate: Boolean): AnimatorSet {
        val animators = mutableListOf<Animator>()

        val (startWidth, endWidth, endAlpha) = when (newMode) {
            // The detail modes also dim each actionView to 0.3 alpha in dark mode and 0.1
            // otherwise, and OVERVIEW restores full alpha.
            Mode.OVERVIEW -> Triple(detailMinuteWidth, overviewMinuteWidth, 1f)
            Mode.ANALYZE, Mode.VITALS -> Triple(
                overviewMinuteWidth,
                detailMinuteWidth,
                if (resources.isDarkMode) 0.3f else 0.1f
            )
        }
        val endCornerFraction = if (newMode == Mode.OVERVIEW) 1f else 0f

        var startContainerWidth = 0f
        var endContainerWidth = 0f
        for (index in 0 until binding.container.childCount) {
            val itemView = binding.container[index] as TimelineActionView
            val itemDuration = itemView.timelineItem.durationMillis
            // The first and last children are taken as the end caps by position, not by type, and
            // keep the cap width in both modes.
            val itemTargetWidth = when (index) {
                0 -> endCapWidth
                binding.container.childCount - 1 -> endCapWidth
                else -> itemDuration * endWidth / 60f
            }
            if (animate) {
                ObjectAnimator.ofInt(
                    itemView,
                    object : Property<TimelineActionView, Int>(Int::class.java, "width") {
                        override fun get(view: TimelineActionView): Int = view.layoutParams.width

                        override fun set(view: TimelineActionView, value: Int) {
                            view.updateLayoutParams { width = value }
                        }
                    },
                    itemTargetWidth.roundToInt()
                ).apply {
                    duration = 300
                    animators.add(this)
                }
                ObjectAnimator.ofFloat(
                    itemView,
                    object : Property<TimelineActionView, Float>(Float::class.java, "cornerFraction") {
                        override fun get(view: TimelineActionView): Float = view.cornerFraction

                        override fun set(view: TimelineActionView, value: Float) {
                            view.cornerFraction = value
                        }
                    },
                    endCornerFraction
                ).apply {
                    duration = 300
                    animators.add(this)
                }
                ObjectAnimator.ofFloat(itemView.actionView, "alpha", endAlpha).apply {
                    duration = 300
                    animators.add(this)
                }

                // Hide the stats graph when going to overview mode
                if (newMode == Mode.OVERVIEW) {
                    ObjectAnimator.ofFloat(binding.statsGraph, "alpha", 0f).apply {
                        duration = 300
                        animators.add(this)
                    }
                }
            }
            // The start total uses the duration-based width for every child, caps included, while
            // the end total uses the target widths, so the two totals are measured differently at
            // the caps.
            startContainerWidth += itemDuration * startWidth / 60f
            endContainerWidth += itemTargetWidth
        }

        // Keep the same relative position past the start end cap in the new widths.
        if (animate && scrollX > endCapWidth) {
            // This keeps the same fraction of content past the start cap. For example, with
            // scrollX 348 and a 48 px cap, 300 px of a 1000 px start width maps to 900 px of a
            // 3000 px end width, so the target is 948.
            val scrollTarget = (scrollX - endCapWidth) / startContainerWidth * endContainerWidth
            ObjectAnimator.ofInt(
                this@TimelineScrollView,
                "scrollX",
                (endCapWidth + scrollTarget).roundToInt()
            ).apply {
                duration = 300
                animators.add(this)
            }
        }
        val animator = AnimatorSet().apply {
            playTogether(animators)
        }
        val pauseActions = mutableListOf<() -> Unit>()
        val resumeActions = mutableListOf<() -> Unit>()
        // Playback that is running when the transition starts is cancelled at its start, then
        // rebuilt from the new scroll position and child bounds once the transition ends.
        if (playbackState == PlaybackState.PLAYING && currentAnimator != null) {
            pauseActions.add { cancelAnimation() }
            resumeActions.add { playFromScrollPosition() }
        }
        if (animate && newMode != Mode.OVERVIEW) {
            // Nudge the scroll position past the end cap once the transition ends
            resumeActions.add { nudgeScrollRight() }
        }
        // This runs last, after the playback restart and the nudge.
        resumeActions.add { currentMode = newMode }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                pauseActions.forEach { it() }
            }

            override fun onAnimationEnd(animation: Animator) {
                resumeActions.forEach { it() }
            }
        })

        return animator
    }

    /**
     * The measured span is stretched so that it also covers both caps. For example, with a 1000 px
     * view and 100 px caps the scrollable width is 800, so a 80,000 ms difference becomes 100,000
     * ms in total and 10,000 ms per cap, added beyond each end.
     */
    fun computeVisibleRange(
        items: List<TimeSpan>,
        scrollViewWidthPx: Int
    ): Triple<Long, Long, Double> {
        // Last non-zero startMillis and first non-zero endMillis
        val firstItemStartTime =
            items.lastOrNull { it.startMillis != 0L }?.startMillis
                ?: 0L
        val lastItemEndTime =
            items.firstOrNull { it.endMillis != 0L }?.endMillis
                ?: 0L

        // Stretch the time span so that it also covers both end caps.
        val timeDiff = firstItemStartTime - lastItemEndTime
        val scrollableWidthPx = scrollViewWidthPx - (2 * endCapWidth)
        val totalTimeMs = (scrollViewWidthPx.toDouble() / scrollableWidthPx) * timeDiff
        val timePerScreenEndWidth = ((endCapWidth / scrollViewWidthPx.toDouble()) * totalTimeMs).toLong()

        val startTime = lastItemEndTime - timePerScreenEndWidth
        val endTime = firstItemStartTime + timePerScreenEndWidth

        return Triple(startTime, endTime, totalTimeMs)
    }

    /**
     * This maps instant onto the container width between the two caps and smooth-scrolls there,
     * doing nothing until the container has been laid out.
     */
    fun scrollToTime(instant: Instant) {
        val items = timelineData?.timelineItems ?: return
        val containerWidth = binding.container.width
        val timelineItem = items.firstOrNull { it.endMillis != 0L } ?: return
        val timelineEnd = timelineItem.endMillis
        val timelineItem2 = items.lastOrNull { it.startMillis != 0L } ?: return
        val timelineStart = timelineItem2.startMillis
        if (containerWidth == 0) return
        // A running playback is cancelled first so its animator does not keep driving scrollX over
        // the requested position.
        cancelAnimation()

        val timeOffset = instant.epochSecond
        val capWidth = endCapWidth
        // When the two bounds are equal or inverted, the position is the start cap; otherwise the
        // clamped fraction is spread over the inner width. For example, a fraction of 0.5 in a
        // 1000 px container with 50 px caps gives 0.5 × 900 + 50 = 500.
        val position = if (timelineStart <= timelineEnd) {
            capWidth.roundToInt()
        } else {
            val scrollFraction =
                ((timeOffset - timelineEnd).toDouble() / (timelineStart - timelineEnd)).coerceIn(0.0, 1.0)
            val widthMinusCap = containerWidth - 2 * capWidth
            (scrollFraction * widthMinusCap + capWidth).roundToInt()
        }
        smoothScrollTo(position, 0)
    }

    override fun onScrollChange(
        view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        lastScrollX = scrollX
        if (!scrollUpdatePosted) {
            scrollUpdatePosted = true
            scrollHandler.post(scrollRunnable)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (currentAnimator != null) {
            cancelAnimation()
        }
        // Any touch stops playback, and returning false lets HorizontalScrollView still handle the
        // gesture as a normal drag.
        return false
    }

    fun setData(timelineData: TimelineData) {
        // Data equal to the stored data is ignored, so no rebuild is posted. New data is applied
        // on a later main-thread message rather than synchronously.
        if (this.timelineData == timelineData) return
        this.timelineData = timelineData
        scrollHandler.post { runSetData() }
    }

    /**
     * The details are always stored, but they reach the graph only if currentMode is already
     * VITALS; equal details return early without touching the graph.
     */
    fun setHeartRateDetails(heartRateDetails: HeartRateDetails) {
        if (this.heartRateData == heartRateDetails) return
        this.heartRateData = heartRateDetails
        if (currentMode == Mode.VITALS) {
            binding.statsGraph.heartRateDetails = heartRateDetails
        }
    }

    /** Puts the state's timeline into the strip, and in VITALS its heart rate as well. */
    fun setMode(state: app.logbook.timeline2.TimelineState, mode: Mode) {
        state.timelineData()?.let { setData(it) }
        if (mode == Mode.VITALS) state.heartRate()?.let {
            setHeartRateDetails(it)
            // The graph is set directly because currentMode may not be VITALS yet during a
            // transition, and setHeartRateDetails skips the graph in that case or when the details
            // are unchanged.
            binding.statsGraph.heartRateDetails = it
        }
    }
}
