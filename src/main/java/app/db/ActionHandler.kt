package app.db

import app.cancel.OneArgFunction
import logbook.CreateManualState
import app.sql.SqlStatement

/** Single-argument callbacks sharing one class; [kind] selects which body runs on [payload]. */
class ActionHandler(
    val kind: Int,
    val payload: Any?,
) : OneArgFunction {

    /**
     * Each kind expects a fixed payload type and argument type. A mismatch throws
     * ClassCastException; the kinds no file builds wait in ActionHandler.2.kt.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
            9 -> {
                with(payload as UserMapFeatureQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            10 -> {
                with(payload as UserMapFeatureQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            11 -> {
                with(payload as UserMapFeatureQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            12 -> {
                with(payload as UserMapFeatureQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            28 -> {
                val state = this@ActionHandler.payload as CreateManualState
                val current = arg as CreateManualState
                // A location counts as provided whenever the chosen sport does not require one.
                val locationProvided = !state.allowResortSelection || state.location != null
                val startDateTime = state.date
                val startTime = state.startTime
                val endTime = state.endTime
                val sport = state.sportType
                val equipment = state.equipmentType
                // The end time has to be after the start time.
                val canSave = startDateTime != null && startTime != null && endTime != null &&
                    sport != null && equipment != null &&
                    locationProvided && (
                        endTime.hour > startTime.hour ||
                            endTime.hour == startTime.hour &&
                            endTime.minute > startTime.minute
                    )
                // Fields are read from the captured state, and only canSave changes on the current
                // one. For example, 09:30 to 09:30 and 23:00 to 01:00 both give false, because
                // seconds and overnight spans are not considered.
                current.copy(isValid = canSave)
            }
            else -> throw IllegalArgumentException("ActionHandler kind $kind waits in ActionHandler.2.kt")
    }
}
