/*
 * Applies one of two state updates, chosen by a caseIndex fixed at construction. The first
 * argument is a state object and the second an Async. The result is a copy of the state with one
 * field replaced by that Async: availableCollectives for kind 2, heartRateDetails for kind 9.
 * Every other kind throws IllegalArgumentException.
 */
package app.stats

import C2.Async
import app.logbook.timeline2.TimelineState
import app.logbook.timeline2.TimelineViewModel
import app.rentetix.PassValueCalculatorState
import app.rentetix.PassValueCalculatorViewModel

class StateReducer(private val caseIndex: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? = when (caseIndex) {
        // These kinds, like the else branch, fail only when invoked; constructing a StateReducer
        // with them does not throw.
        0, 1, 3, 4, 5, 6, 7, 8, 10, 11, 12 -> throw IllegalArgumentException("StateReducer kind ${caseIndex} waits in StateReducer.2.kt")
        2 -> {
            val state = first as PassValueCalculatorState
            val async = second as Async
            val defaultFlags = PassValueCalculatorViewModel.DEFAULT_FLAGS
            state.copy(availableCollectives = async)
        }
        9 -> {
            val state = first as TimelineState
            val async = second as Async
            val defaultFlags = TimelineViewModel.DEFAULT_FLAGS
            state.copy(heartRateDetails = async)
        }
        else -> throw IllegalArgumentException("StateReducer kind ${caseIndex} waits in StateReducer.2.kt")
    }
}
