/*
 * Builds a state reducer that writes seven onboarding, health and banner values into a
 * LogbookState in one copy.
 */
package app.logbook

import app.health.HealthSource

class LogbookStateUpdate(
  private val friendRequestSent: Boolean,
  private val canShowOnboardingTips: Boolean,
  private val healthSource: HealthSource,
  private val canShowGoogleFitMigrationMessage: Boolean,
  private val canShowHealthConnectUpdateMessage: Boolean,
  private val shouldShowOnboarding: Boolean,
  private val insta360BannerDismissed: Boolean,
  ) : kotlin.jvm.functions.Function1<Any?, Any> {
  /**
   * The cast throws ClassCastException if the input is not a LogbookState. Every field not listed
   * here keeps its value from the input.
   */
  override fun invoke(p1: Any?): Any {
    return (p1 as LogbookState).copy(
         sentAddFriendFromEmptyLogbook = friendRequestSent,
         canShowOnboardingTips = canShowOnboardingTips,
         healthSource = healthSource,
         canShowGoogleFitMigrationMessage = canShowGoogleFitMigrationMessage,
         canShowHealthConnectUpdateMessage = canShowHealthConnectUpdateMessage,
         shouldShowOnboarding = shouldShowOnboarding,
         insta360BannerDismissed = insta360BannerDismissed,
      )
  }
  }
