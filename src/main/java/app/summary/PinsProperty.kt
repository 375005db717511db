/*
 * Reflective property reference for OverallSummaryState.pins; get casts the receiver and returns
 * its pins list.
 */
package app.summary

import kotlin.jvm.internal.PropertyReference1Impl

object PinsProperty : PropertyReference1Impl(OverallSummaryState::class.java, "pins", "getPins()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OverallSummaryState).pins
    }
}
