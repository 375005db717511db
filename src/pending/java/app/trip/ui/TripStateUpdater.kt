package app.trip.ui

import account.state.IntegrationsState
import app.flow.suspend.Uninitialized
import java.time.LocalDate
import logging.Logger

/**
 * Each caseIndex selects one fixed mapping. The input must have the type that case casts to, or
 * invoke throws ClassCastException. Any index above 28 falls into the Throwable logging branch.
 */
class TripStateUpdater(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(caseIndex) {
            17 -> with (p1 as IntegrationsState) {
                return copy(activityIds = Uninitialized)
            }

            else -> with (p1 as Throwable) {
                Logger.d(this, "Unable to get resorts & actions for drive away")
                return Unit
            }
        }
    }
}
