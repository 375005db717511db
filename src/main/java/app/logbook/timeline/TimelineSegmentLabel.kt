/*
 * Bundles a segment label's noun, optional number, icon and tint.
 */
package app.logbook.timeline

data class TimelineSegmentLabel(val noun: Int, val number: Int?, val icon: Int, val tint: Int)
