package app.stats

import C2.Async
import app.logbook.timeline2.TimelineState
import app.logbook.timeline2.TimelineViewModel
import app.rentetix.PassValueCalculatorState
import app.rentetix.PassValueCalculatorViewModel
import kotlin.coroutines.CoroutineContext
import sc.ThreadContextElement
import yc.ThreadState

// Parked kinds 0, 1, 3, 4, 5, 6, 7, 8, 10, 11, 12 of StateReducer (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class StateReducerRestL18(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        0 -> {
            val state = first as OverallSummaryState
            val async = second as Async
            val initialMode = OverallSummaryViewModel.INITIAL_MODE
            state.copy(activityStats = async)
        }
        1 -> {
            val state = first as PassValueCalculatorState
            val async = second as Async
            val defaultFlags = PassValueCalculatorViewModel.DEFAULT_FLAGS
            state.copy(season = async)
        }
        3 -> {
            val state = first as PassValueCalculatorState
            val async = second as Async
            val defaultFlags = PassValueCalculatorViewModel.DEFAULT_FLAGS
            state.copy(dayItems = async)
        }
        4 -> {
            val state = first as TimelineState
            val async = second as Async
            val defaultFlags = TimelineViewModel.DEFAULT_FLAGS
            state.copy(hasReadHealthHistoryPermission = async)
        }
        5 -> {
            val state = first as TimelineState
            val async = second as Async
            val defaultFlags = TimelineViewModel.DEFAULT_FLAGS
            state.copy(data = async)
        }
        6 -> {
            val state = first as TimelineState
            val async = second as Async
            val defaultFlags = TimelineViewModel.DEFAULT_FLAGS
            state.copy(hasPremiumMaps = async)
        }
        7 -> {
            val state = first as TimelineState
            val async = second as Async
            val defaultFlags = TimelineViewModel.DEFAULT_FLAGS
            state.copy(mapData = async)
        }
        8 -> {
            val state = first as TimelineState
            val async = second as Async
            val defaultFlags = TimelineViewModel.DEFAULT_FLAGS
            state.copy(heartRateDetails = async)
        }
        10 -> {
            // Counts every element of a context fold
            val intValue = first as Int
            val element = second as CoroutineContext.Element
            // The element is cast only to check its type; every element adds one whatever it is.
            intValue + 1
        }
        11 -> {
            // Counts thread context elements; a single one is returned itself
            val element = second as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                val count = if (first is Int) first else null
                // A non-Int accumulator, which here can only be the single element kept earlier,
                // counts as 1, so a second element makes it 2.
                val intValue: Int = if (count != null) count else 1
                // An accumulator of 0 means none seen yet, so the first element is kept as itself;
                // later ones are counted, for example 0, then element, then 2, then 3.
                if (intValue == 0) element else intValue + 1
            }
            else first
        }
        12 -> {
            // Keeps the first thread context element found
            val found = first as ThreadContextElement<*>?
            val element = second as CoroutineContext.Element
            // Once something is found it is never replaced, so the earliest element in fold order
            // wins; null is returned until one appears.
            if (found != null) found else if (element is ThreadContextElement<*>) element else null
        }
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of StateReducer, verbatim (session 6, issue11; they wait for names no part supplies):
/*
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
*/
