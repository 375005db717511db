package app.onboarding

import app.bridge2.UiState

/**
 * Set from the result of launching the trial purchase flow. It is false until then.
 */
data class OnboardingStartTrialState(
    val isPurchasingTrial: Boolean = false
) : UiState
