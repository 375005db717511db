/*
 * Pairs an original list of timeline items with a split list.
 */
package app.logbook.timeline

import app.activity2.TimelineItem

data class SplitOverrides(val original: List<TimelineItem>, val split: List<TimelineItem>)
