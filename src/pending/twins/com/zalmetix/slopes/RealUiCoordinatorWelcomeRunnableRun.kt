/*
 * Tests conditions in a fixed order and returns the first matching launch action as a lambda that
 * has not yet run, so nothing is shown until the caller invokes it.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.ui.messaging.WelcomeDialogFragment

/**
 * Picks what to show on launch: the welcome dialog, the year or season highlights popup, or what's new.
 */
internal suspend fun RealUiCoordinator.WelcomeRunnable.welcomeRunnableRun(coordinator: RealUiCoordinator, activity: MainActivity, runnable: RealUiCoordinator.WelcomeRunnable): () -> Unit {
    if (!coordinator.slopesSettings.hasShownWelcome) {
        return {
            WelcomeDialogFragment().show(activity.supportFragmentManager, null)
            // The flag is set only when the lambda runs, after show(), so building the lambda
            // alone changes no settings.
            coordinator.slopesSettings.hasShownWelcome = true
        }
    }
    else if (coordinator.highlightsManager.isInYearWindow() && !coordinator.highlightsManager.hasShownYearPopup && coordinator.highlightsManager.hasRecordingsForYear()) {
        return {
            coordinator.highlightsManager.showYearPopup(activity)
        }

    }
    else if (coordinator.highlightsManager.isInSeasonWindow() && !coordinator.highlightsManager.hasShownSeasonPopup && coordinator.highlightsManager.hasRecordingsForSeason()) {
        return {
            coordinator.highlightsManager.showSeasonPopup(activity)
        }
    }
    else {
        return {
            // Fallback when no popup qualifies; it uses the runnable argument's
            // lastUsedVersionName.
            coordinator.whatsNewManager.show(runnable.lastUsedVersionName, activity.supportFragmentManager)
        }
    }
}
