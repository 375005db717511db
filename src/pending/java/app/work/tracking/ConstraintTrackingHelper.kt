/*
 * The log tag is built from WorkLogger's prefix, and the extension derives a tracker from the
 * terrain, wraps it in a background-work flow operator, then suspends for its first emission.
 */
package app.work.tracking

import app.activity.CoroutineFlowWrapper
import app.flows.DeviceSyncStep
import app.flows.FlowOperator
import app.flows.FlowUtils
import app.guide.BackgroundWorkCoroutine
import app.logging.WorkLogger
import app.sdkinit.ControllerList
import db.transactions.MultipleResults
import work.ConstraintsNotMet

abstract class ConstraintTrackingHelper {
    companion object {
        val TAG: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")
    }
}

suspend fun ControllerList.runConstrainedWork(terrain: MultipleResults): Int {
    val tracker: DeviceSyncStep = observeMatching(terrain)
    // If the first emission is anything other than ConstraintsNotMet, the cast below throws
    // ClassCastException.
    val filteredTracker = CoroutineFlowWrapper(3, FlowOperator(tracker, BackgroundWorkCoroutine(terrain, null, 6), 3))
    // Waits for the first emitted state and returns its reason code
    return (FlowUtils.awaitFirst(filteredTracker) as ConstraintsNotMet).reason
}
