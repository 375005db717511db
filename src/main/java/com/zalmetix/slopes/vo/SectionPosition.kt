/*
 * Immutable pair of integer section and position values with value-based equality.
 */
package com.zalmetix.slopes.vo

data class SectionPosition(val section: Int, val position: Int)
