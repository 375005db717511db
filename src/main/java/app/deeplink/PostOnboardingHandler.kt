/*
 * Runs as a no-argument callback once onboarding ends. The deep-link branch relaunches
 * MainActivity with the controller's saved URI and then clears it, so the link is used once. The
 * other branch builds the current season from today's date and the season manager's hemisphere.
 */
package app.deeplink

import android.content.Intent
import app.activity.SeasonManager
import app.highlights.HighlightsPopupDialogFragment
import app.highlights2.HighlightsManager
import app.logging.AppLog
import app.stats2.Season
import com.zalmetix.slopes.MainActivity
import java.time.LocalDate

// kind 0 opens the pending deep link, any other kind shows the season highlights popup.
class PostOnboardingHandler(
    val controller: RecordFabController,
    val activity: MainActivity,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                AppLog.log("Handling post onboarding deep link: " + controller.deepLinkUri)
                val intent = Intent(activity, MainActivity::class.java)
                intent.action = "android.intent.action.VIEW"
                intent.data = controller.deepLinkUri
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top and hands
                // it this intent rather than starting another copy.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                controller.deepLinkUri = null
            }
            else -> {
                val highlightsManager = controller.resortApi
                val hemisphere = highlightsManager.seasonManager.hemisphere
                val date = LocalDate.now()
                val seasonWindow = HighlightsManager.getSeasonWindow(date, hemisphere)
                val simpleName = HighlightsPopupDialogFragment::class.java.simpleName
                // Because the class name is the tag, a popup that is already showing stops a
                // second one from opening.
                if (activity.supportFragmentManager.findFragmentByTag(simpleName) == null) {
                    val season = Season(seasonWindow.seasonStart.year, seasonWindow.seasonEnd.year, hemisphere)
                    HighlightsPopupDialogFragment.createFragment(season)
                        .show(activity.supportFragmentManager, simpleName)
                }
            }
        }
    }
}
