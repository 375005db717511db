/*
 * Routes one incoming value to a handler chosen by subject, using owner's preferences, analytics
 * object and helper methods. Subject 0 takes an activity count and 1 takes an account event.
 * Subjects 2 to 4 take a list and call handleEmptyList when it is empty. Any other subject takes a
 * pair of an activity and its actions, which becomes an ActivitySummaryEvent passed to
 * owner.logEvent. Input of the wrong type for the subject fails at its cast.
 */
package analytics

import librarymembers.*
import app.activity.AccountEvent
import app.activity.LoginChange
import app.db.Action
import app.db.Activity2
import app.records.ActivityType2
import app.util7.CommonUtils
import com.google.android.gms.internal.measurement.Z
import java.time.Duration

/**
 * Обработчики данных для [AnalyticsManager]; [subject] выбирает, какой из них выполняется.
 */
class AnalyticsEventLogger(val owner: AnalyticsManager, val subject: Int) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        when (subject) {
            0 -> {
                // A null count becomes the string "null", and 5L becomes "5".
                val property = ActivityCountProperty((o as Long?).toString())
                // The preference defaults to true, so the count is passed on unless the preference
                // is stored as false.
                if (owner.preferences.sharedPreferences.getBoolean("pref_send_anonymous_feedback", true)) {
                    val measurement = owner.firebaseAnalytics.a
                    measurement.c(Z(measurement, null, "activity_count", property.value, false))
                }
            }
            1 -> {
                val analytics = owner.firebaseAnalytics
                val preferences = owner.preferences
                val event = o as AccountEvent?
                if (event is LoginChange) {
                    val loggedIn = event.loggedIn
                    // has_account gets "1" when logged in and null otherwise.
                    val value = if (loggedIn) "1" else null
                    if (preferences.sharedPreferences.getBoolean("pref_send_anonymous_feedback", true)) {
                        val measurement = analytics.a
                        measurement.c(Z(measurement, null, "has_account", value, false))
                    }
                    // After logout, has_purchased and has_active_pass are also given null, each
                    // behind its own preference check.
                    if (!loggedIn) {
                        if (preferences.sharedPreferences.getBoolean("pref_send_anonymous_feedback", true)) {
                            val measurement = analytics.a
                            measurement.c(Z(measurement, null, "has_purchased", null, false))
                        }
                        if (preferences.sharedPreferences.getBoolean("pref_send_anonymous_feedback", true)) {
                            val measurement = analytics.a
                            measurement.c(Z(measurement, null, "has_active_pass", null, false))
                        }
                    }
                    // Runs for every LoginChange whatever the preference is, while other
                    // AccountEvent types do nothing.
                    owner.updateAccountProperties()
                }
            }
            2 -> {
                // Subjects 2, 3 and 4 behave the same, and a non-empty list is ignored.
                if ((o as List<*>).isEmpty()) {
                    owner.handleEmptyList()
                }
            }
            3 -> {
                if ((o as List<*>).isEmpty()) {
                    owner.handleEmptyList()
                }
            }
            4 -> {
                if ((o as List<*>).isEmpty()) {
                    owner.handleEmptyList()
                }
            }
            else -> {
                val pair = o as Pair<*, *>
                val activity = pair.first as Activity2
                @Suppress("UNCHECKED_CAST")
                val actions = pair.second as List<Action>
                // Actions of any other type count toward neither runs nor lifts.
                val runs = actions.filter { it.type == ActivityType2.RUN }
                val lifts = actions.filter { it.type == ActivityType2.LIFT }
                val labels = activity.labels.joinToString()
                val source = activity.source
                val runCount = runs.size
                val liftCount = lifts.size
                // toInt() is applied to each action's distance before adding, not to the finished
                // sum.
                var runDistance = 0
                for (action in runs) {
                    runDistance += action.distance.toInt()
                }
                var liftDistance = 0
                for (action in lifts) {
                    liftDistance += action.distance.toInt()
                }
                val totalDistance = activity.totalDistance
                val verticalDistance = activity.verticalDistance
                // The span runs from startTime to endTime and is negative if the end comes first;
                // CommonUtils.durationValue then reduces it before conversion to Int.
                val duration = Duration.between(activity.startTime, activity.endTime)
                val durationValue = CommonUtils.durationValue(duration).toInt()
                owner.logEvent(
                    ActivitySummaryEvent(
                        labels,
                        source,
                        runCount,
                        liftCount,
                        runDistance,
                        liftDistance,
                        totalDistance,
                        verticalDistance,
                        durationValue
                    )
                )
            }
        }
        // Every branch ends here, so the result is always Unit.
        return Unit
    }
}
