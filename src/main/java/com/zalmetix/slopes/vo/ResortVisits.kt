/*
 * Immutable data holder pairing a resort's id and name with a count.
 */
package com.zalmetix.slopes.vo

data class ResortVisits(
  val resortId: String,
  val count: Int,
  val resortName: String
)
