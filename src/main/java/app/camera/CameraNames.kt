// Mapbox's camera animation options (owner, duration, start delay) under the names these callers
// import.
package app.camera

typealias CameraAnimationConfig = com.mapbox.maps.plugin.animation.MapAnimationOptions
typealias AnimationOptions = com.mapbox.maps.plugin.animation.MapAnimationOptions
typealias CameraAnimationOptions = com.mapbox.maps.plugin.animation.MapAnimationOptions
