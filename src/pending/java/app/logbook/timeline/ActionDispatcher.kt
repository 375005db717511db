/*
 * Routes calls from several callback interfaces to one handler object, choosing behaviour by
 * index. accept, test and apply cast the handler to ResultMapper, StateUpdater or HolderFactory
 * according to index and invoke it. onApplyWindowInsets treats the handler as a MapSheetController
 * and pushes a button below the top inset.
 */
package app.logbook.timeline

import android.view.View
import android.view.ViewGroup
import com.zalmetix.slopes.R
import export.HolderFactory
import functions.Filter
import functions.Listener
import functions.Mapper
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.map.BottomSheetLayoutListener
import app.map.MapSheetController
import reactive.StateFlowHolder

class ActionDispatcher(val index: Int, val handler: Any) : Listener<Any?>, Mapper<Any, Any>, Filter<Any>, OnApplyWindowInsetsListener {

    /**
     * The listed indices throw IllegalArgumentException. Index 5 and any unlisted index call the
     * handler as ResultMapper, and 6 and 7 call it as StateUpdater. A handler of the wrong type
     * for its index fails with ClassCastException.
     */
    override fun accept(t: Any?) {
        when (index) {
            0, 1, 2, 3, 8, 10, 11, 12, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24, 27, 28 -> throw IllegalArgumentException("ActionDispatcher kind ${index} waits in ActionDispatcher.2.kt")
            5 -> (handler as ResultMapper)(t)
            6 -> (handler as StateUpdater)(t)
            7 -> (handler as StateUpdater)(t)
            else -> (handler as ResultMapper)(t)
        }
    }

    /**
     * Every index casts the mapper's result to Boolean, so a non-Boolean result throws
     * ClassCastException.
     */
    override fun test(t: Any): Boolean {
        val mapper = handler as ResultMapper
        return when (index) {
            9 -> mapper(t) as Boolean
            else -> mapper(t) as Boolean
        }
    }

    /**
     * Index 4 returns the StateUpdater result cast to Boolean; every other index expects a
     * StateFlowHolder from a HolderFactory.
     */
    override fun apply(t: Any): Any {
        return when (index) {
            4 -> (handler as StateUpdater)(t) as Boolean
            else -> (handler as HolderFactory)(t) as StateFlowHolder
        }
    }

    override fun onApplyWindowInsets(button: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sheetController = handler as MapSheetController
        val systemInsets = insets.impl.getInsets(1).top
        // The top margin is the top inset plus the mtbproject_mtns_height dimension, all in
        // pixels.
        val topInset = systemInsets + button.resources.getDimensionPixelSize(R.dimen.mtbproject_mtns_height)

        // Keep the button below the top inset; relayout only when the margin changes.
        val lp = button.layoutParams as ViewGroup.MarginLayoutParams
        if (lp.topMargin != topInset) {
            lp.topMargin = topInset
            button.layoutParams = lp
            // A BottomSheetLayoutListener is attached each time the margin changes, tying later
            // layouts of the button to the sheet controller.
            button.addOnLayoutChangeListener(BottomSheetLayoutListener(sheetController, 1))
            return insets
        }
        return insets
    }

}
