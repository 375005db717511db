/*
 * Sets seven LogbookState fields from values read elsewhere. An instance is itself a
 * state-to-state function: applied to a state, it returns a copy with those fields replaced and
 * every other field kept. fitStatus lands in healthSource and hasSentAddFriendPrompt in
 * sentAddFriendFromEmptyLogbook.
 */
package logbook

import app.health.HealthSource

class LogbookStateUpdate(
    val hasSentAddFriendPrompt: Boolean,
    val canShowOnboardingTips: Boolean,
    val fitStatus: HealthSource,
    val canShowGoogleFitMigrationMessage: Boolean,
    val canShowHealthConnectUpdateMessage: Boolean,
    val isPremium: Boolean,
    val insta360BannerDismissed: Boolean
) : (LogbookState) -> LogbookState {
    override fun invoke(state: LogbookState): LogbookState = state.copy(
        sentAddFriendFromEmptyLogbook = hasSentAddFriendPrompt,
        canShowOnboardingTips = canShowOnboardingTips,
        healthSource = fitStatus,
        canShowGoogleFitMigrationMessage = canShowGoogleFitMigrationMessage,
        canShowHealthConnectUpdateMessage = canShowHealthConnectUpdateMessage,
        isPremium = isPremium,
        insta360BannerDismissed = insta360BannerDismissed
    )
}
