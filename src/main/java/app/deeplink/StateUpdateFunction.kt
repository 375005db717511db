package app.deeplink

import app.logging.AppLog
import com.zalmetix.slopes.data.FavoriteResortsChange
import com.zalmetix.slopes.data.LoginChange
import com.zalmetix.slopes.data.UserChange

/** The one-argument functions of the start, by [kind]; SwitchCallback hands them on as an Rx handler or filter. */
typealias MainEventHandler = (Any?) -> Any?

class StateUpdateFunction(val kind: Int) : MainEventHandler {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Filter of the user store's changes (SlopesApplication): only a sign-in/out or a change
            // of the favourite resorts can change what the account handler does.
            0 -> arg is LoginChange || arg is FavoriteResortsChange
            // The global Rx error handler: an error no subscriber could take (one raised after its
            // stream was disposed) is logged instead of ending the app.
            1 -> {
                AppLog.w(arg as Throwable?, "Undeliverable Rx error")
                Unit
            }
            // A failed pass reactivation (RecordingActivationChecker) is logged; the recording goes on.
            21 -> {
                AppLog.w(arg as Throwable?, "Pass reactivation failed")
                Unit
            }
            // Filter of the user store's changes for the pass checks: sign-in/out and pass changes.
            22 -> (arg as UserChange).changesAccess
            else -> throw IllegalArgumentException("StateUpdateFunction kind $kind")
        }
    }
}

/** The pass checks' functions (RecordingActivationChecker) by kind. */
typealias StaticLambda = StateUpdateFunction

/** The callbacks ListenerAdapter hands values on to (the avatar screen's state reducer). */
typealias OfflineMapTasks = (Any?) -> Any?
