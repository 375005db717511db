/*
 * Shows one day's timeline as a horizontally scrolling row of item views, where each view's width
 * scales with its span's duration. From that row the user can select, resize, insert, split and
 * remove spans. Pixel positions map linearly to instants across 86400 seconds, starting at local
 * midnight of the timeline's start in its zone offset (epochToX and xToInstant). Scrolling clears
 * the selection, reports the seek position to the fragment, toggles the insert panel and looks up
 * a location asynchronously for the map marker. Edits change the views first and are then
 * dispatched to the fragment as AdditionChange or TimeChange objects, along with the non-empty
 * items from before the change.
 */
package com.zalmetix.slopes.ui.logbook.edit

import librarymembers.*
import android.content.Context
import android.icu.util.TimeUnit
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.get
import callbacks.CallbackAdapter
import com.zalmetix.slopes.R
import app.activity.ActionTimeRange
import app.activity.Climb
import app.activity.Lift
import app.activity.Position
import app.activity.Run
import app.activity.TimelineData
import app.activity.Empty
import app.activity.TimeSpan as TimelineItem
import app.edit.TimelineEditCallbacks
import app.edit.AdditionChange
import app.edit.EditActivityState
import app.activity.Action
import com.zalmetix.slopes.databinding.FragmentTimelineEditorBinding
import com.zalmetix.slopes.databinding.ViewTimelineEditorScrollBinding
import concurrency.AsyncRunner
import db.CallbackPair
import formatting.formatDuration
import app.util2.AppUtils
import java.time.Instant
import java.time.ZoneOffset
import kotlin.math.abs
import kotlin.math.roundToInt
import app.location.LocationFix
import location.LocationPoint
import logging.Logger
import app.util7.InstantSeekCursor
import timeconv.secondsToDuration
import timing.TimeGaps
import types.ActivityType
import app.records.LiftType
import app.edit.CenterPaddingLayoutListener
import app.edit.DragSecondsRange
import app.edit.ScrollViewLayoutListener
import app.edit.Side
import app.edit.TimeChange
import app.logbook.timeline.ScrollRunnable

class TimelineEditorScrollView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnScrollChangeListener, TimelineActionListener {
  /**
   * Receives selection, seek and edit callbacks; the code casts it to TimelineEditorFragment
   * before using it, so any other implementation fails at the first such callback.
   */
  var listener: TimelineEditCallbacks? = null

  /**
   * Set once by submitState; while null, the start and end of day fall back to Instant.now() and
   * hasLongSpan returns false.
   */
  var timeline: TimelineData? = null

  /**
   * Looked up by instant during scrolls and edge drags; when null, edge drags update no marker and
   * scrolling skips the lookup.
   */
  var locationProvider: InstantSeekCursor<*, LocationPoint?>? = null

  val binding = ViewTimelineEditorScrollBinding.inflate(LayoutInflater.from(context), this)

  /**
   * 12dp in pixels; populateItems and scrollToActiveItem convert seconds to pixels as seconds *
   * hourWidth / 60, so at density 2 (24px) a 600-second span is 240px wide.
   */
  private val hourWidth =
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)

  /**
   * One sixth of hourWidth (2dp), used as a margin in the insert-panel test and as the width a
   * neighbour keeps when an item grows into it.
   */
  private val edgeThreshold = 0.16666667f * hourWidth

  /**
   * About 38dp: the width a newly inserted item takes, the smallest width a shrinking item keeps,
   * and the insert panel's width.
   */
  @JvmField val minItemWidth = hourWidth * 3.166666667f

  val emptyColor =
      ResourcesCompat.getColor(resources, R.color.interactive_background, null)

  /**
   * Start and end seconds of the active view, captured when a drag starts and compared against its
   * new edges when the drag ends.
   */
  private var lastRange: DragSecondsRange = DragSecondsRange(0, 0)

  var activeView: TimelineActionEditView? = null

  /**
   * Ids for items created here, taken by post-decrement, so they come out as -1, -2, -3 and so on.
   */
  private var nextActionId: Long = -1L

  /**
   * Each sizing step below runs at once if the view already has a valid layout; otherwise it is
   * deferred to a layout-change listener so it uses measured sizes.
   */
  init {
    val movementStrip = binding.timelineMovementStripView
    val itemsLayout = binding.linearLayout
    val statsGraph = binding.timelineStatsGraphView

    setClipChildren(false)

    with(binding.horizontalScrollView2) {
      setOnScrollChangeListener(this@TimelineEditorScrollView)

      // Half the width as padding on both sides lets scrollX 0 place the row's start under the
      // centre line, so scrollX itself is the row coordinate at that line.
      if (isLaidOut && !isLayoutRequested) {
        val padding = width / 2
        setPadding(padding, paddingTop, padding, paddingBottom)
      } else {
        addOnLayoutChangeListener(CenterPaddingLayoutListener(0))
      }
    }

    // The insert panel is sized to minItemWidth, the same span a new item gets in insertNewItem.
    with(binding.constraintLayout) {
      if (isLaidOut && !isLayoutRequested) {
        val lp = layoutParams
        lp.width = minItemWidth.roundToInt()
        layoutParams = lp
      } else {
        addOnLayoutChangeListener(GuidelineLayoutListener(this@TimelineEditorScrollView, 0))
      }
    }

    with(binding.button) {
      if (isLaidOut && !isLayoutRequested) {
        // The corner radius is half of minItemWidth.
        cornerRadius = (minItemWidth / 2f).roundToInt()
      } else {
        addOnLayoutChangeListener(ScrollViewLayoutListener(this, this@TimelineEditorScrollView))
      }
      setOnClickListener(TimelineEditorFaceClickListener(this@TimelineEditorScrollView, 0))
    }

    // These guidelines follow the top and bottom edges of the strip, graph and item row, so
    // overlays line up with them.
    if (movementStrip.isLaidOut && !movementStrip.isLayoutRequested) {
      binding.guideline4.setGuidelineBegin(movementStrip.bottom)
    } else {
      movementStrip.addOnLayoutChangeListener(GuidelineLayoutListener(this, 2))
    }

    if (statsGraph.isLaidOut && !statsGraph.isLayoutRequested) {
      with(binding) {
        secondGuideline.setGuidelineBegin(statsGraph.top)
        firstGuideline.setGuidelineBegin(statsGraph.bottom)
      }
    } else {
      statsGraph.addOnLayoutChangeListener(GuidelineLayoutListener(this, 1))
    }

    if (itemsLayout.isLaidOut && !itemsLayout.isLayoutRequested) {
      with(binding) {
        seventhGuideline.setGuidelineBegin(itemsLayout.top)
        sixthGuideline.setGuidelineBegin(itemsLayout.bottom)
      }
    } else {
      itemsLayout.addOnLayoutChangeListener(GuidelineLayoutListener(this, 3))
    }
  }

  /**
   * Returns local midnight after the calendar date of timeline.end in its own offset; for example,
   * an end at 15:30 +01:00 gives 00:00 +01:00 of the next day.
   */
  private fun getEndOfDay() =
      timeline?.run {
        this.end
            .atOffset(this.zoneOffset)
            .toLocalDate()
            .plusDays(1)
            .atStartOfDay()
            .toInstant(this.zoneOffset)
      }
          ?: Instant.now()

  /**
   * Returns local midnight of timeline.start's date; this is the zero point for epochToX,
   * xToInstant and scrollToActiveItem.
   */
  private fun getStartOfDay() =
      timeline?.run {
        this.start
            .atOffset(this.zoneOffset)
            .toLocalDate()
            .atStartOfDay()
            .toInstant(this.zoneOffset)
      }
          ?: Instant.now()

  /**
   * Selects one view: clears every other selection, moves the edge guidelines, tells the view
   * model, switches the fragment's header to cancel/done, and shows the hint dialog at most once
   * per fragment (guarded by alertShown).
   */
  fun activateItem(view: View) {
    val itemsLayout = binding.linearLayout

    // The cast requires every child of the row to be a TimelineActionEditView.
    itemsLayout.children.forEach { (it as TimelineActionEditView).setActive(false) }

    val timelineView = view as TimelineActionEditView
    timelineView.setActive(true)

    updateGuidelines(timelineView)

    listener?.let {
      val item = timelineView.timelineItem
      val hasLongSpan = hasLongSpan(timelineView.timelineItem)
      val fragment = it as TimelineEditorFragment
      fragment.viewModel.selectItem(item)

      (fragment.binding as FragmentTimelineEditorBinding?)?.run {
        titleText.visibility = View.INVISIBLE

        listOf(cancelButton, doneButton).forEach { button -> button.visibility = View.VISIBLE }

        // The action button appears only when durationMillis exceeds 180.
        actionButton.visibility =
            if (item.durationMillis > 180L) View.VISIBLE
            else View.INVISIBLE
      }

      // The hint is shown only for items for which hasLongSpan is false; the subtitle chosen
      // depends on whether the item is a Run.
      if (!hasLongSpan && !fragment.alertShown) {
        val isLift = item is Run
        fragment.context?.let { fragmentContext ->
          val dialog = com.mapbox.common.b_2.c(fragmentContext, 0, R.string.timeline_edit_hint_title)
          dialog.params.message =
              if (isLift) fragment.getString(R.string.edit_timeline_run_subtitle)
              else fragment.getString(R.string.edit_timeline_lift_subtitle)
          com.mapbox.common.b_2.y(dialog, android.R.string.ok, null)
        }
        fragment.alertShown = true
      }
    }

    activeView = timelineView

    // While an item is selected the divider is visible and the insert panel is hidden.
    binding.divider.visibility = View.VISIBLE
    binding.constraintLayout.visibility = View.GONE
  }

  /**
   * Converts the view's row-local edges into this layout's coordinates by subtracting the scroll
   * and adding the half-width padding; for example, with width 1000, scroll 300 and left 400, the
   * guideline goes at 400 - 300 + 500 = 600.
   */
  private fun updateGuidelines(view: TimelineActionEditView) {
    val start = width / 2
    val scroll = binding.horizontalScrollView2.scrollX
    with(binding) {
      fifthGuideline.setGuidelineBegin(view.left - scroll + start)
      fourthGuideline.setGuidelineBegin(view.right - scroll + start)
    }
  }

  /**
   * Moves a map marker to the location at the dragged edge: the left edge updates the home marker
   * and the right edge the user marker.
   */
  fun notifyEdgeDrag(timelineItem: TimelineActionEditView, side: Side) {
    val locationProvider = locationProvider ?: return

    when (side) {
      Side.LEFT -> {

        listener?.let {
          val instant = xToInstant(timelineItem.left)
          val icon = locationProvider.lookup(instant)

          (it as TimelineEditorFragment).mapController?.updateHomeMarker(icon)
        }
      }
      Side.RIGHT -> {

        listener?.let {
          val instant = xToInstant(timelineItem.right)
          val icon = locationProvider.lookup(instant)

          (it as TimelineEditorFragment).mapController?.updateUserMarker(icon)
        }
      }
    }
  }

  /**
   * Creates a span covering minItemWidth pixels, starting at the centre line. It then splits the
   * item view under that point into the old part, the new item and a trailing empty spacer, and
   * dispatches an AdditionChange.
   */
  fun insertNewItem(itemType: ActivityType) {
    val scrollX = binding.horizontalScrollView2.scrollX
    val endX = scrollX.toFloat() + minItemWidth
    val start = xToInstant(scrollX).epochSecond
    val end = xToInstant(endX.roundToInt()).epochSecond

    val item: TimelineItem =
        when (itemType) {
          ActivityType.RUN -> Run(nextActionId--, start, end, 0, 0.0, 0.0, 0.0, 0.0)
          ActivityType.LIFT ->
              Lift(nextActionId--, start, end, 0, 0.0, 0.0, null, LiftType.OTHER, 1L)
          ActivityType.USER_ASCENT ->
              Climb(nextActionId--, start, end, 0, 0.0, 0.0, 0.0, 0.0, 0.0)
          // Mixed and unknown types cannot be inserted and throw.
          ActivityType.USER_MIXED -> throw IllegalArgumentException("Mixed isn't supported")
          ActivityType.UNKNOWN -> throw IllegalArgumentException("Unknown isn't supported")
        }

    // Snapshot of the non-empty items taken before any view changes, passed to AdditionChange as
    // the prior state.
    val origItems = getItemViews().map { (it as TimelineActionEditView).timelineItem }
    // The list holds only the new item, so firstOrNull is never null and the loop below runs once.
    val adjacentItems = listOf(item).sortedBy { it.startMillis }
    val lastItem = adjacentItems.firstOrNull()
    if (lastItem != null) {
      val firstX = epochToX(lastItem.endMillis)
      var index = indexAtX(firstX)

      val itemsLayout = binding.linearLayout
      val emptyAction = itemsLayout[index] as TimelineActionEditView
      val rightEdge = emptyAction.right

      val isEmptyAction = emptyAction.timelineItem is Empty

      // When the view at that x is not an Empty, no views are added, but the AdditionChange is
      // still dispatched below.
      if (isEmptyAction) {
        val originalEmpty = emptyAction.timelineItem as Empty
        val splittingEndEmpty = originalEmpty.position == Position.END

        // The empty view is cut back so it ends at the new item's computed x.
        emptyAction.layoutParams =
            (emptyAction.layoutParams).apply { width = firstX - emptyAction.left }

        // A split end-of-day empty becomes MIDDLE; its END role passes to the trailing spacer
        // created below.
        if (splittingEndEmpty) {
          emptyAction.timelineItem = originalEmpty.copy(position = Position.MIDDLE)
        }

        bindItemView(emptyAction)

        adjacentItems.forEachIndexed { adjacent_i, adjacent ->
          val left = epochToX(adjacent.endMillis)
          val right = epochToX(adjacent.startMillis)

          val view = AppUtils.createTimelineItemView(context, adjacent, emptyColor)
          bindItemView(view)

          itemsLayout.addView(view, index + adjacent_i + 1, LinearLayout.LayoutParams(right - left, -1))

          val followingItem = adjacentItems.getOrNull(adjacent_i + 1)

          val emptySpanStart = adjacent.startMillis
          // With no following item, the spacer runs to the split empty's original right edge,
          // converted back to seconds.
          val emptySpanEnd =
              if (followingItem != null) followingItem.endMillis
              else xToInstant(rightEdge).epochSecond
          val position = if (followingItem == null && splittingEndEmpty) Position.END else Position.MIDDLE
          val action = Empty(null, emptySpanStart, emptySpanEnd, position)

          val spacerView = AppUtils.createTimelineItemView(context, action, emptyColor)
          bindItemView(spacerView)
          val newRight = followingItem?.run { epochToX(this.endMillis) } ?: rightEdge

          itemsLayout.addView(
              spacerView, index + adjacent_i + 2, LinearLayout.LayoutParams(newRight - right, -1))

          // Every pass adds two views, so the insertion point moves along with them
          index++
        }
      }
    }

    // Hides the insert panel once the item is placed.
    binding.constraintLayout.visibility = View.GONE

    listener?.let {
      val edit = AdditionChange(item, origItems)

      (it as TimelineEditorFragment).dispatchTimelineEdit(edit)
    }
  }

  /**
   * Because of the half-width padding, scrollX is the row position under the centre line; every
   * scroll clears the selection and reports the index and instant there.
   */
  override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    deactivateAll()

    val index = indexAtX(scrollX)
    val time = xToInstant(scrollX)
    listener?.let { (it as TimelineEditorFragment).onSeek(index, time) }

    val itemsLayout = binding.linearLayout
    val activity = itemsLayout[index]

    if (activity is TimelineActionEditView) {
      val isEmptyAction = activity.timelineItem is Empty
      // The insert panel appears only over an empty span that extends more than edgeThreshold left
      // of the line and more than minItemWidth + edgeThreshold right of it. At density 2
      // (threshold 4px, minItemWidth 76px) with scrollX 1000, that needs left < 996 and right >
      // 1080.
      val withinThreshold =
          activity.left < scrollX - edgeThreshold && activity.right > scrollX + minItemWidth + edgeThreshold

      if (isEmptyAction && withinThreshold) {
        binding.constraintLayout.visibility = View.VISIBLE
      } else {
        binding.constraintLayout.visibility = View.GONE
      }
    }

    // The location lookup runs off the calling thread via AsyncRunner; a result moves the user
    // marker, and a failure logs the instant that was being looked up.
    locationProvider?.let { provider ->
      AsyncRunner.runAsync { provider.lookup(time) }
          .subscribe(
              CallbackPair(
                  1,
                  CallbackAdapter(28) { location: LocationPoint? ->
                    (listener as TimelineEditorFragment?)?.mapController?.updateUserMarker(location)
                  },
                  CallbackAdapter(29) { _: Throwable ->
                    Logger.error("Location lookup failed at $time")
                  }))
    }
  }

  /**
   * Rebuilds the row from scratch, one view per span in list order.
   */
  fun populateItems(contents: List<TimelineItem>, date: Instant, endOfDay: Instant, offset: ZoneOffset) {

    binding.linearLayout.removeAllViews()

    contents.forEach { spanData ->
      val timelineView = AppUtils.createTimelineItemView(context, spanData, emptyColor)
      bindItemView(timelineView)

      // Widths use the same seconds-to-pixels scale as scrollToActiveItem; for example, 600 with
      // hourWidth 24px gives 240px.
      val initialWidth = spanData.durationMillis.toFloat() * hourWidth / 60f
      val durationAdjusted =
          if (spanData is Empty) {
            // The leading empty spans from local midnight to date, and the trailing empty from
            // endOfDay to the next local midnight, so the row is padded out to full-day
            // boundaries. With hourWidth 24px, a date at 08:00 gives 28800 * 24 / 60 = 11520px.
            when (spanData.position) {
              Position.START -> {
                val startOfDay = date.atOffset(offset).toLocalDate().atStartOfDay().toEpochSecond(offset)
                val duration = (date.epochSecond - startOfDay).toFloat()
                duration * hourWidth / 60f
              }
              Position.END -> {
                val startOfNextDay = endOfDay.atOffset(offset).toLocalDate().plusDays(1).atStartOfDay().toEpochSecond(offset)
                val duration = (startOfNextDay - endOfDay.epochSecond).toFloat()
                duration * hourWidth / 60f
              }
              else -> initialWidth
            }

          } else {
            initialWidth
          }

      // A height of -1 is MATCH_PARENT.
      binding.linearLayout.addView(timelineView, LinearLayout.LayoutParams(durationAdjusted.roundToInt(), -1))
    }
  }

  /**
   * Wires the view back to this scroller and fills its labels by kind. Empty views get blank text
   * and no click handler; lifts, runs and climbs get a numbered label when number > 0, a formatted
   * duration, and an alert icon when hasLongSpan is false.
   */
  fun bindItemView(view: TimelineActionEditView) {
    view.listener = this

    when (val item = view.timelineItem) {
      is Empty -> {
        view.actionView.setOnClickListener(null)
        view.numberOfTypeTextView.text = ""
        view.durationTextView.text = ""
      }
      is Lift -> {
        view.setOnClickListener(TimelineEditorFaceClickListener(this, 1))

        view.numberOfTypeTextView.text =
            if (item.number > 0) {
              view.resources.getString(R.string.liftNumber, item.number)
            } else {
              view.resources.getString(R.string.lift)
            }

        view.durationTextView.text =
            view.timelineItem.durationMillis.secondsToDuration().formatDuration(TimeUnit.SECOND)
        view.alertImageView.visibility = if (!hasLongSpan(item)) View.VISIBLE else View.GONE
      }

      is Run -> {
        view.setOnClickListener(TimelineEditorFaceClickListener(this, 2))
        view.numberOfTypeTextView.text =
            if (item.number > 0) {
              view.resources.getString(R.string.runNumber, item.number)
            } else {
              view.resources.getString(R.string.run)
            }

        view.durationTextView.text =
            view.timelineItem.durationMillis.secondsToDuration().formatDuration(TimeUnit.SECOND)
        view.alertImageView.visibility = if (!hasLongSpan(item)) View.VISIBLE else View.GONE
      }
      is Climb -> {
        view.setOnClickListener(TimelineEditorFaceClickListener(this, 3))

        view.numberOfTypeTextView.text =
          if (item.number > 0) {
            view.resources.getString(R.string.timeline_climb_number, item.number)
          } else {
            view.resources.getString(R.string.climb)
          }

        view.durationTextView.text =
          view.timelineItem.durationMillis.secondsToDuration().formatDuration(TimeUnit.SECOND)
        view.alertImageView.visibility = if (!hasLongSpan(item)) View.VISIBLE else View.GONE
      }
      is ActionTimeRange -> {
        view.actionView.setOnClickListener(null)
        view.numberOfTypeTextView.text = view.resources.getString(R.string.unknown)

        view.durationTextView.text =
            view.timelineItem.durationMillis.secondsToDuration().formatDuration(TimeUnit.SECOND)
      }
    }
  }

  /**
   * Returns the non-empty item views in row order; the edit snapshots are built from this list.
   */
  fun getItemViews(): List<View> {
    val itemsLayout = binding.linearLayout

    return itemsLayout.children
        .filter { it is TimelineActionEditView }
        .filter { (it as TimelineActionEditView).timelineItem !is Empty }
        .toList()
  }

  /**
   * Clears the selection state that activateItem sets and tells the fragment to hide its action
   * buttons.
   */
  fun deactivateAll() {
    val itemsLayout = binding.linearLayout

    itemsLayout.children.forEach { (it as TimelineActionEditView).setActive(false) }

    activeView = null

    binding.divider.visibility = View.INVISIBLE

    listener?.let { (it as TimelineEditorFragment).hideActionButtons() }
  }

  /**
   * Records the active view's bounds in seconds so commitActiveItemChange can tell whether the
   * drag moved anything.
   */
  override fun onActionDragStart(side: TimelineActionEditView.Side) {
    activeView?.let {
      lastRange = DragSecondsRange(xToInstant(it.left).epochSecond, xToInstant(it.right).epochSecond)
    }
  }

  override fun onActionDragMove(view: TimelineActionEditView, side: TimelineActionEditView.Side, movementPx: Int) {
    // Drags on views that are not selected are ignored.
    if (view != activeView) return
    val itemsLayout = binding.linearLayout
    // The neighbour is the next child for the right edge and the previous one for the left edge;
    // at either end of the row there is none, and the drag does nothing.
    val index = itemsLayout.indexOfChild(view) + if (side == TimelineActionEditView.Side.RIGHT) 1 else -1
    val adjacentView = itemsLayout.getChildAt(index) ?: return
    // Side.valueOf maps the view's Side onto the edit Side by name, so both enums need matching
    // constant names.
    resizeAdjacentItems(view, Side.valueOf(side.name), adjacentView, movementPx)
  }

  override fun onActionDragEnd() = commitActiveItemChange()

  /** The selected row, and the screen the edits go to. */
  val selectedItemView: TimelineActionEditView? get() = activeView
  val editListener: TimelineEditCallbacks? get() = listener

  /**
   * Same effect as deactivateAll.
   */
  fun clearSelection() = deactivateAll()

  /**
   * Shows the edit screen's timeline once it is loaded: at once when laid out, else after this view's
   * first layout (a row filled in its own layout pass is
   * never measured, so its actions would stay 0 wide).
   */
  fun submitState(state: EditActivityState) {
    // Only the first state that carries timeline data populates the row; later states return early
    // because timeline is already set.
    state.timelineData() ?: return
    if (timeline != null) return
    timeline = (listener as TimelineEditorFragment?)?.viewModel?.timeline ?: return
    // No edits yet: the timeline's own items.
    if (isLaidOut && !isLayoutRequested) {
      updateItems(this, emptyList())
      scrollToActiveItem(this)
    } else {
      addOnLayoutChangeListener(ScrollViewLayoutListener(this, emptyList<TimelineItem>()))
    }
  }

  /** Splits the selected action at the centre line into two of its kind, 20 seconds apart. */
  fun splitSelectedItem() {
    // Needs an Action at least 120 seconds long. The split point is clamped to at least 60 seconds
    // from either end: for an item at 1000..1300 with the line at 1020, middle becomes 1060,
    // giving 1000..1050 and 1070..1300.
    val view = activeView ?: return
    val item = view.timelineItem as? Action ?: return
    if (item.endSecond - item.startSecond < 120) return
    val previous = getItemViews().map { (it as TimelineActionEditView).timelineItem }
    val middle = xToInstant(binding.horizontalScrollView2.scrollX).epochSecond
        .coerceIn(item.startSecond + 60, item.endSecond - 60)
    val left = item.withBounds(item.startSecond, middle - 10)
    // The right half gets a fresh negative id, while the left half keeps the original id.
    val right =
        when (val rest = item.withBounds(middle + 10, item.endSecond)) {
          is Run -> rest.copy(actionId = nextActionId--)
          is Lift -> rest.copy(actionId = nextActionId--)
          is Climb -> rest.copy(actionId = nextActionId--)
          else -> rest
        }
    deactivateAll()
    (listener as TimelineEditorFragment?)?.run {
      // The left half is sent as a time change from the old bounds and the right half as an
      // addition; both use the snapshot taken before the split.
      dispatchTimelineEdit(TimeChange(left, item.startSecond, item.endSecond, item.startSecond, middle - 10, previous))
      dispatchTimelineEdit(AdditionChange(right, previous))
    }
    // Rebuilds the row from the timeline's items merged with the two halves.
    updateItems(this, listOf(left, right))
  }

  fun setTimeText(text: String) {
    binding.textView29.text = text
  }

  /**
   * Collects timeline locations whose epoch second lies in the range from endMillis to startMillis
   * (both inclusive). With more than two such points, it returns whether TimeGaps.elapsed between
   * the last point and the first one's time exceeds 20.0.
   */
  private fun hasLongSpan(spanData: TimelineItem): Boolean {
    val recordData = timeline ?: return false
    val limbo =
        recordData.locations
            .filter { it.time().epochSecond in spanData.endMillis..spanData.startMillis }

    if (limbo.size > 2) {
      val coordinate = limbo.first().time()
      val longSpanGap = TimeGaps.elapsed(limbo.last(), coordinate)
      return longSpanGap > 20.0
    }

    return false
  }

  /**
   * Counts leading children whose right edge is strictly left of x. With right edges 100, 250 and
   * 400, x = 260 gives 2 and x = 250 gives 1; an x past every child gives childCount.
   */
  private fun indexAtX(x: Int): Int {
    var index = 0
    for (currentIndex in 0 until binding.linearLayout.childCount) {
      if (x > binding.linearLayout[index].right) index++ else break
    }

    return index
  }

  /**
   * Maps seconds to the fraction of a day elapsed since local midnight, scaled by the row's width;
   * with width 34560, noon gives 0.5 * 34560 = 17280. Times before midnight give negative x.
   */
  fun epochToX(seconds: Long): Int {
    val percent = (seconds - getStartOfDay().epochSecond) / 86400.0
    return (binding.linearLayout.width * percent).roundToInt()
  }

  /**
   * The inverse of epochToX; toLong drops any fractional second.
   */
  fun xToInstant(x: Int): Instant {
    val percent = x.toDouble() / binding.linearLayout.width.toDouble()
    return Instant.ofEpochSecond(getStartOfDay().epochSecond + (percent * 86400).toLong())
  }

  fun resizeAdjacentItems(timelineItem: TimelineActionEditView, side: Side, adjacentView: View, distance: Int) {
    // Dragging an edge outwards takes width from the neighbour, otherwise the item gives width back
    val growing =
        side == Side.RIGHT && distance > 0 || side == Side.LEFT && distance < 0

    var newWidth = 0
    if (growing) {
      val adjacentWidth = adjacentView.width.toFloat()
      // Growth is capped at |distance| and leaves the neighbour at least edgeThreshold wide; a
      // 50px neighbour with threshold 4 and distance 30 gives min(46, 30) = 30.
      if (adjacentWidth > edgeThreshold) {
        newWidth = (adjacentWidth - edgeThreshold).roundToInt().coerceAtMost(abs(distance))
      }

      timelineItem.layoutParams =
          timelineItem.layoutParams.apply { width += newWidth }

      adjacentView.layoutParams =
          adjacentView.layoutParams.apply { width -= newWidth }
    } else {
      val itemWidth = timelineItem.width.toFloat()
      // Shrinking is capped at |distance| and keeps the item at least minItemWidth wide; at or
      // below that width nothing moves.
      if (itemWidth > minItemWidth) {
        newWidth = (timelineItem.width - minItemWidth).roundToInt().coerceAtMost(abs(distance))
      }

      timelineItem.layoutParams =
          timelineItem.layoutParams.apply { width -= newWidth }

      adjacentView.layoutParams =
          adjacentView.layoutParams.apply { width += newWidth }
    }

    updateGuidelines(timelineItem)

    notifyEdgeDrag(timelineItem, side)
  }

  /**
   * Runs when a drag ends. If either edge moved by at least one second, it copies the item with
   * the new bounds, rebinds and reselects it, and dispatches a TimeChange from lastRange to the
   * new range. It then clears both map markers.
   */
  fun commitActiveItemChange() {
    activeView?.let { view ->
      val newStart = xToInstant(view.left)
      val newEnd = xToInstant(view.right)

      val startDelta = abs(lastRange.startSeconds - newStart.epochSecond) >= 1
      val endDelta = abs(lastRange.endSeconds - newEnd.epochSecond) >= 1

      if (startDelta || endDelta) {
        // Taken before timelineItem is replaced, so the snapshot still holds the item's pre-drag
        // bounds.
        val adjacentViews = getItemViews().map { (it as TimelineActionEditView).timelineItem }
        val newItem =
            when (val viewItem = view.timelineItem) {
              is Lift -> viewItem.copy(startSecond = newStart.epochSecond, endSecond = newEnd.epochSecond)
              is Run -> viewItem.copy(startSecond = newStart.epochSecond, endSecond = newEnd.epochSecond)
              is Climb -> viewItem.copy(startSecond = newStart.epochSecond, endSecond = newEnd.epochSecond)
              else -> viewItem
            }
        view.timelineItem = newItem
        bindItemView(view)
        activateItem(view)

        listener?.let {
          val edit =
              TimeChange(
                  view.timelineItem,
                  lastRange.startSeconds,
                  lastRange.endSeconds,
                  newStart.epochSecond,
                  newEnd.epochSecond,
                  adjacentViews)

          (it as TimelineEditorFragment).dispatchTimelineEdit(edit)
        }
      }

      binding.imageView.visibility = View.VISIBLE

      listener?.let {
        val fragment = it as TimelineEditorFragment
        fragment.mapController?.updateHomeMarker(null)
        fragment.mapController?.updateUserMarker(null)
      }
    }
  }

  /**
   * Removes one item view and gives its width to empty neighbours. Both neighbours are read by
   * index and cast, so the view needs a TimelineActionEditView on each side. Only views change
   * here; no edit is dispatched to the listener.
   */
  fun removeItemAndMerge(view: TimelineActionEditView) {
    val itemsLayout = binding.linearLayout
    val recombinationLayout = binding.linearLayout

    val index = itemsLayout.indexOfChild(view)
    val prevNext =
        if (index >= 0) {
          val previous = itemsLayout[index - 1] as TimelineActionEditView
          val following = itemsLayout[index + 1] as TimelineActionEditView

          // The debug log shows the row as E/L/R letters for empty, lift and anything else.
          val items =
              itemsLayout.children.joinToString("") {
                when ((it as TimelineActionEditView).timelineItem) {
                  is Empty -> "E"
                  is Lift -> "L"
                  else -> "R"
                }
              }

          val prevEmpty = previous.timelineItem is Empty
          val nextEmpty = following.timelineItem is Empty

          Logger.debug("For index=${index}. Left / right empty? $prevEmpty / $nextEmpty. Layout: $items")

          Pair(previous, following)
        } else {
          Logger.error("Active view not found in itemsLayout")
          null
        }
            ?: return

    val (prevItem, nextItem) = prevNext
    // When both neighbours are empty, all three views merge into the previous one, which takes the
    // next one's end and position, so an END empty stays at the end.
    if (prevItem.timelineItem is Empty && nextItem.timelineItem is Empty) {
      recombinationLayout.removeView(view)
      recombinationLayout.removeView(nextItem)

      val prevData = prevItem.timelineItem as Empty
      val nextData = nextItem.timelineItem as Empty

      prevItem.layoutParams =
          (prevItem.layoutParams).apply { width = nextItem.right - prevItem.left }

      prevItem.timelineItem =
          prevData.copy(endSecond = nextData.endSecond, position = nextData.position)
      bindItemView(prevItem)
    } else if (prevItem.timelineItem is Empty) {
      recombinationLayout.removeView(view)

      val prevData = prevItem.timelineItem as Empty

      prevItem.layoutParams =
          (prevItem.layoutParams).apply { width = view.right - prevItem.left }

      // The previous empty's endSecond is taken from the removed item's startMillis.
      prevItem.timelineItem = prevData.copy(endSecond = view.timelineItem.startMillis)
      bindItemView(prevItem)
    } else if (nextItem.timelineItem is Empty) {
      recombinationLayout.removeView(view)

      val nextData = nextItem.timelineItem as Empty

      nextItem.layoutParams =
          (nextItem.layoutParams).apply { width = nextItem.right - view.left }

      // The following empty's startSecond is taken from the removed item's endMillis.
      nextItem.timelineItem = nextData.copy(startSecond = view.timelineItem.endMillis)
      bindItemView(nextItem)
    } else {
      // With no empty neighbour, the item is replaced at the same index by a MIDDLE empty of the
      // same width.
      val emptyItem =
          Empty(null, view.timelineItem.endMillis, view.timelineItem.startMillis, Position.MIDDLE)
      val emptyActionView = AppUtils.createTimelineItemView(context, emptyItem, emptyColor)
      bindItemView(emptyActionView)
      val childIndex = recombinationLayout.indexOfChild(view)

      recombinationLayout.removeView(view)
      recombinationLayout.addView(
          emptyActionView, childIndex, LinearLayout.LayoutParams(view.layoutParams.width, -1))
    }
  }

  companion object {
    const val NO_SELECTION = 0

    /**
     * Gives the graph and strip a copy of the timeline stretched to full-day bounds, then rebuilds
     * the row. With no new items, the timeline's own items are used; otherwise they are merged
     * with newItems, and a null merge leaves the row untouched.
     */
    @JvmStatic fun updateItems(timelineScroller: TimelineEditorScrollView, newItems: List<TimelineItem>) {
      val binding = timelineScroller.binding

      timelineScroller.timeline?.run {
        val originalStart = this.start
        val originalEnd = this.end
        val original = this.timelineItems

        val normalizedData = this.copy(start = timelineScroller.getStartOfDay(), end = timelineScroller.getEndOfDay())
        binding.timelineStatsGraphView.data = normalizedData
        binding.timelineMovementStripView.data = normalizedData

        if (newItems.isEmpty()) {
          timelineScroller.populateItems(original, originalStart, originalEnd, this.zoneOffset)
        } else {
          // timeline itself is never reassigned here, so each call merges into the original items
          // rather than into earlier edits.
          val updatedItems = AsyncRunner.mergeLists(original, newItems)

          if (updatedItems != null) {
            val withoutEmptyItems = updatedItems.filterNot { it is Empty }
            // The new bounds come from the first and last non-empty items, falling back to the
            // original start and end.
            val updatedStart =
                withoutEmptyItems.firstOrNull()?.run { Instant.ofEpochSecond(this.endMillis) }
                    ?: originalStart

            val updatedEnd =
                withoutEmptyItems.lastOrNull()?.run { Instant.ofEpochSecond(this.startMillis) }
                    ?: originalEnd

            val newTimelineData =
                this.copy(start = updatedStart, end = updatedEnd, timelineItems = updatedItems)

            timelineScroller.populateItems(newTimelineData.timelineItems, newTimelineData.start, newTimelineData.end, newTimelineData.zoneOffset)
          }
        }
      }
    }

    /**
     * Scrolls to the first non-empty item's endMillis, else to the earliest location fix, else to
     * the timeline start.
     */
    @JvmStatic fun scrollToActiveItem(timelineScroller: TimelineEditorScrollView) {
      timelineScroller.timeline?.run {
        val activeAction =
            timelineScroller.binding.linearLayout.children
                .firstOrNull {
                  it is TimelineActionEditView && it.timelineItem !is Empty
                } as? TimelineActionEditView

        val firstPoint = this.locations.minByOrNull { it.time() }
        val seconds =
            activeAction?.timelineItem?.run { this.endMillis }
                ?: firstPoint?.time()?.epochSecond
                ?: this.start.epochSecond
        // Uses the same scale as populateItems rather than epochToX, so it does not depend on the
        // row's measured width; with hourWidth 24px, 09:00 (32400 s) gives 12960px.
        val x =
            (seconds - timelineScroller.getStartOfDay().epochSecond) *
                timelineScroller.hourWidth /
                60f

        // Posting to the main looper runs the scroll after the current layout work has finished.
        Handler(Looper.getMainLooper())
            .post(ScrollRunnable(timelineScroller, x, 0))
      }
    }
  }
}
