package app.library

import app.activity.DataChange
import app.activity.LoginChange
import app.activity.SettingsChange
import com.airbnb.mvrx.Uninitialized
import app.logbook.LogbookState

// Parked kinds 23 and 24 of StateSelector (session 15, acc): no start-path file constructs them; 23
// names app.activity.DataChange and SettingsChange, which no file defines, and 24 sets an Int field
// to EmptyOptional. Verbatim, held under another name so it never clashes while it waits.
private class StateSelectorRest(val kind: Int) : (Any) -> Any? {
    override fun invoke(arg: Any): Any? =
        when (kind) {
            23 -> arg is LoginChange || arg is DataChange || arg is SettingsChange
            24 -> (arg as LogbookState).copy(healthConnectSdkStatus = Uninitialized)
            else -> throw IllegalArgumentException()
        }
}
