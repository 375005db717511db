package app.highlights

import com.zalmetix.slopes.databinding.LayoutHighlightsBestStatsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsSocialBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStatSummaryBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStreakBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnLiftsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnRunsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWelcomeBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWinterHeadquartersBinding
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import app.adapters.TaggedAdapter
import app.edit.IdListReducer
import app.filter.BaseFeature
import app.filter.BuildingFeature
import app.filter.GateFeature
import app.filter.LiftState
import app.filter.RecentSearch
import app.filter.SearchResult
import app.filter.TrailState
import app.filter.UserFeature
import app.filter.UserFeatureSource
import app.filter.Walkway
import app.guide.StateReducer
import app.lifecycle.Task2
import app.map.search.MapSearchState
import app.map.search.SearchResultsReducer
import app.profile.ResortSearchPresenter
import app.reducer.SelectionReducer
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.Callable

/**
 * Runs one of several fixed actions chosen by kind. Each kind casts target and payload to its own
 * types, so a mismatched pair throws ClassCastException. Any kind above 28 takes the last branch.
 */
class HighlightsTaskRunnable(val kind: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 to 7 each register one highlights layout root with its own StateReducer
            // argument. Keep each binding type paired with its number.
            0 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsWelcomeBinding; t.viewModel2.registerScreen(v.root, StateReducer(13)) }
            1 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsWinterHeadquartersBinding; t.viewModel2.registerScreen(v.root, StateReducer(9)) }
            2 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsStatSummaryBinding; t.viewModel2.registerScreen(v.root, StateReducer(8)) }
            3 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsBestStatsBinding; t.viewModel2.registerScreen(v.root, StateReducer(14)) }
            4 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsTimeOnLiftsBinding; t.viewModel2.registerScreen(v.root, StateReducer(15)) }
            5 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsTimeOnRunsBinding; t.viewModel2.registerScreen(v.root, StateReducer(12)) }
            6 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsStreakBinding; t.viewModel2.registerScreen(v.root, StateReducer(10)) }
            7 -> { val t = target as HighlightsDialogFragment; val v = payload as LayoutHighlightsSocialBinding; t.viewModel2.registerScreen(v.root, StateReducer(16)) }
            8, 9, 10, 11, 12, 13, 14, 17, 18, 19, 20, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("HighlightsTaskRunnable kind ${kind} waits in HighlightsTaskRunnable.2.kt")
            15 -> { val presenter = target as ResortSearchPresenter; val d = payload as MapSearchState; val store = presenter.store
                // A blank query with no filters gives empty results, which still clears the
                // selection and the item list below.
                val results: List<SearchResult> = if (d.query.isBlank() && d.selectedFilters.isEmpty()) emptyList() else {
                    // A loaded list that is not yet available counts as empty.
                    val loaded = d.loadedItems.currentValue() ?: emptyList()
                    val groupItems = ArrayList<Any?>()
                    for (group in d.groups) groupItems.addAll(group.items)
                    // The flag is true when no group has items, including when there are no
                    // groups.
                    val built = presenter.buildResults(d.query, loaded, d.resorts, d.groups, d.lifts, d.runs, d.trails, d.selectedFilters, d.difficulties, d.terrainTypes, d.openOnly, d.groomedOnly, d.favorites, d.amenities, d.userLocation, groupItems.isEmpty(), d.mapMode, d.recentSearches, d.units, d.visibleBounds)
                    // Keep only the result kinds shown on the map, in their original order
                    built.filter { it is TrailState || it is LiftState || it is GateFeature || it is Walkway || it is BaseFeature || it is BuildingFeature || it is UserFeature }
                }
                // LinkedHashSet keeps first-seen order, drops duplicate ids and skips null ids.
                val userFeatureIds = results.filterIsInstance<UserFeature>().map { it.feature.id }.filterNotNullTo(LinkedHashSet())
                // The selection is updated before the source check, so it changes even when no
                // feature source exists.
                store.setState(SelectionReducer(userFeatureIds, 1)); val source = store.featureSource
                if (source == null) store.setState(SearchResultsReducer(0)) else {
                    // Lookups that return null and UserFeature results are dropped. A source that
                    // is not a UserFeatureSource throws on the cast.
                    val items = results.mapNotNull { when (it) {
                        is TrailState -> (source as UserFeatureSource).trailFor(null, it.feature.id, false)
                        is LiftState -> (source as UserFeatureSource).liftFor(null, it.feature.id, false)
                        is GateFeature -> (source as UserFeatureSource).gateFor(null, it.feature.id, false)
                        is Walkway -> (source as UserFeatureSource).walkwayFor(null, it.feature.id, false)
                        is BaseFeature -> (source as UserFeatureSource).baseFeatureFor(null, it.feature.id, false)
                        is BuildingFeature -> (source as UserFeatureSource).buildingFor(null, it.feature.id, false)
                        else -> null
                    } }
                    store.setState(IdListReducer(2, items)) }
                }
            16 -> { val u = target as ResortSearchPresenter; val v = payload as RecentSearch; u.applySearch(v.text) }
            // An exception from call fails the task instead of propagating.
            21 -> { val t = target as Callable<*>; val r = payload as TaggedAdapter; val task = r.future as Task2; try { task.complete(t.call()) } catch (e: Exception) { task.fail(e) } }
            else -> { val l = target as LinkedList<*>; val r = payload as RendererSetupErrorListener; EGLCore.a(l, r) }
        }
    }
}
