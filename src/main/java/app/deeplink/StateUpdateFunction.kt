package app.deeplink

import app.logging.AppLog
import com.zalmetix.slopes.data.FavoriteResortsChange
import com.zalmetix.slopes.data.LoginChange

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
            else -> throw IllegalArgumentException("StateUpdateFunction kind $kind")
        }
    }
}
