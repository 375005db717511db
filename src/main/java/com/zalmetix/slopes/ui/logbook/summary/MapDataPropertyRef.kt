/*
 * Property reference to SummaryState.mapData; get casts the receiver to SummaryState and returns
 * its Async map data.
 */
package com.zalmetix.slopes.ui.logbook.summary

import kotlin.jvm.internal.PropertyReference1Impl

internal object MapDataPropertyRef : PropertyReference1Impl(
    SummaryState::class.java,
    "mapData",
    "getMapData()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as SummaryState).mapData
}
