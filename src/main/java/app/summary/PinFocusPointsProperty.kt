/*
 * Reflective property reference for OverallSummaryState.pinFocusPoints; get casts the receiver and
 * reads the list, throwing on other types.
 */
package app.summary

import kotlin.jvm.internal.PropertyReference1Impl

object PinFocusPointsProperty :
    PropertyReference1Impl(
        OverallSummaryState::class.java,
        "pinFocusPoints",
        "getPinFocusPoints()Ljava/util/List;",
        0
    ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OverallSummaryState).pinFocusPoints
    }
}
