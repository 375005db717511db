package app.gesturedetectors

/** The gesture detectors the map's gesture listeners are handed: a move (drag) and a pinch. */
typealias DragDetector = com.mapbox.maps.plugin.gestures.MoveGestureDetector
typealias MultiTouchDetector = com.mapbox.maps.plugin.gestures.StandardScaleGestureDetector
