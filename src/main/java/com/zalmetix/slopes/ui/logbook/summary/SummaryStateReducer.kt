package com.zalmetix.slopes.ui.logbook.summary

import app.flow.suspend.Async

// Reducers that store the result of an async execution in a state, picked by index. Index 12 (the
// day's rode-with stats) is in the build; the others wait in SummaryStateReducer.2.kt.
class SummaryStateReducer(private val caseIndex: Int) : (Any?, Any?) -> Any? {

    /**
     * The state and result types are fixed by the index, so a caseIndex paired with the wrong
     * state class throws ClassCastException; the casts on the Async type argument are unchecked
     * and do not fail here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, async: Any?): Any? = when (caseIndex) {
        // Each index writes exactly one field and leaves the rest of the copied state as it was.
        12 -> (state as SummaryState).copy(rodeWithStats = async as Async<SummaryRodeWithStats>)
        else -> throw IllegalArgumentException("SummaryStateReducer kind ${caseIndex} waits in SummaryStateReducer.2.kt")
    }
}
