/*
 * Reflective property reference to SummaryState.activityLocation whose get casts the receiver to
 * SummaryState, so any other receiver throws ClassCastException.
 */
package com.zalmetix.slopes.ui.logbook.summary

import kotlin.jvm.internal.PropertyReference1Impl

internal object ActivityLocationPropertyRef : PropertyReference1Impl(
    SummaryState::class.java,
    "activityLocation",
    "getActivityLocation()Lcom/zalmetix/slopes/location/LocationCoordinate2D;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as SummaryState).activityLocation
}
