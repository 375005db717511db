package app.settings

import app.logbook.search.LogbookItemClickHandler
import app.logbook.search.LogbookSearchResults
import app.logbook.search.LogbookSearchState
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.logbook.LogbookRecordingItem_
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment

/**
 * A screen's list builder, called with the Epoxy controller and the screen's state; [kind] picks
 * the screen. Kind 20 is the logbook search.
 */
class BuildModelsCallback(private val target: Any, private val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(controller: Any?, state: Any?): Any? {
        val fragment = target as LogbookSearchFragment
        buildLogbookSearch(fragment, controller as EpoxyController, state as LogbookSearchState)
        return Unit
    }

    /**
     * With nothing typed and no chip, the picked filters to start from; otherwise the filters that
     * match the query, the number of matching activities with one row a day, then the matching
     * past and upcoming trips.
     */
    private fun buildLogbookSearch(fragment: LogbookSearchFragment, controller: EpoxyController, state: LogbookSearchState) = with(fragment) {
        if (state.query.isBlank() && state.tokens.isEmpty()) {
            controller.addSearchResults(R.string.logbook_search_suggestions, state.sampleTokens)
            return@with
        }
        // Until the first search ends the list keeps only what the input shows.
        val results = state.results() ?: return@with
        controller.addSearchResults(R.string.logbook_search_suggestions, results.suggestions)

        val header = HeaderItem_()
        header.id("header-activities")
        header.title(resources.getQuantityString(R.plurals.logbook_search_activities, results.activityCount, results.activityCount))
        controller.add(header)
        for (group in results.activityGroups) {
            controller.add(
                LogbookRecordingItem_()
                    .id("day-" + group.first().id)
                    .recordings(group)
                    .photoCacheManager(photoCacheManager)
                    .clickListener(LogbookItemClickHandler(fragment, 1))
            )
        }
        controller.addTripItems(R.string.logbook_search_past_trips, results.pastTrips, true)
        controller.addTripItems(R.string.upcoming_trips_title, results.upcomingTrips, false)
    }
}
