/*
 * Routes a single argument to a fragment UI update chosen by kind, always returning Unit.
 */
package app.logbook

import app.deeplink.HomeScreen
import app.map3.BaseMapEntry
import com.zalmetix.slopes.ui.logbook.LogbookFragment

// One-argument lambdas of LogbookFragment, selected by kind: map bottom padding and record button state.
class LogbookSettingsLambda(val fragment: LogbookFragment, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val targetPadding = p1 as Double
                // If the host has no BaseMapEntry, the padding is silently skipped.
                val mapController = fragment.mapHost.findHostOfType(BaseMapEntry::class.java)
                mapController?.setBottomPadding(targetPadding)
            }
            else -> {
                // Any kind other than 0 lands here; true (minimized) turns recording state off.
                val minimized = p1 as Boolean
                (fragment.uiCoordinator as HomeScreen).setRecordFabRecordingState(!minimized)
            }
        }
        return Unit
    }
}
