/*
 * Sends one callback argument to AnalyticsTracker work chosen by the integer value. Selector 0
 * records the argument's string as the activity_count user property. Selector 1 handles
 * account-state sync events. Selectors 2 to 4 sync when given an empty list, and any other
 * selector turns an activity and its actions into a SavedRecordingEvent. User property writes run
 * only while pref_send_anonymous_feedback is true, which is also its default when unset.
 */
package app.analytics

import app.activity2.AccountState
import app.activity2.FORMAT
import app.activity2.SyncEvent
import app.activity2.UserStore2
import app.activity3.Action
import app.activity3.Activity2
import app.model.ActivityType2
import app.util.toSeconds
import java.time.Duration

/**
 * The argument's runtime type must match the selector, or the casts below throw
 * ClassCastException.
 */
class AnalyticsLambda(val f: AnalyticsTracker, val value: Int) : (Any)->Unit {
  override fun invoke(it: Any) {
    when (value) {
      0 -> f.let{ fn -> 
        val activityCount = ActivityCountProperty(it.toString())
                  if (fn.userPreferences.prefs.getBoolean("pref_send_anonymous_feedback", true)) {
                    fn.firebaseAnalytics.setUserProperty("activity_count", activityCount.value)
                  }
      }
      1 -> f.let{ fn -> 
        val analytics = fn.firebaseAnalytics
                  val userPreferences = fn.userPreferences
                  val signedIn: Boolean
                  val hasAccount: String?
                  val event = it as SyncEvent
                  // Only AccountState events continue; any other SyncEvent returns with nothing
                  // changed.
                  if (event is AccountState) {
                    // A null value here clears has_account rather than setting it.
                    hasAccount = if (event.loggedIn) "1" else null
                    signedIn = event.loggedIn
                  } else {
                    return
                  }

                  if (userPreferences.prefs.getBoolean("pref_send_anonymous_feedback", true)) {
                    analytics.setUserProperty("has_account", hasAccount)
                  }

                  // Signing out also clears the purchase and pass properties, each checked against
                  // the preference on its own.
                  if (!signedIn) {
                    if (userPreferences.prefs.getBoolean("pref_send_anonymous_feedback", true)) {
                      analytics.setUserProperty("has_purchased", null)
                    }

                    if (userPreferences.prefs.getBoolean("pref_send_anonymous_feedback", true)) {
                      analytics.setUserProperty("has_active_pass", null)
                    }
                  }

                  // Scheduling follows the store's live login state, not the event's loggedIn
                  // flag.
                  val userStore2 = fn.settings as UserStore2
                  if (userStore2.isLoggedIn()) {
                    fn.scheduleEventsWork()
                  }
            
      }
      2, 3, 4 -> f.let{ fn -> 
        if ((it as List<*>).isEmpty()) {
                  // A non-empty list leaves the tracker untouched.
                  fn.syncIfSignedIn()
          }
            
      }
      else -> f.let{ fn -> 
        val pair = it as Pair<*, *>
        val activity2 = pair.first as Activity2
        @Suppress("UNCHECKED_CAST")
        val actions = pair.second as List<Action>
                  // Actions of other types count toward neither the run and lift totals nor their
                  // durations.
                  val runs = actions.filter { it.type == ActivityType2.RUN }
                  val lifts = actions.filter { it.type == ActivityType2.LIFT }
                  // Location names are joined with the default comma-space separator.
                  val location = activity2.locationName.joinToString()
                  val source = activity2.source
                  val numRuns = runs.size
                  val numLifts = lifts.size
                  // Each duration is truncated to Int before summing, so durations of 30 and 45
                  // give 75.
                  val runDuration = runs.sumOf { it.duration.toInt() }
                  val liftDuration = lifts.sumOf { it.duration.toInt() }
                  val distance = activity2.distance
                  val vertical = activity2.vertical
                  val formatter = FORMAT
                  val duration = toSeconds(Duration.between(activity2.start, activity2.end)).toInt()
                  fn.trackEvent(
                      SavedRecordingEvent(
                          location, source, numRuns, numLifts, runDuration, liftDuration, distance, vertical, duration
            )
        )
            
      }
    }
  }
}
