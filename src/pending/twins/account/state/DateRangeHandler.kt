/*
 * Receives a picked date range and hemisphere. Action 0 posts a DateRangeRunnable to the home
 * screen's handler. Any other action shows a highlights popup.
 */
package account.state

import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import app.model.Hemisphere
import app.deeplink.HomeScreen
import java.time.LocalDate
import highlights.HighlightsPopupDialogFragment
import seasons.SeasonPopup
import tasks.DateRangeRunnable
import kotlin.jvm.functions.Function3

class DateRangeHandler(
    private val fragment: DeveloperOptionsFragment,
    // Index of the action run with the picked range.
    private val action: Int
) : Function3<LocalDate, LocalDate, Hemisphere, Unit> {
    override fun invoke(start: LocalDate, end: LocalDate, seasonType: Hemisphere) {
        when (action) {
            0 -> {
                val screen = fragment.v0() as HomeScreen
                screen.handler.post(DateRangeRunnable(screen, start, end, seasonType, 1))
            }
            else -> {
                // Does nothing once the fragment is detached, because the popup needs the
                // activity's fragment manager.
                val activity = fragment.activity ?: return
                // Only the years are kept, so a range from 2023-11-01 to 2024-04-30 becomes
                // SeasonPopup(2023, 2024, seasonType).
                HighlightsPopupDialogFragment.newInstance(SeasonPopup(start.year, end.year, seasonType)).x0(activity.supportFragmentManager, null)
            }
        }
    }
}
