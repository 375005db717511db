/*
 * Singleton property reference that reads dayCoordinate from a SummaryState, typed by the given
 * getter signature.
 */
package com.zalmetix.slopes.ui.logbook.summary

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to [SummaryState.dayCoordinate].
object DayCoordinateProperty : PropertyReference1Impl(
    SummaryState::class.java,
    "dayCoordinate",
    "getDayCoordinate()Lcom/zalmetix/slopes/location/LocationCoordinate2D;",
    0,
) {
    /**
     * Any receiver other than a non-null SummaryState makes this cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as SummaryState).dayCoordinate
}
