package app.stats

import app.slopes.map.GoogleMapController

// Parked kind 1 of SummaryStateCallback (session 14, issue11): no caller builds it, and it names the
// older map host (app.slopes.map.GoogleMapController); verbatim.
private class SummaryStateCallbackRest(val fragment: com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment) {
    fun invoke(p1: Any?): Any? {
        // Unchecked cast; a non-Double argument throws ClassCastException.
        val doubleValue = p1 as Double
        // No map controller in the host leaves the padding unchanged.
        this.fragment.mapHost.findHostOfType(GoogleMapController::class.java)
            ?.setBottomPadding(doubleValue)
        return Unit
    }
}
