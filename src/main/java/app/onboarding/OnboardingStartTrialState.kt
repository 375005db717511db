/*
 * Holds the start-trial screen's one flag: whether a trial purchase runs.
 */
package app.onboarding

import com.airbnb.mvrx.MavericksState

data class OnboardingStartTrialState(
    val isPurchasingTrial: Boolean = false
) : MavericksState
