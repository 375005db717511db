// The map camera's names as the library list imports them: a camera fit, the map entry that fits
// the camera, and the key the fit is kept under.
package maps

typealias CameraBounds = app.map3.CameraFit
typealias MapCameraControl = app.map3.BaseMapEntry
typealias MapSessionKey = app.map3.FocusId
