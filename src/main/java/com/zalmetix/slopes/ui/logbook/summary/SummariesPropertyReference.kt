/*
 * Exposes the summaries value of a SummaryState through a property-reference object, shared as one
 * static instance.
 */
package com.zalmetix.slopes.ui.logbook.summary

import kotlin.jvm.internal.PropertyReference1Impl

class SummariesPropertyReference constructor(
  ownerClass: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : PropertyReference1Impl(ownerClass, name, signature, flags) {
  /**
   * Casting the receiver means a null or non-SummaryState receiver throws rather than returning a
   * value.
   */
  override fun get(receiver: Any?): Any? = (receiver as SummaryState).summaries

  companion object {
    @JvmField
    val instance: SummariesPropertyReference = SummariesPropertyReference(
      SummaryState::class.java, "summaries", "getSummaries()Lcom/airbnb/mvrx/Async;", 0)
  }
}
