// The map camera targets under the names the summary screen imports.
package map

typealias MapCamera = app.map3.CameraPosition
typealias CameraBounds = app.map3.CameraFit
