/*
 * Handles one layout change of a timeline editor view and then detaches itself, so each instance
 * acts at most once. Kind 0 sets the changed view's width to the timeline width. The other kinds
 * pin binding guidelines to the laid-out edges of the stats graph, the movement strip or the items
 * layout.
 */
package app.logbook.timeline

import android.view.View
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView
import kotlin.math.roundToInt

class LayoutChangeListener(val view: TimelineEditorScrollView, val kind: Int) :
    View.OnLayoutChangeListener  {

  override fun onLayoutChange(
      v: View,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int) {
    when(kind) {
      0 -> {
        v.run {
          // Detaching first keeps the layout that the new width requests from calling this
          // listener again.
          removeOnLayoutChangeListener(this@LayoutChangeListener)
          val params = (layoutParams as android.view.ViewGroup.LayoutParams)
          // roundToInt turns a timeline width of 1234.6 into 1235 px.
          params.width = view.timelineWidth.roundToInt()
          layoutParams = params
        }
      }
      1 -> {
        v.run {
          removeOnLayoutChangeListener(this@LayoutChangeListener)

          view.apply {
            binding.secondGuideline.setGuidelineBegin(binding.statsGraphView.top)
            binding.firstGuideline.setGuidelineBegin(binding.statsGraphView.bottom)
          }
        }
      }
      2 -> {
        v.run {
          removeOnLayoutChangeListener(this@LayoutChangeListener)

          view.apply {
            binding.eighthGuideline.setGuidelineBegin(binding.movementStripView.bottom)
          }
        }
      }
      else -> {
        v.run {
          removeOnLayoutChangeListener(this@LayoutChangeListener)

          view.apply {
            binding.seventhGuideline.setGuidelineBegin(binding.itemsLayout.top)
            binding.sixthGuideline.setGuidelineBegin(binding.itemsLayout.bottom)
          }
        }
      }
    }
  }
}
