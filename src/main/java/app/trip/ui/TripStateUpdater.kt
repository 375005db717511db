/*
 * Maps one input to one result per caseIndex, casting the input to the type that case expects.
 * Some cases return a copied state with fields reset, others convert a value, and most Throwable
 * cases log a message and return Unit. Any index without its own case reaches the final Throwable
 * branch, so the input must match the type its index expects or the cast throws.
 */
package app.trip.ui

import account.state.IntegrationsState
import app.activity3.ActivityStatsBetweenDates2
import com.airbnb.mvrx.Uninitialized
import app.stats.ActivityStats
import java.time.LocalDate
import logging.Logger
import account.state.AccountState

class TripStateUpdater(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(caseIndex) {
            // Resets activityIds to Uninitialized and returns the copy, leaving the given state as
            // is.
            17 -> with (p1 as IntegrationsState) {
                return copy(activityIds = Uninitialized)
            }

            3 -> with (p1 as Throwable) {
                Logger.d(this, "Failed to get initial resort")
                return Unit
            }

            4 -> with (p1 as InviteToTripState) {
                return copy(error = null)
            }

            6 -> with (p1 as Throwable) {
                Logger.d(this, "Failed to get top location stats")
                return Unit
            }

            7 -> with (p1 as Throwable) {
                Logger.d(this, "Failed to resolve trip destinations")
                return Unit
            }

            // The day count is the number of comma-separated entries in distinctDays, so "a,b,c"
            // gives 3. An empty string counts as 0.
            8 -> with (p1 as ActivityStatsBetweenDates2) {
                // Arguments go in the order activity count, day count, total time. Split keeps
                // empty entries, so "a,,b" still counts 3 days.
                return ActivityStats(
                    activityCount,
                    if (distinctDays.isEmpty()) 0L else distinctDays.split(",").size.toLong(),
                    totalTime
                )
            }

            9 -> with (p1 as LocalDate) {
                return plusDays(1)
            }

            12 -> with (p1 as Array<*>) {
                return toList()
            }

            // Clears both voucher fields together and returns the copy.
            16 -> with (p1 as AccountState) {
                return copy(
                    ambassadorVoucherResponse = Uninitialized,
                    ambassadorVoucherProduct = null
                )
            }

            19 -> with (p1 as Array<*>) {
                return toList()
            }

            // True only for that exact key, and false for any other string.
            20 -> with (p1 as String) {
                return this == "pref_date_of_birth"
            }

            23 -> with (p1 as Array<*>) {
                return toList()
            }

            25 -> with (p1 as Throwable) {
                Logger.d(this, "Failed to resolve activity access")
                return Unit
            }

            26 -> with (p1 as Throwable) {
                Logger.d(this, "Failed to update date of birth")
                return Unit
            }

            27 -> with (p1 as Throwable) {
                Logger.d(this, "Failed to get activities for heart rate data")
                return Unit
            }

            else -> with (p1 as Throwable) {
                Logger.d(this, "Unable to get resorts & actions for drive away")
                return Unit
            }
        }
    }
}
