/*
 * Reduces one of three states, chosen by which constructor built the reducer. Kind 0 copies a JSON
 * record, title and two flags into LogbookState, and kind 2 copies a level adjustment and
 * locations into SummaryState. Kind 1 instead edits the MapSearchState search tokens for a chosen
 * filter option, pushes the new token list to the ResortSearchViewModel through setState, and
 * returns Unit rather than a state. The fields mean different things for each constructor, so
 * invoke casts source and detail back to the types its kind stored.
 */
package logbook

import app.activity.ArchiveUtils
import app.filter.AllToken
import app.filter.AltitudeToken
import app.filter.AmenityToken
import app.filter.BaseToken
import app.filter.FilterOption
import app.filter.LevelToken
import app.filter.LiftToken
import app.filter.NoneToken
import app.filter.RelationToken
import app.filter.ResortToken
import app.filter.RunToken
import app.filter.ShopToken
import app.filter.SourceToken
import app.filter.SpeedToken
import app.filter.StatusToken
import app.filter.TerrainToken
import app.filter.TimeToken
import app.filter.TrailToken
import app.guide.StateUpdater2
import app.map.search.MapSearchState
import app.map.search.ResortSearchViewModel
import app.model.ActivityRecord
import app.records.JsonRecord
import app.resort.model.Amenity
import app.resort.model.Shop
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import app.cancel.OneArgFunction

class SummaryStateReducer : OneArgFunction {
    /**
     * Set only by the constructors: 0 for the record one, 1 for the filter one, 2 for the activity
     * one. invoke treats any value other than 0 and 1 as kind 2.
     */
    val kind: Int
    val enabled: Boolean
    /**
     * Holds scrolling for kind 0, multiSelect for kind 1 and levelAdjustment for kind 2.
     */
    val multiSelect: Boolean
    /**
     * Typed Any? because it holds the JsonRecord, FilterOption or ActivityRecord, depending on
     * kind; detail likewise holds the title, the view model or the location.
     */
    val source: Any?
    val detail: Any?

    constructor(
        record: JsonRecord,
        refresh: Boolean,
        title: String,
        scrolling: Boolean,
    ) {
        this.kind = 0
        this.source = record
        this.enabled = refresh
        this.detail = title
        this.multiSelect = scrolling
    }

    constructor(
        filterMode: Boolean,
        multiSelect: Boolean,
        option: FilterOption,
        viewModel: ResortSearchViewModel,
    ) {
        this.kind = 1
        this.enabled = filterMode
        this.multiSelect = multiSelect
        this.source = option
        this.detail = viewModel
    }

    constructor(
        hideActivityLocation: Boolean,
        activity: ActivityRecord,
        levelAdjustment: Boolean,
        location: LocationCoordinate2D,
    ) {
        this.kind = 2
        this.enabled = hideActivityLocation
        this.source = activity
        this.multiSelect = levelAdjustment
        this.detail = location
    }

    override operator fun invoke(event: Any): Any = when (this.kind) {
        0 -> (event as LogbookState).copy(
            jsonRecord = this.source as JsonRecord,
            title = this.detail as String,
            isSeasonSearchRefresh = this.enabled,
            isResortScrolling = this.multiSelect,
        )
        1 -> {
            val filterOption = this.source as FilterOption
            val viewModel = this.detail as ResortSearchViewModel
            val state = event as MapSearchState
            var updatedFilters: Iterable<FilterOption> = state.searchTokens
            // Pruning happens only when both flags are true. For example, choosing NoneToken keeps
            // a SourceToken, whose compatible list holds NoneToken, but drops an AltitudeToken,
            // whose list is empty.
            if (this.enabled && this.multiSelect) {
                // Keep only the tokens whose compatible options include the chosen one
                updatedFilters = updatedFilters.filter { token ->
                    val compatible: List<FilterOption> = when (token) {
                        // This when has no else, so every FilterOption must be matched here, and a
                        // new option needs its own branch.
                        AltitudeToken, LevelToken, LiftToken, RunToken -> emptyList()
                        SourceToken, SpeedToken, StatusToken, TerrainToken, TimeToken, TrailToken ->
                            listOf(NoneToken, AllToken)
                        NoneToken -> listOf(SourceToken, SpeedToken, StatusToken, TerrainToken, TimeToken, TrailToken)
                        AllToken -> listOf(SourceToken, SpeedToken, StatusToken, TerrainToken, TimeToken, TrailToken)
                        is RelationToken -> emptyList()
                        is BaseToken -> emptyList()
                        is AmenityToken -> emptyList()
                        is ShopToken -> emptyList()
                        is ResortToken ->
                            FilterOption.groupOne +
                                Amenity.entries.map { AmenityToken(it) } +
                                Shop.entries.map { ShopToken(it) }
                    }
                    filterOption in compatible
                }
            }
            // The branches are tested in this order and only the first match applies. An option
            // fitting none of them leaves the tokens alone and triggers no setState.
            if (filterOption in FilterOption.groupOne) {
                // Selecting replaces every groupOne token with the chosen one, so tokens [A, X],
                // with A in groupOne and X outside it, and chosen B give [X, B]. Deselecting
                // removes only the chosen option.
                val tokenList = if (this.multiSelect) {
                    updatedFilters.filter { it !in FilterOption.groupOne } + filterOption
                } else {
                    updatedFilters.filter { it != filterOption }
                }
                // Each category sends its list with its own StateUpdater2 kind, from 15 through
                // 23.
                viewModel.setState(StateUpdater2(tokenList, 15))
            } else if (filterOption in FilterOption.groupTwo) {
                val tokenList = if (this.multiSelect) {
                    // This branch drops the tokens listed in the state's difficultyTokens, not
                    // those in groupTwo, before appending the choice.
                    updatedFilters.filter { it !in state.difficultyTokens } + filterOption
                } else {
                    updatedFilters.filter { it != filterOption }
                }
                viewModel.setState(StateUpdater2(tokenList, 16))
            } else if (filterOption is ResortToken) {
                val tokenList = if (this.multiSelect) {
                    // The type check removes every ResortToken already present, whatever its
                    // value, and appends the chosen one at the end.
                    updatedFilters.filter { it !is ResortToken } + filterOption
                } else {
                    updatedFilters.filter { it != filterOption }
                }
                viewModel.setState(StateUpdater2(tokenList, 17))
            } else if (filterOption is BaseToken) {
                val tokenList = if (this.multiSelect) {
                    updatedFilters.filter { it !is BaseToken } + filterOption
                } else {
                    updatedFilters.filter { it != filterOption }
                }
                viewModel.setState(StateUpdater2(tokenList, 18))
            } else if (filterOption is RelationToken) {
                val tokenList = if (this.multiSelect) {
                    updatedFilters.filter { it !is RelationToken } + filterOption
                } else {
                    updatedFilters.filter { it != filterOption }
                }
                viewModel.setState(StateUpdater2(tokenList, 19))
            } else if (filterOption is AmenityToken) {
                val tokenList = if (this.multiSelect) {
                    updatedFilters.filter { it !is AmenityToken } + filterOption
                } else {
                    updatedFilters.filter { it != filterOption }
                }
                viewModel.setState(StateUpdater2(tokenList, 20))
            } else if (filterOption is ShopToken) {
                val tokenList = if (this.multiSelect) {
                    updatedFilters.filter { it !is ShopToken } + filterOption
                } else {
                    updatedFilters.filter { it != filterOption }
                }
                viewModel.setState(StateUpdater2(tokenList, 21))
            } else if (filterOption == NoneToken) {
                val tokenList = if (this.multiSelect) {
                    // NoneToken and AllToken exclude each other: selecting one removes the other
                    // before appending it.
                    updatedFilters.filter { it != AllToken } + NoneToken
                } else {
                    updatedFilters.filter { it != NoneToken }
                }
                viewModel.setState(StateUpdater2(tokenList, 22))
            } else if (filterOption == AllToken) {
                val tokenList = if (this.multiSelect) {
                    updatedFilters.filter { it != NoneToken } + AllToken
                } else {
                    updatedFilters.filter { it != AllToken }
                }
                viewModel.setState(StateUpdater2(tokenList, 23))
            }
            // Kind 1 yields Unit, not a MapSearchState; its effect is the setState call made
            // above.
            Unit
        }
        else -> {
            val activity = this.source as ActivityRecord
            val location = this.detail as LocationCoordinate2D
            // The cast lets the copy below use event as a SummaryState; an event of another type
            // throws ClassCastException here.
            event as SummaryState
            event.copy(
                levelAdjustment = this.multiSelect,
                location = location,
                activityLocation = if (this.enabled) null else ArchiveUtils.toLocationCoordinate(activity),
            )
        }
    }
}
