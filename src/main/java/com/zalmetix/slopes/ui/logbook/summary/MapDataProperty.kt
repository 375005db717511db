/*
 * Singleton property reference reading mapData, an Async value, from a SummaryState.
 */
package com.zalmetix.slopes.ui.logbook.summary

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to [SummaryState.mapData].
object MapDataProperty : PropertyReference1Impl(
    SummaryState::class.java,
    "mapData",
    "getMapData()Lcom/airbnb/mvrx/Async;",
    0,
) {
    /**
     * A null or non-SummaryState receiver makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as SummaryState).mapData
}
