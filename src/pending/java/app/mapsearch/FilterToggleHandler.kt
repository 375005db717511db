/*
 * Provides three state reducers. FilterToggleHandler copies location data into a SummaryState, and
 * FilterToggleHandler3 copies user fields into a LogbookState; both return the new state.
 * FilterToggleHandler2 toggles one SearchFilter in the map search tokens and pushes the resulting
 * list to the view model through setState. It works in two steps: first it optionally prunes
 * tokens that cannot be combined with the filter, then it applies a per-category rule.
 */
package app.mapsearch

import app.activity2.toLocation
import app.activity3.Activity2
import app.logbook.LogbookState
import app.maps.layers.StateUpdate
import app.model.UserInfo
import app.navigation.AdvancedFilter
import app.navigation.AmenityFilter
import app.navigation.BaseFilter
import app.navigation.EasyFilter
import app.navigation.ExpertFilter
import app.navigation.FirstAidFilter
import app.navigation.FoodFilter
import app.navigation.FreshTracksFilter
import app.navigation.IntermediateFilter
import app.navigation.InformationFilter
import app.navigation.OpenRunFilter
import app.navigation.RelationFilter
import app.navigation.RentalFilter
import app.navigation.ResortFilter
import app.navigation.SearchFilter
import app.navigation.ShopFilter
import app.navigation.SnowConditionFilter
import app.navigation.VeryEasyFilter
import app.resort.map.ActivityKind
import app.resort.map.RentalKind
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.summary.SummaryState

class FilterToggleHandler(
        val skipLocation: Boolean,
        val activity: Activity2,
        val showNoRunsTip: Boolean,
        val activityLocation: LocationCoordinate2D
) : Function1<SummaryState, SummaryState> {
    override fun invoke(state: SummaryState) : SummaryState {
        val index = activity
        val update: Boolean = skipLocation
        // When skipLocation is set, timelineData becomes null; otherwise it comes from the
        // activity's location.
        val toLocation = if (update) {
            null
        } else {
            index.toLocation()
        }

        var copy = state.copy(activityLocation = activityLocation, timelineData = toLocation)

        // The second copy changes only showNoRunsTip, so the result equals a single copy that sets
        // all three fields.
        return copy.copy(showNoRunsTip = showNoRunsTip)
    }
}

class FilterToggleHandler2(
    val filterIncompatible: Boolean,
    val isSelected: Boolean,
    val filter: SearchFilter,
    val viewModel: MapSearchViewModel
) : Function1<MapSearchState, Unit> {
    override fun invoke(state: MapSearchState) {
        val index = state
        val update = index.searchTokens
        val j = viewModel
        val k = filterIncompatible
        var cx = update
        // Pruning runs only when the filter is incompatible and is being selected; deselecting
        // always works on the unpruned tokens.
        if (k && isSelected) {
            // keep only the tokens that can be combined with the toggled filter
            val ff = ArrayList<SearchFilter>()
            // Each existing token is mapped to the filters it may coexist with, and it survives
            // only if the toggled filter is in that list. For example, tokens [EasyFilter,
            // FoodFilter] toggled with SnowConditionFilter keep EasyFilter and drop FoodFilter.
            // Relation, base, amenity and shop tokens are dropped every time pruning runs.
            for (cz in cx) {
                val ca: List<SearchFilter> = when (cz) {
                    FirstAidFilter, FoodFilter, RentalFilter, InformationFilter -> {
                        emptyList()
                    }
                    VeryEasyFilter, EasyFilter, IntermediateFilter, AdvancedFilter, ExpertFilter, OpenRunFilter -> {
                        listOf(SnowConditionFilter, FreshTracksFilter)
                    }
                    SnowConditionFilter, FreshTracksFilter -> {
                        listOf(VeryEasyFilter, EasyFilter, IntermediateFilter, AdvancedFilter, ExpertFilter, OpenRunFilter)
                    }
                    is RelationFilter -> {
                        emptyList()
                    }
                    is BaseFilter -> {
                        emptyList()
                    }
                    is AmenityFilter -> {
                        emptyList()
                    }
                    is ShopFilter -> {
                        emptyList()
                    }
                    is ResortFilter -> {
                        // A resort token survives pruning only against a primary filter or any
                        // amenity or shop filter built from the kind enums.
                        SearchFilter.primaryFilters + ActivityKind.entries.map { AmenityFilter(it) } + RentalKind.entries.map { ShopFilter(it) }
                    }
                }
                if (filter in ca) {
                    ff.add(cz)
                }
            }
            cx = ff
        }

        // Branches are tested in order and the first match wins. A filter that matches none of
        // them leaves the state untouched, because no setState is called.
        if (filter in SearchFilter.primaryFilters) {
            val list = if (isSelected) {
                // Selecting a primary filter replaces every primary token with it; for example,
                // [P1, X] with a new primary P2 becomes [X, P2]. Deselecting removes only tokens
                // equal to the filter.
                cx.filterNot { it in SearchFilter.primaryFilters } + filter
            } else {
                cx.filter { filter != it }
            }
            j.setState(StateUpdate(list, 5))
        } else if (filter in SearchFilter.secondaryFilters) {
            val list2 = if (isSelected) {
                // Selecting a secondary filter removes the tokens listed in the original state's
                // difficultyTokens, not the other secondary filters, and then appends the filter.
                cx.filter { it !in index.difficultyTokens } + filter
            } else {
                cx.filter { filter != it }
            }
            j.setState(StateUpdate(list2, 6))
        } else if (filter is ResortFilter) {
            val set = if (isSelected) {
                // The class-based branches keep at most one token of the filter's class after a
                // selection, with the new one appended last.
                cx.filter { it !is ResortFilter } + filter
            } else {
                cx.filter { filter != it }
            }
            j.setState(StateUpdate(set, 7))
        } else if (filter is BaseFilter) {
            val set2 = if (isSelected) {
                cx.filter { it !is BaseFilter } + filter
            } else {
                cx.filter { filter != it }
            }
            j.setState(StateUpdate(set2, 8))
        } else if (filter is RelationFilter) {
            val set3 = if (isSelected) {
                cx.filter { it !is RelationFilter } + filter
            } else {
                cx.filter { filter != it }
            }
            j.setState(StateUpdate(set3, 9))
        } else if (filter is AmenityFilter) {
            val set4 = if (isSelected) {
                cx.filter { it !is AmenityFilter } + filter
            } else {
                cx.filter { filter != it }
            }
            j.setState(StateUpdate(set4, 10))
        } else if (filter is ShopFilter) {
            val set5 = if (isSelected) {
                cx.filter { it !is ShopFilter } + filter
            } else {
                cx.filter { filter != it }
            }
            j.setState(StateUpdate(set5, 11))
        } else if (filter == SnowConditionFilter) {
            val set6 = if (isSelected) {
                // Snow condition and fresh tracks exclude each other: selecting one removes the
                // other.
                cx.filter { it != FreshTracksFilter } + SnowConditionFilter
            } else {
                cx.filter { it != SnowConditionFilter }
            }
            j.setState(StateUpdate(set6, 12))
        } else if (filter == FreshTracksFilter) {
            val set7 = if (isSelected) {
                cx.filter { it != SnowConditionFilter } + FreshTracksFilter
            } else {
                cx.filter { it != FreshTracksFilter }
            }
            j.setState(StateUpdate(set7, 13))
        }
    }
}

class FilterToggleHandler3(
    val user: UserInfo,
    val showUser: Boolean,
    val userName: String?,
    val isEditable: Boolean
) : Function1<LogbookState, LogbookState> {
    override fun invoke(state: LogbookState) : LogbookState {
        // Replaces only these four fields and keeps the rest of the incoming state.
        return state.copy(user = user, showUser = showUser, userName = userName, isEditable = isEditable)
    }
}
