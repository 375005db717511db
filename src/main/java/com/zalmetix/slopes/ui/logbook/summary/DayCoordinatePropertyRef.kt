/*
 * Property reference to SummaryState.dayCoordinate; get casts its receiver to SummaryState and
 * reads the coordinate, throwing ClassCastException for other types.
 */
package com.zalmetix.slopes.ui.logbook.summary

import kotlin.jvm.internal.PropertyReference1Impl

internal object DayCoordinatePropertyRef : PropertyReference1Impl(
    SummaryState::class.java,
    "dayCoordinate",
    "getDayCoordinate()Lcom/zalmetix/slopes/location/LocationCoordinate2D;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as SummaryState).dayCoordinate
}
