package com.zalmetix.slopes.ui.logbook.edit

import android.view.View
import kotlin.math.roundToInt

/**
 * One-shot layout listener of the timeline editor, for views not yet laid out when it is built;
 * [kind] picks the work: 0 sizes the add-button box to the minimum item width, 1 puts the graph
 * guidelines on the stats graph, 2 the strip guideline under the movement strip, 3 the item
 * guidelines on the items row.
 */
class GuidelineLayoutListener(val scrollView: TimelineEditorScrollView, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        val binding = scrollView.binding
        when (kind) {
            0 -> view.layoutParams = view.layoutParams.apply { width = scrollView.minItemWidth.roundToInt() }
            1 -> {
                binding.secondGuideline.setGuidelineBegin(view.top)
                binding.firstGuideline.setGuidelineBegin(view.bottom)
            }
            2 -> binding.guideline4.setGuidelineBegin(view.bottom)
            else -> {
                binding.seventhGuideline.setGuidelineBegin(view.top)
                binding.sixthGuideline.setGuidelineBegin(view.bottom)
            }
        }
    }
}
