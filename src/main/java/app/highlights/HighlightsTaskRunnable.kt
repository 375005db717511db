package app.highlights

import com.zalmetix.slopes.databinding.LayoutHighlightsBestStatsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsSocialBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStatSummaryBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStreakBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnLiftsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnRunsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWelcomeBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWinterHeadquartersBinding
import app.filter.RecentSearch
import app.guide.StateReducer
import app.profile.ResortSearchPresenter
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import java.util.LinkedList

/**
 * Runs one of several fixed actions chosen by kind. Each kind casts target and payload to its own
 * types, so a mismatched pair throws ClassCastException. Any kind above 28 takes the last branch.
 */
class HighlightsTaskRunnable(val kind: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 to 7 each register one highlights layout root with its own StateReducer
            // argument. Keep each binding type paired with its number.
            0 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsWelcomeBinding; t.viewModel.registerScreen(v.root, StateReducer(13)) }
            1 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsWinterHeadquartersBinding; t.viewModel.registerScreen(v.root, StateReducer(9)) }
            2 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsStatSummaryBinding; t.viewModel.registerScreen(v.root, StateReducer(8)) }
            3 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsBestStatsBinding; t.viewModel.registerScreen(v.root, StateReducer(14)) }
            4 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsTimeOnLiftsBinding; t.viewModel.registerScreen(v.root, StateReducer(15)) }
            5 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsTimeOnRunsBinding; t.viewModel.registerScreen(v.root, StateReducer(12)) }
            6 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsStreakBinding; t.viewModel.registerScreen(v.root, StateReducer(10)) }
            7 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsSocialBinding; t.viewModel.registerScreen(v.root, StateReducer(16)) }
            8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("HighlightsTaskRunnable kind ${kind} waits in HighlightsTaskRunnable.2.kt")
            16 -> { val u = target as ResortSearchPresenter; val v = payload as RecentSearch; u.setQuery(v.query) }
            else -> { val l = target as LinkedList<*>; val r = payload as RendererSetupErrorListener; EGLCore.a(l, r) }
        }
    }
}
