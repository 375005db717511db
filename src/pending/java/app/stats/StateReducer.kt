package app.stats

import C2.Async
import app.logbook.timeline2.TimelineState
import app.logbook.timeline2.TimelineViewModel
import app.rentetix.PassValueCalculatorState
import app.rentetix.PassValueCalculatorViewModel
import kotlin.coroutines.CoroutineContext
import sc.ThreadContextElement
import yc.ThreadState

/**
 * Two-argument counterpart of ActionDispatcher: cases 0 to 9 fold an Async result into a state
 * copy, the rest are coroutine context fold steps.
 */
class StateReducer(private val caseIndex: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? = when (caseIndex) {
        0, 1, 3, 4, 5, 6, 7, 8, 10, 11, 12 -> throw IllegalArgumentException("StateReducer kind ${caseIndex} waits in StateReducer.2.kt")
        2 -> {
            val state = first as PassValueCalculatorState
            val async = second as Async
            val defaultFlags = PassValueCalculatorViewModel.DEFAULT_FLAGS
            state.copy(availableCollectives = async)
        }
        // Same update as case 8; both indices replace heartRateDetails.
        9 -> {
            val state = first as TimelineState
            val async = second as Async
            val defaultFlags = TimelineViewModel.DEFAULT_FLAGS
            state.copy(heartRateDetails = async)
        }
        else -> {
            // Applies each thread context element and records its previous value
            val state = first as ThreadState
            val element = second as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                val found = element as ThreadContextElement<Any?>
                // The value returned by updateThreadContext is saved so the thread can later be
                // put back to it.
                val oldValue = found.updateThreadContext(state.context)
                val values = state.values
                val index = state.i
                // Values and elements are written at the same index before it advances, keeping
                // the two arrays paired; they must be sized to the element count or the write
                // overflows.
                values[index] = oldValue
                val elements = state.elements
                state.i = index + 1
                elements[index] = found
            }
            state
        }
    }
}
