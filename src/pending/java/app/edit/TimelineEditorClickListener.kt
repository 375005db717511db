/*
 * Handles the timeline editor's buttons for the scroll view's active item. Action 0 splits the
 * item in place. Any other action opens a bottom sheet of item actions. Neither does anything when
 * no view is active. A split rewrites the active view as the left half, inserts a gap view and a
 * right-half view directly after it, and then reports a SplitChange to the listener.
 */
package app.edit

import librarymembers.*
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import app.activity.Climb
import app.activity.EmptyAction
import app.activity.Lift
import app.activity.Position
import app.activity.Run
import app.dialogs.ButtonItem
import app.dialogs.DialogTitle
import app.ui.util.FocusUtils
import app.util2.AppUtils
import com.bumptech.glide.d_2
import com.zalmetix.slopes.databinding.FragmentTimelineEditorBinding
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment

class TimelineEditorClickListener(
  val binding: FragmentTimelineEditorBinding,
  val action: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (action) {
      0 -> {
        val scrollView = binding.scrollView
        val emptyColor = scrollView.emptyColor
        val scrollViewBinding = scrollView.binding
        val activeItemView = scrollView.activeView
        if (activeItemView != null) {
          val items = scrollView.itemViews
          val timelineScroller = scrollViewBinding.scrollView
          val contentLayout = scrollViewBinding.contentLayout

          // Choose the instant at which to split the item, falling back to its middle when too close to an edge
          var middle = scrollView.xToInstant(timelineScroller.scrollX).epochSecond
          val activeItem = activeItemView.timelineItem
          // When the instant is under endMillis + 60 or over startMillis - 60, the midpoint of the
          // item's two times, passed through d_2.M, is used instead.
          if (middle < activeItem.endMillis + 60 || middle > activeItem.startMillis - 60) {
            middle = d_2.M((activeItem.startMillis + activeItem.endMillis) / 2.0)
          }

          // Build replacement timeline items
          val (leftItem, rightItem) = when (activeItem) {
            is Run -> {
              // The halves sit 10 seconds either side of the split instant, so 1000 gives a left
              // end of 990 and a right start of 1010. The right half takes the current nextId, and
              // the post-decrement then lowers the counter so each new half gets a fresh id.
              val left = activeItem.copy(
                endSecond = middle - 10
              )
              val right = activeItem.copy(
                actionId = scrollView.nextId--,
                startSecond = middle + 10,
                endSecond = activeItem.endSecond
              )
              left to right
            }
            is Lift -> {
              // For lifts, the right half moves gondolaStartSecond rather than startSecond.
              val left = activeItem.copyWithTimes(
                endSecond = middle - 10
              )
              val right = activeItem.copyWithTimes(
                actionId = scrollView.nextId--,
                gondolaStartSecond = middle + 10,
                endSecond = activeItem.endSecond
              )
              left to right
            }
            is Climb -> {
              val left = activeItem.copy(
                endSecond = middle - 10
              )
              val right = activeItem.copy(
                actionId = scrollView.nextId--,
                startSecond = middle + 10,
                endSecond = activeItem.endSecond
              )
              left to right
            }
            else -> activeItem to activeItem
          }

          // Update the active item view
          activeItemView.timelineItem = leftItem
          // For item types other than Run, Lift and Climb, both halves are the unchanged item, so
          // that item is bound here and again after the gap.
          scrollView.bindItemView(activeItemView)
          activeItemView.updateLayoutParams {
            width = scrollView.epochToX(leftItem.startMillis) - scrollView.epochToX(leftItem.endMillis)
          }

          // Add new views
          val itemViewIndex = contentLayout.indexOfChild(activeItemView)
          // The 20-second gap is an EmptyAction with a null id, drawn in the scroll view's empty
          // color.
          val emptyItemView = AppUtils.createTimelineItemView(
            scrollView.context,
            EmptyAction(null, middle - 10, middle + 10, Position.MIDDLE),
            emptyColor
          ).also { scrollView.bindItemView(it) }
          contentLayout.addView(
            emptyItemView,
            itemViewIndex + 1,
            LinearLayout.LayoutParams(scrollView.epochToX(middle + 10) - scrollView.epochToX(middle - 10), ViewGroup.LayoutParams.MATCH_PARENT)
          )
          val newItemView = AppUtils.createTimelineItemView(
            scrollView.context,
            rightItem,
            emptyColor
          ).also { scrollView.bindItemView(it) }
          contentLayout.addView(
            newItemView,
            itemViewIndex + 2,
            LinearLayout.LayoutParams(scrollView.epochToX(rightItem.startMillis) - scrollView.epochToX(rightItem.endMillis), ViewGroup.LayoutParams.MATCH_PARENT)
          )

          // Notify listeners of the split
          scrollView.post {
            // Selection is posted, so it runs only after this click handler has returned.
            scrollView.selectItem(activeItemView)
          }
          // The cast throws unless the listener is a TimelineEditorFragment. The change carries
          // the original item, both halves and the itemViews value read at the start.
          scrollView.listener?.let { listener ->
            (listener as TimelineEditorFragment).onTimelineEdit(
              SplitChange(activeItem, leftItem, rightItem, items)
            )
          }
        }
      }
      else -> {
        val scrollView = binding.scrollView
        val activeItemView = scrollView.activeView
        if (activeItemView != null) {
          val activeItem = activeItemView.timelineItem
          // Only Run, Lift and Climb get a title; any other type throws before a sheet is shown.
          val title = when (activeItem) {
            is Run -> scrollView.resources.getString(2132019418)
            is Lift -> scrollView.resources.getString(2132019417)
            is Climb -> scrollView.resources.getString(2132019415)
            else -> throw IllegalArgumentException("Unsupported item type: $activeItem")
          }
          val context = scrollView.context
          // The sheet's three buttons pass ItemMenuAction codes 0, 1 and 2 for the active view,
          // and the first button is labelled by item type.
          val message = scrollView.resources.getString(2132019416)

          // Offer the actions available for the selected item
          FocusUtils.showButtonsBottomSheet(
            context,
            DialogTitle(message),
            ButtonItem(title, ItemMenuAction(scrollView, activeItemView, 0)),
            ButtonItem(scrollView.resources.getString(2132019414), ItemMenuAction(scrollView, activeItemView, 1)),
            ButtonItem(scrollView.resources.getString(2132019413), ItemMenuAction(scrollView, activeItemView, 2))
          )
        }
      }
    }
  }
}
