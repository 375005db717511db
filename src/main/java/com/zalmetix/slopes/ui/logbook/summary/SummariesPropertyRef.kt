/*
 * Property reference to SummaryState.summaries; get casts the receiver to SummaryState and returns
 * the Async summaries value.
 */
package com.zalmetix.slopes.ui.logbook.summary

import kotlin.jvm.internal.PropertyReference1Impl

internal object SummariesPropertyRef : PropertyReference1Impl(
    SummaryState::class.java,
    "summaries",
    "getSummaries()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as SummaryState).summaries
}
