package app.dispatch2

import account.LoginFragmentArgs
import account.LoginState
import account.SetAvatarFragmentArgs
import account.SetAvatarState
import app.settings.ConnectionArgs
import app.settings.ConnectionState

// Parked kinds 3, 5 and 7 of StateReducer (session 8, issue11): no caller in the tree constructs
// them (GarminSettingsViewModel builds kind 6), and they name classes no part supplies
// (SetAvatarFragmentArgs/SetAvatarState, ConnectionArgs/ConnectionState, LoginState.postSignInAction);
// verbatim, held under another name so it never clashes while it waits.
private class StateReducerRest0(val state: B1.i_2<*>, val kind: Int) {
    fun invoke(p1: Any?): Any {
        when (kind) {
            3 -> return (p1 as LoginState).copy(postSignInAction = (state.value as LoginFragmentArgs).postSignInAction)
            5 -> {
                val args = state.value as SetAvatarFragmentArgs
                return (p1 as SetAvatarState).copy(
                    returnToLogbook = args.returnToLogbook,
                    postSignInAction = args.postSignInAction
                )
            }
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
