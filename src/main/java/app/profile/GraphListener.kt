package app.profile

// The altitude graph's listener: the trail sheet that shows the graph (TrailInfoBottomSheetView
// sets itself, a ProfileMetricTarget, and AltitudeGraphView casts it back to that sheet).
typealias GraphListener = ProfileMetricTarget
