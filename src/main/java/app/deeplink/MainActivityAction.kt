/*
 * Bundles four main-activity actions behind one zero-argument function, picked by kind. Kinds 0
 * and 1 read a value from the activity's coordinator and return it. Kind 2 opens onboarding, and
 * any other kind shows the highlights popup for the current year window; both of these return
 * Unit.
 */
package app.deeplink

import android.app.ActivityOptions
import android.content.Intent
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity
import app.highlights2.HighlightsManager
import app.highlights.HighlightsPopupDialogFragment
import app.stats2.Year
import app.cancel.ZeroArgFunction
import java.time.LocalDate
import kotlin.Unit

class MainActivityAction(
    val activity: MainActivity,
    val kind: Int,
) : ZeroArgFunction {

    /**
     * Always builds the highlights-popup action, kind 3, which the else branch handles.
     */
    constructor(controller: RecordFabController, activity: MainActivity) : this(activity, 3)

    override fun invoke(): Any? {
        when (kind) {
            // If the activity's uiCoordinator is not a RecordFabController, the cast throws
            // ClassCastException; kind 1 does the same.
            0 -> return (activity.uiCoordinator as RecordFabController).pendingItemId
            1 -> return (activity.uiCoordinator as RecordFabController).shouldShowWelcome()
            2 -> {
                // Slides onboarding in from the bottom, and 0 gives the main activity no exit
                // animation.
                val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_bottom, 0)
                activity.startActivity(
                    Intent(activity, OnboardingActivity::class.java),
                    options.toBundle()
                )
            }
            else -> {
                val date = LocalDate.now()
                val d = HighlightsManager.getYearWindow(date)
                // The popup uses the start year of the window holding today, so a window that
                // began in an earlier calendar year shows that earlier year.
                val year = Year(d.startDate.year)
                HighlightsPopupDialogFragment.createFragment(year)
                    .show(activity.supportFragmentManager, null)
            }
        }
        return Unit
    }
}
