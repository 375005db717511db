package app.slopes.map

/** Where the map camera should go: a centre with zoom and bearing ([CameraAt]) or a fit around coordinates ([CameraFit]). */
sealed interface CameraTarget
