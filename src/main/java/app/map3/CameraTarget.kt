package app.map3

/** Where the map camera should go: a centre with a zoom ([CameraPosition]) or a fit around coordinates ([CameraFit]). */
sealed interface CameraTarget

typealias CenterTarget = CameraPosition
