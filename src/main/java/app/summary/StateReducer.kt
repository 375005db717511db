/*
 * Selects one two-argument operation by the `kind` fixed at construction and applies it to two
 * untyped arguments cast to the types that kind expects. Some kinds combine mapping and
 * live-status lists through `LiveResortRepository`, one compares pairs, one builds a pair, and the
 * rest return a copy of a screen state with one `Async` field replaced. A cast that does not match
 * throws `ClassCastException`.
 */
package app.summary

import app.async.ActionHelper
import com.airbnb.mvrx.Async
import app.cancel.TwoArgFunction
import app.filter.LiveResortRepository
import app.onboarding.OnboardingAuthState
import app.onboarding.OnboardingMeltaVioState
import app.pass.PassValueCalculatorState
import app.records.HeartRateDetails
import app.logbook.timeline.TimelineState
import app.util7.NaturalOrderComparator
import app.resort.model.LiveStatus
import app.resort.model.ResolvedMapping
import app.onboarding.OnboardingRegistrationState

/** Two-argument reducers, one per [kind]. */
internal class StateReducer(private val kind: Int) : TwoArgFunction {
    /**
     * The repository argument is not stored; kinds 12 to 14 call `LiveResortRepository` through
     * its class name instead.
     */
    constructor(liveResortRepository: LiveResortRepository, kind: Int) : this(kind)

    override fun invoke(o1: Any, o2: Any) = when (kind) {
        // These kinds have no operation and throw; any kind not listed anywhere, such as 29 or -1,
        // falls to the final branch instead.
        0, 1, 2, 4, 5, 6, 7, 8, 9, 16, 17, 18, 20, 21, 23, 24, 25, 27 -> throw IllegalArgumentException("StateReducer has no kind ${kind}")
        12 -> LiveResortRepository.collectLifts(o1 as List<ResolvedMapping>, o2 as List<LiveStatus>)
        13 -> LiveResortRepository.collectTrails(o1 as List<ResolvedMapping>, o2 as List<LiveStatus>)
        14 -> LiveResortRepository.collectGates(o1 as List<ResolvedMapping>, o2 as List<LiveStatus>)
        // Yields an `Int` ordering by the pairs' first strings only, so pairs with equal first
        // strings compare as 0 whatever their second values.
        15 -> NaturalOrderComparator().compare((o1 as Pair<String, *>).first, (o2 as Pair<String, *>).first)
        // Keeps the first value of `o1` and takes `o2` as the new second value.
        19 -> Pair((o1 as Pair<*, *>).first, o2 as List<*>)
        3 -> (o1 as PassValueCalculatorState).copy(season = o2 as Async<Any?>)
        // Kinds 10 and 11 are identical, and each passes the current `heartRateDetails` alongside
        // the new `Async`.
        10 -> (o1 as TimelineState).copy(heartRateDetails = ActionHelper.mergeWithPrevious(o2 as Async<HeartRateDetails>, o1.heartRateDetails))
        11 -> (o1 as TimelineState).copy(heartRateDetails = ActionHelper.mergeWithPrevious(o2 as Async<HeartRateDetails>, o1.heartRateDetails))
        22 -> (o1 as OnboardingAuthState).copy(authCode = o2 as Async<String?>)
        26 -> (o1 as OnboardingMeltaVioState).copy(terrainExcluded = o2 as Async<Int>)
        28 -> (o1 as OnboardingMeltaVioState).copy(closedTerrain = o2 as Async<Boolean>)
        else -> (o1 as OnboardingRegistrationState).copy(emailError = o2 as Async<Boolean>)
    }
}
