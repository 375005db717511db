package logbook

import app.account.AccountState
import app.cancel.OneArgFunction

class StateValueReducer(
    val kind: Int,
    val value: Boolean?,
) : OneArgFunction {
    /**
     * Every branch applies value!!, so a null value throws NullPointerException whatever the kind.
     * Kind 0 is the logbook's, kind 5 the account screen's; the other kinds throw.
     */
    override operator fun invoke(state: Any): Any = when (kind) {
        0 -> (state as LogbookState).copy(bulkImporting = value!!)
        5 -> (state as AccountState).copy(debugMode = value!!)
        else -> throw IllegalArgumentException("StateValueReducer has no kind $kind")
    }
}
