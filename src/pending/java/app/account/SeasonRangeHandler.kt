/*
 * Receives a chosen season range and acts on it by caseId. Case 0 posts a SeasonTask with the
 * dates and hemisphere to the activity handler, and any other value shows a highlights popup for
 * that season.
 */
package app.account

import app.deeplink.RecordFabController
import app.highlights.HighlightsPopupDialogFragment
import app.records.Hemisphere
import app.seasons.SeasonTask
import app.stats2.Season
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import java.time.LocalDate

class SeasonRangeHandler(private val fragment: DeveloperOptionsFragment, private val caseId: Int): (LocalDate, LocalDate, Hemisphere) -> Unit {

    override fun invoke(start: LocalDate, end: LocalDate, seasonType: Hemisphere) {
        when (caseId) {
            0 -> {
                // requireActivity throws when the fragment is detached, unlike the other branch,
                // which skips silently when activity is null.
                val activity = fragment.requireActivity() as RecordFabController
                activity.handler.post(SeasonTask(activity, start, end, seasonType, 2))
            }
            else -> {
                fragment.activity?.let {
                    // Only the years of start and end reach Season, so the day and month are
                    // dropped.
                    HighlightsPopupDialogFragment.newInstance(Season(start.year, end.year, seasonType))
                        .show(it.supportFragmentManager, null)
                }
            }
        }
    }
}
