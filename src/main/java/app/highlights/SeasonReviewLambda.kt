/*
 * Callback for the season-in-review friend load that opens the highlights dialog, either with the
 * loaded friends or, after logging the failure, with no friends. Mode 0 expects the friend list as
 * its argument, and any other mode expects the Throwable.
 */
package app.highlights

import app.flow.suspend.ViewModelUtils
import app.logging.Logger3
import app.model.Hemisphere
import app.model2.SeasonDuration
import com.zalmetix.slopes.MainActivity
import highlights.HighlightsDialogFragment
import java.time.Instant
import java.time.LocalDate

// Mode 0: friends loaded, show the season in review.
// Otherwise: loading friends failed, show the season in review without them.
class SeasonReviewLambda(
    manager: HighlightsManager,
    val mainActivity: MainActivity,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val hemisphere: Hemisphere,
    val seasonStart: Instant,
    val seasonEnd: Instant,
    val seasonLabel: String,
    val mode: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(item: Any?): Any? {
        return when (mode) {
            0 -> {
                val friends = item as List<String>
                // Only the calendar years of the dates are kept, so a season from 2023-11-01 to
                // 2024-04-30 gives 2023 and 2024; the exact bounds travel separately as
                // seasonStart and seasonEnd.
                val startYear = startDate.year
                val endYear = endDate.year
                val duration = SeasonDuration(startYear, endYear, hemisphere, seasonStart, seasonEnd, friends, seasonLabel)
                val fragment = HighlightsDialogFragment()
                fragment.setArguments(ViewModelUtils.toBundle(duration))
                // The duration reaches the dialog only through its argument bundle, and the dialog
                // is shown with no tag.
                fragment.show(mainActivity.getSupportFragmentManager(), null)
                Unit
            }
            else -> {
                val error = item as Throwable
                Logger3.instance.error(error, "Error loading friends for season in review")
                val startYear = startDate.year
                val endYear = endDate.year
                val duration = SeasonDuration(startYear, endYear, hemisphere, seasonStart, seasonEnd, emptyList(), seasonLabel)
                val fragment = HighlightsDialogFragment()
                fragment.setArguments(ViewModelUtils.toBundle(duration))
                fragment.show(mainActivity.getSupportFragmentManager(), null)
                Unit
            }
        }
    }
}
