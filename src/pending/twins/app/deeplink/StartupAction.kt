/*
 * Runs one of two startup steps for a HomeScreen hosted in MainActivity, chosen by selector.
 * Selector 0 relaunches MainActivity with an ACTION_VIEW intent that carries the HomeScreen's
 * pendingUri, then clears it. Any other selector builds the season window from today's date and
 * the stored hemisphere, and shows the season highlights popup unless one is already present.
 */
package app.deeplink

import android.content.Intent
import app.logging.Logger3
import app.highlights.HighlightsManager
import highlights.HighlightsPopupDialogFragment
import app.highlights.SeasonPopup
import app.activity2.SeasonRepository
import com.zalmetix.slopes.MainActivity
import java.time.LocalDate

/**
 * Startup actions for [HomeScreen]: replays the deep link held back during onboarding,
 * or shows the season highlights popup if it is not already showing.
 */
class StartupAction(
    val target: HomeScreen,
    val activity: MainActivity,
    val selector: Int,
) : () -> Unit {

    override fun invoke() {
        when (selector) {
            0 -> {
                Logger3.logger.info("Handling post onboarding deep link: ${target.pendingUri}")
                val intent =
                    Intent(activity, MainActivity::class.java).apply {
                        action = Intent.ACTION_VIEW
                        data = target.pendingUri
                        // With CLEAR_TOP and SINGLE_TOP, if MainActivity is already in the task,
                        // the activities above it are cleared and the existing instance receives
                        // the intent instead of a new instance being created.
                        flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                activity.startActivity(intent)
                // The intent already holds the URI, so clearing it afterwards keeps a later call
                // from replaying the same link.
                target.pendingUri = null
            }
            else -> {
                with(target.highlightsManager) {
                    val act = activity
                    // settings must be a SeasonRepository, otherwise the cast throws
                    // ClassCastException.
                    val hemisphere = (settings as SeasonRepository).hemisphere
                    val date = LocalDate.now()
                    val window = HighlightsManager.buildSeasonWindow(date, hemisphere)
                    val tag = HighlightsPopupDialogFragment::class.java.simpleName
                    // The class's simple name serves as the tag for both the lookup and show, so a
                    // repeat call while the popup is attached does nothing. SeasonPopup gets the
                    // start and end years of the window, which differ when a season spans a new
                    // year.
                    if (act.supportFragmentManager.findFragmentByTag(tag) == null) {
                        HighlightsPopupDialogFragment.newInstance(
                                SeasonPopup(
                                    window.seasonStart.year,
                                    window.seasonEnd.year,
                                    hemisphere,
                                )
                            )
                            .show(act.supportFragmentManager, tag)
                    }
                }
            }
        }
    }
}
