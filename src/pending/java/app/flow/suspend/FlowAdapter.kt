/*
 * Routes one collect call to a strategy chosen by caseId. Cases 0 to 3 wrap the channel in an
 * ActivityCompanion built from a case-specific payload and collect target into it. Case 4 runs a
 * StartAction against a SafeFlowCollector over the channel, then collects target straight into the
 * channel. Case 5 collects a nested FlowAdapter through a condition-bound collector and treats
 * that collector's own abort as normal completion. Any other caseId combines an array of flows
 * with a trip summary transform.
 */
package app.flow.suspend

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.PropertyReference1Impl
import app.logbook.LogbookViewModel
import app.activity2.EventRepository
import events.TripSummaryLambda
import trips.ViewTripSummaryLambda
import flowapi.ChannelSink
import flowapi.FlowCollector
import flowapi.NullArrayFactory
import flowapi.SosFollowUpFlow
import flowinternals.AbortException
import flowinternals.CombineSupport
import flowinternals.SafeFlowCollector
import jobs.JobGuards
import combiners.CombineTransform
import conditions.CollectCondition
import flow.stages.QueryResult
import storage.StartAction

// Flow whose collect strategy is chosen by caseId.
class FlowAdapter(val caseId: Int, val target: Any?, val payload: Any?)
    : FlowCollector<Any?> {

    /**
     * Fixes caseId to 4, so the StartAction runs before target is collected.
     */
    constructor(payload: StartAction, target: SosFollowUpFlow) : this(4, target, payload)

    override suspend fun collect(channel: ChannelSink) {
        when (caseId) {
            0 -> (target as FlowCollector<Any?>).collect(ActivityCompanion(0, channel, payload as PropertyReference1Impl))
            1 -> (target as QueryResult).collect(ActivityCompanion(2, channel, payload as LogbookViewModel))
            2 -> (target as QueryResult).collect(ActivityCompanion(3, channel, payload as EventRepository))
            3 -> (target as QueryResult).collect(ActivityCompanion(4, channel, payload as LinkedHashMap<*, *>))
            4 -> {
                val collector = SafeFlowCollector(channel, coroutineContext)
                try {
                    (payload as StartAction).invoke(collector)
                } finally {
                    // The release runs whether or not the StartAction throws; if it throws, target
                    // is never collected.
                    collector.releaseIntercepted()
                }
                (target as FlowCollector<Any?>).collect(channel)
            }
            5 -> {
                val collector = ActivityCompanion(payload as CollectCondition, channel)
                try {
                    (target as FlowAdapter).collect(collector)
                } catch (th: AbortException) {
                    // An abort raised by this collector ends collection normally.
                    if (th.owner !== collector) {
                        // An abort owned by a different collector belongs to some other
                        // collection, so it keeps propagating.
                        throw th
                    }
                    // After swallowing its own abort, the current coroutine context is still
                    // checked through JobGuards.checkActive before collect returns.
                    JobGuards.checkActive(coroutineContext)
                }
            }
            6 -> {
                val flows = target as Array<FlowCollector<Any?>>
                // Case 6 passes 2 as the last CombineTransform argument, while any caseId outside
                // 0 to 6 passes 3 with a TripSummaryLambda.
                CombineSupport.combine(NullArrayFactory, CombineTransform(null, payload as ViewTripSummaryLambda, 2), channel, flows)
            }
            else -> {
                val flows = target as Array<FlowCollector<Any?>>
                CombineSupport.combine(NullArrayFactory, CombineTransform(null, payload as TripSummaryLambda, 3), channel, flows)
            }
        }
    }
}
