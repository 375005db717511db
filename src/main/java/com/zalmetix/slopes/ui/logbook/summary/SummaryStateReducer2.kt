package com.zalmetix.slopes.ui.logbook.summary

import com.zalmetix.slopes.data.MetadataChange

/**
 * One-argument callbacks by kind: 2, the day summary signed out (no rode-with stats load), marks the
 * state signed out (the rode-with card's edit and invite then ask to sign in); 19 filters the user
 * store's changes, true only for a metadata change.
 */
class SummaryStateReducer2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        2 -> (value as SummaryState).copy(isLoggedIn = false)
        19 -> value is MetadataChange
        else -> throw IllegalArgumentException("SummaryStateReducer2 has no kind $kind")
    }
}
