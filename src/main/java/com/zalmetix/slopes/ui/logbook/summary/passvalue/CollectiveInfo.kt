/*
 * Immutable value pairing an id and name with a set of resort ids.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

data class CollectiveInfo(val id: String, val name: String, val resortIds: Set<String>)
