package widgets

/** One part of a segmented bar: its value (its share is value / total) and colour. */
data class DemService(val value: Double, val color: Int)

/** One arc of a segmented ring: its value (its share is value / total) and colour. */
data class ChartSegment(val value: Double, val color: Int)
