/*
 * Runs one of several unrelated tasks chosen by kind, casting target and payload to the types that
 * kind expects. Kinds 0 to 7 each register the root view of one highlights screen binding with the
 * fragment's view model, each with its own StateReducer. Kind 15 rebuilds search results from a
 * MapSearchState and writes two highlight fields into the presenter's view model. Kind 10 finishes
 * a scheduled job and kind 16 sets a search query.
 */
package app.highlights

import com.zalmetix.slopes.databinding.LayoutHighlightsBestStatsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsSocialBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStatSummaryBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStreakBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnLiftsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnRunsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWelcomeBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWinterHeadquartersBinding
import app.filter.BaseFeature
import app.filter.BuildingFeature
import app.filter.GateFeature
import app.filter.LiftState
import app.filter.RecentSearch
import app.filter.TrailState
import app.filter.UserFeature
import app.filter.Walkway
import app.map.search.MapSearchState
import com.zalmetix.slopes.db.Resort
import app.guide.StateReducer
import app.profile.ResortSearchPresenter
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import java.util.LinkedList
import android.app.job.JobParameters
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

/**
 * A kind and payload that do not match cause a ClassCastException when run, not at construction.
 */
class HighlightsTaskRunnable(val kind: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsWelcomeBinding; t.viewModel.registerScreen(v.root, StateReducer(13)) }
            1 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsWinterHeadquartersBinding; t.viewModel.registerScreen(v.root, StateReducer(9)) }
            2 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsStatSummaryBinding; t.viewModel.registerScreen(v.root, StateReducer(8)) }
            3 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsBestStatsBinding; t.viewModel.registerScreen(v.root, StateReducer(14)) }
            4 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsTimeOnLiftsBinding; t.viewModel.registerScreen(v.root, StateReducer(15)) }
            5 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsTimeOnRunsBinding; t.viewModel.registerScreen(v.root, StateReducer(12)) }
            6 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsStreakBinding; t.viewModel.registerScreen(v.root, StateReducer(10)) }
            7 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsSocialBinding; t.viewModel.registerScreen(v.root, StateReducer(16)) }
            // These kinds always throw; only 0 to 7, 10, 15 and 16 have their own handlers, and
            // any other value falls to the else branch.
            8, 9, 11, 12, 13, 14, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("HighlightsTaskRunnable has no kind ${kind}")
            // Passing false tells the JobService that the job does not need to be rescheduled.
            10 -> { val v = target as JobInfoSchedulerService; val d = payload as JobParameters; v.jobFinished(d, false) }
            15 -> { val presenter = target as ResortSearchPresenter; val d = payload as MapSearchState; val store = presenter.viewModel
                // A blank query with no search tokens skips the search entirely, so both highlight
                // fields below end up empty.
                val results: List<Any> = if (d.searchQuery.isBlank() && d.searchTokens.isEmpty()) emptyList() else {
                    // If resorts() does not return a List, no resorts are used, and any element
                    // that is not a Resort is dropped.
                    val loaded = (d.resorts() as? List<*>)?.filterIsInstance<Resort>() ?: emptyList()
                    val groupItems = ArrayList<Any?>()
                    for (group in d.mappings) groupItems.addAll(group.trails)
                    // groupItems is used only for its emptiness: when no mapping group holds any
                    // trails, true is passed in this position.
                    val built = presenter.buildSearchResults(d.searchQuery, loaded, d.friendLocations, d.mappings, d.liftStatuses, d.trailStatuses, d.gateStatuses, d.searchTokens, d.difficultyTokens, emptyList(), d.amenityTokens, d.shopTokens, d.baseTokens, d.nearbyTokens, d.recentSearches, groupItems.isEmpty(), false, true, d.userFeatures, d.searchUserFeatureHighlights)
                    // Keep only the result kinds shown on the map, in their original order
                    built.filter { it is TrailState || it is LiftState || it is GateFeature || it is Walkway || it is BaseFeature || it is BuildingFeature || it is UserFeature }
                }
                // Null ids are skipped, and the LinkedHashSet keeps first-seen order while
                // dropping duplicate ids.
                val userFeatureIds = results.filterIsInstance<UserFeature>().map { it.feature.id }.filterNotNullTo(LinkedHashSet())
                // This update runs before the source check, so user feature highlights are set
                // even when no feature source exists.
                store.updateState { copy(searchUserFeatureHighlights = userFeatureIds) }; val source = store.featureSource
                // Without a feature source, the result highlights are cleared rather than kept
                // from an earlier search.
                if (source == null) store.updateState { copy(searchResultHighlights = emptyList()) } else {
                    // Lookups that return null and UserFeature results are dropped.
                    val items = results.mapNotNull { when (it) {
                        is TrailState -> source.findTrail(null, it.trail.id, false)
                        is LiftState -> source.findLift(null, it.lift.id, false)
                        is GateFeature -> source.findGate(null, it.gate.id, false)
                        is Walkway -> source.findWalkway(null, it.walkway.id, false)
                        is BaseFeature -> source.findBase(null, it.base.id, false)
                        is BuildingFeature -> source.findBuilding(null, it.building.id, false)
                        else -> null
                    } }
                    // For example, three results made of a trail, a UserFeature and a lift whose
                    // lookup returns null give a one-item list holding only the trail's feature.
                    store.updateState { copy(searchResultHighlights = items) } }
                }
            // Only the recent search's query text is passed on.
            16 -> { val u = target as ResortSearchPresenter; val v = payload as RecentSearch; u.setQuery(v.query) }
            else -> { val l = target as LinkedList<*>; val r = payload as RendererSetupErrorListener; EGLCore.a(l, r) }
        }
    }
}
