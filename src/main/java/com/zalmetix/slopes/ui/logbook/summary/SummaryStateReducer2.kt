package com.zalmetix.slopes.ui.logbook.summary

import com.zalmetix.slopes.data.MetadataChange

/** One-argument callbacks by kind: 19 filters the user store's changes, true only for a metadata change. */
class SummaryStateReducer2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        19 -> value is MetadataChange
        else -> throw IllegalArgumentException("SummaryStateReducer2 kind $kind is not in the build")
    }
}
