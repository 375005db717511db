package app.activity.processing

/** A fix waiting to be weighed into a segment's stats (its speed weight and whether its distance counts). */
typealias WeightedPoint = app.recording.reprocess.SegmentPointData
