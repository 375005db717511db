// One segment of a segmented bar (its value and colour), under the name the fitness card uses.
package widgets

typealias BarSegment = DemService
