/*
 * Runs one of two suspend jobs for a LogbookViewModel, chosen by caseIndex. Case 0 refreshes the
 * season state and the highlight banner and returns Unit. Any other index returns the result of
 * the current-season activity query.
 */
package logbook

import librarymembers.*
import app.activity.ActivityRepository
import app.activity.SeasonManagerImpl
import com.zalmetix.slopes.vo.SeasonType
import java.time.LocalDate

class LogbookSuspendAction(
    val caseIndex: Int,
    val viewModel: LogbookViewModel
) {
    suspend fun run(): kotlin.Any? = when (caseIndex) {
        0 -> {
            viewModel.updateSeasonState()
            viewModel.refreshHighlightBanner()
            Unit
        }
        else -> {
            // Whether the current season has any activities up to today
            val activityFacade = viewModel.activityFacade
            val seasonType = viewModel.seasonStore.seasonType
            val activityRepository = activityFacade as ActivityRepository
            val queries = activityRepository.queries
            val date = LocalDate.now()
            // The season type is matched to SeasonType by constant name, so valueOf throws
            // IllegalArgumentException if the two enums' names differ; executeAsOne takes the
            // query's single result row.
            queries.existsForCurrentSeason(SeasonType.valueOf(seasonType.name), date).executeAsOne()
        }
    }
}
