package app.dispatch2

import app.settings.ConnectionArgs
import app.settings.ConnectionState

// Parked kind 7 of StateReducer (session 8, issue11; kinds 3 and 5 stand in StateReducer.kt since
// session 30): no caller in the tree constructs it, and it names classes no part supplies
// (ConnectionArgs/ConnectionState); verbatim, held under another name so it never clashes while it
// waits.
private class StateReducerRest0(val state: B1.i_2<*>, val kind: Int) {
    fun invoke(p1: Any?): Any {
        when (kind) {
            7 -> {
                val args = state.value as ConnectionArgs
                return (p1 as ConnectionState).copy(
                    authSuccess = args.didConnect,
                    authErrorMessage = args.errorMessage
                )
            }
            else -> throw IllegalArgumentException()
        }
    }
}
